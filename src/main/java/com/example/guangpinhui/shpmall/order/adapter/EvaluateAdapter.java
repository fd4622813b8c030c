package com.example.guangpinhui.shpmall.order.adapter;

/**
 * 评价列表的适配器：评价界面按商品逐行添加视图，没有用到它的成员
 */
public class EvaluateAdapter {
}
