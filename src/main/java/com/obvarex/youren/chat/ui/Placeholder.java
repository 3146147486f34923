package com.obvarex.youren.chat.ui;

/**
 * 用来占坑的类
 */
class Placeholder {
}
