/*
 * Groups one visitor's contact details and visit count with three nested lists: browsing entries,
 * product groups and operation selections. Their element types are the ones that
 * BrowseHistoryAdapter, BrowseGoodsModelAdapter and BrowseSelectAdapter take. The setters store
 * each list reference as given.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * 历史统计数据
 */
public class HistoryStatistics {
    private long id;
    private String nick_name;//昵称
    private String phone;//电话
    private int access_num;//来访次数
    private String name;//名称
    /**
     * This is a String while access_num is an int, so a count read from here may need parsing
     * before it can be compared or summed.
     */
    private String seen_times;//浏览次数
    /**
     * Any of these lists may be left null. The adapters that take these element types report zero
     * items for a null list instead of failing.
     */
    private List<HistorySeen> seen;//浏览标签
    private List<GoodsModel> productmodel;//商品分组列表
    private List<OperationSelect> opchage;//商品列表选择

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAccess_num() {
        return access_num;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeen_times() {
        return seen_times;
    }

    public void setSeen_times(String seen_times) {
        this.seen_times = seen_times;
    }

    public List<HistorySeen> getSeen() {
        return seen;
    }

    public void setSeen(List<HistorySeen> seen) {
        this.seen = seen;
    }

    public List<GoodsModel> getProductmodel() {
        return productmodel;
    }

    public void setProductmodel(List<GoodsModel> productmodel) {
        this.productmodel = productmodel;
    }

    public List<OperationSelect> getOpchage() {
        return opchage;
    }

    public void setOpchage(List<OperationSelect> opchage) {
        this.opchage = opchage;
    }
}
