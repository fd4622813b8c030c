/*
 * Groups a store page: three list objects of types listAll, ListSale and listCom, an EntityInfo
 * with shop details, a slideImage string and the shop's usercode. Each is set on its own, and the
 * three list fields are separate objects, so filling one leaves the others null.
 */
package com.example.guangpinhui.shpmall.entity;

public class StoreInfo {


    /**
     * list  categoyProduct
     */
    private listAll list;
    /**
     * list_sale and list_com keep underscores in their names, and their accessors mirror them as
     * getList_sale and getList_com.
     */
    private ListSale list_sale;
    private listCom list_com;

    public listCom getList_com() {
        return list_com;
    }

    public void setList_com(listCom list_com) {
        this.list_com = list_com;
    }

    /**
     * entity  shopinfo
     */
    private EntityInfo entity;

    private String slideImage;

    private String shopusercode;

    public String getShopusercode() {
        return shopusercode;
    }

    public void setShopusercode(String shopusercode) {
        this.shopusercode = shopusercode;
    }

    public listAll getList() {
        return list;
    }

    public void setList(listAll list) {
        this.list = list;
    }

    public ListSale getList_sale() {
        return list_sale;
    }

    public void setList_sale(ListSale list_sale) {
        this.list_sale = list_sale;
    }

    public String getSlideImage() {
        return slideImage;
    }

    public void setSlideImage(String slideImage) {
        this.slideImage = slideImage;
    }

    public EntityInfo getEntity() {
        return entity;
    }

    public void setEntity(EntityInfo entity) {
        this.entity = entity;
    }
}
