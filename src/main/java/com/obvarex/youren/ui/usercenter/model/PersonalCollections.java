/*
 * A user's collected picture, which reuses every inherited field and adds none.
 */
package com.obvarex.youren.ui.usercenter.model;

/**
 * 用户收藏的图片，使用PersonWorksData的字段
 */
public class PersonalCollections extends PersonWorksData{

    private static final long serialVersionUID = 2847945777043874523L;
}
