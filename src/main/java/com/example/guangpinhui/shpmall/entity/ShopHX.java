/*
 * Holds a shop's nickname, the account in userhx and a pic string; ProductDetailInfo refers to it
 * as its shophx field. All three are plain Strings stored as given.
 */
package com.example.guangpinhui.shpmall.entity;

public class ShopHX {


    /**
     * nickname 店铺名称
     */
    private String nickname;

    /**
     * userhx  环信账号
     */
    private String userhx;

    /**
     * pic
     */
    private String pic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserhx() {
        return userhx;
    }

    public void setUserhx(String userhx) {
        this.userhx = userhx;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
