package com.obvarex.youren.model;

import java.io.Serializable;

/**
 * 数据模型的基类。不声明字段：子类各自声明 id、name 等，Gson 不允许父子类同名字段
 */
public class BaseData implements Serializable {
}
