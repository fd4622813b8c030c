/*
 * Gathers many sections into one object: five lists (GoodslistInfo, HotInfo, ImagelistInfo,
 * AppadvertInfo and NewsInfo items), several nested section objects and one long value. Each field
 * is reached only through its getter and setter, and nothing is built or checked here. Lists and
 * nested objects stay null until set, so callers must test each section before use.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class HomeInfo {

    /**
     * The element type is GoodslistInfo, which carries an image reference, a price, a barcode and
     * a title, whatever the inline label says.
     */
    private List<GoodslistInfo> goodslist;//回收站
    private List<HotInfo> hot;
    private List<ImagelistInfo> adjalist;
    private List<AppadvertInfo> appadvert;//集结号轮播图
    private brandServiceInfo brandService;//品牌街
    private RDInfo RD;//采购广场
    /**
     * A primitive long, so an unset value reads as 0 rather than null. This class fixes no unit,
     * so callers comparing it to a clock must agree on one.
     */
    private long time;//集结号到期时间
    private ActlistInfo actlist;//广告
    private MaterialInfo material;//生活服务
    /**
     * Has no inline note. Like the other lists, it stays null until setNews is called.
     */
    private List<NewsInfo> news;
    private  AdgiftInfo adgift;//去商品限定专区下面的网址链接地址页面

    public List<AppadvertInfo> getAppadvert() {
        return appadvert;
    }

    public void setAppadvert(List<AppadvertInfo> appadvert) {
        this.appadvert = appadvert;
    }

    public List<NewsInfo> getNews() {
        return news;
    }

    public void setNews(List<NewsInfo> news) {
        this.news = news;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ActlistInfo getActlist() {
        return actlist;
    }

    public void setActlist(ActlistInfo actlist) {
        this.actlist = actlist;
    }

    public MaterialInfo getMaterial() {
        return material;
    }

    public void setMaterial(MaterialInfo material) {
        this.material = material;
    }

    public AdgiftInfo getAdgift() {
        return adgift;
    }

    public void setAdgift(AdgiftInfo adgift) {
        this.adgift = adgift;
    }

    public brandServiceInfo getBrandService() {
        return brandService;
    }

    public void setBrandService(brandServiceInfo brandService) {
        this.brandService = brandService;
    }

    public RDInfo getRD() {
        return RD;
    }

    public void setRD(RDInfo RD) {
        this.RD = RD;
    }

    public List<GoodslistInfo> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistInfo> goodslist) {
        this.goodslist = goodslist;
    }

    public List<HotInfo> getHot() {
        return hot;
    }

    public void setHot(List<HotInfo> hot) {
        this.hot = hot;
    }

    public List<ImagelistInfo> getAdjalist() {
        return adjalist;
    }

    public void setAdjalist(List<ImagelistInfo> adjalist) {
        this.adjalist = adjalist;
    }
}
