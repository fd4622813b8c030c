/*
 * Pairs a NewList of news entries with a list of menu names. The two fields are independent, and
 * either stays null until its setter is called.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class NewListInfo {

    /**
     * list 记录新闻列表
     */
    private NewList list;

    public List<menulistInfo> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<menulistInfo> menuList) {
        this.menuList = menuList;
    }

    /**
     * menuList 记录菜单名列表
     */
    private List<menulistInfo> menuList;


    public NewList getList() {
        return list;
    }

    public void setList(NewList list) {
        this.list = list;
    }
}
