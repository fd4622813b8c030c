/*
 * Groups the pieces of one order's detail view: a UnitsEntity, the receiver's MenberBaseEntity,
 * the OrderEntity with codes, prices and time, and the OrderGoodsList items. Each part is set
 * independently, so any of them may be null if its setter was not called.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class OrderDetailInfo {

    private UnitsEntity unitsEntity;


    /**
     * 收货人
     */
    private MenberBaseEntity menberbaseEntity;

    /**
     * 订单信息,产品信息
     */
    private OrderEntity orderEntity;

    /**
     * 产品信息
     */
    private List<OrderGoodsList> ordergoodsList;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<OrderGoodsList> getOrdergoodsList() {
        return ordergoodsList;
    }

    public void setOrdergoodsList(List<OrderGoodsList> ordergoodsList) {
        this.ordergoodsList = ordergoodsList;
    }

    public MenberBaseEntity getMenberbaseEntity() {
        return menberbaseEntity;
    }

    public void setMenberbaseEntity(MenberBaseEntity menberbaseEntity) {
        this.menberbaseEntity = menberbaseEntity;
    }


    public OrderEntity getOrderEntity() {
        return orderEntity;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }


    public UnitsEntity getUnitsEntity() {
        return unitsEntity;
    }

    public void setUnitsEntity(UnitsEntity unitsEntity) {
        this.unitsEntity = unitsEntity;
    }
}
