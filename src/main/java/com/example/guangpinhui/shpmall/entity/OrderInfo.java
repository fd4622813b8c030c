/*
 * Holds the addresses offered when placing an order: one UseAddress in isuseaddress and a list of
 * UserAddrUnit entries. Nothing here checks whether the current address also appears in the other
 * list.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class OrderInfo {

    /**
     * isuseaddress  是否是当前地址
     */
    private UseAddress isuseaddress;


    /**
     * thisuserAddrUnits   其他地址
     */
    private List<UserAddrUnit> thisuserAddrUnits;

    public UseAddress getIsuseaddress() {
        return isuseaddress;
    }

    public void setIsuseaddress(UseAddress isuseaddress) {
        this.isuseaddress = isuseaddress;
    }

    public List<UserAddrUnit> getThisuserAddrUnits() {
        return thisuserAddrUnits;
    }

    public void setThisuserAddrUnits(List<UserAddrUnit> thisuserAddrUnits) {
        this.thisuserAddrUnits = thisuserAddrUnits;
    }
}
