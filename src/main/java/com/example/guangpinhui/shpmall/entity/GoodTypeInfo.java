/*
 * Wraps a paged list in list (a ListInfo) and price entries in priceAllList, following the shape
 * sketched in the comment above. Only list has accessors here.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class GoodTypeInfo {


    /**
     * priceAllList : [{"costprice":"6","clientprice":"8","actprice":"10"}]
     * list : {"pagecode":"SQQTMBLLJD","currents":"1","datalist":[{"costprice":"6","originalprice":"16",
     *         "packagecode":"MBLLJD2","goodsprice":"10","actprice":"9.5","packagename":"c c ",
     *         "packageprice":"10","inventorynum":"13","barcode":"Y3CC6XTODVU33","goodscode":"orme2n00014"}],"totalpage":"1"}
     */

    private List<priceAllListInfo> priceAllList;
    private ListInfo list;

    /**
     * Returns null until setList is called.
     */
    public ListInfo getList() {
        return list;
    }

    public void setList(ListInfo list) {
        this.list = list;
    }
}
