/*
 * Holds one entry of a ConcernEntity page: follower, pic, facecode and nickname strings plus an
 * int attentionnum. attentionnum is the only numeric field and defaults to 0 rather than null when
 * unset, while the strings default to null.
 */
package com.example.guangpinhui.shpmall.entity;

public class ConcernData {

    private String follower;
    private String pic;
    private String facecode;
    private int attentionnum;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAttentionnum() {
        return attentionnum;
    }

    public void setAttentionnum(int attentionnum) {
        this.attentionnum = attentionnum;
    }


    public String getFacecode() {
        return facecode;
    }

    public void setFacecode(String facecode) {
        this.facecode = facecode;
    }


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

}
