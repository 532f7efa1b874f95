/*
 * Describes one merchant's sales record: identity fields, a sales goal, a completed count, a total
 * sales figure and a finished flag. It has no logic beyond storing values and printing them in
 * toString.
 */
package com.eltazo.zhigoubao.model;

/***
 * 销售管理
 */
public class SaleManage {
    private int id;//!< 商家ID
    private String username;//!< 商家名称
    private int ownernum;//!< 个人中心号码
    private String picture;//!< 商家头像
    private int sales_goal;//!< 销售目标
    /**
     * This count is held apart from total_sale and sales_goal, and nothing here relates it to
     * either of them.
     */
    private int sales_ok;//!< 完成的销售任务数
    /**
     * Two setters write this field. A float argument selects setTotal_sale(float) and an int
     * argument selects setTotal_sale(int).
     */
    private float total_sale;//销售额

    public float getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(float total_sale) {
        this.total_sale = total_sale;
    }

    public int getSales_ok() {
        return sales_ok;
    }

    public void setSales_ok(int sales_ok) {
        this.sales_ok = sales_ok;
    }

    /**
     * Defaults to false until setIsfinish is called. It is read through isfinish() and printed
     * last in toString.
     */
    private boolean isfinish;//!< 该销售记录是否完成

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public void setOwnernum(int ownernum) {
        this.ownernum = ownernum;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getSales_goal() {
        return sales_goal;
    }

    public void setSales_goal(int sales_goal) {
        this.sales_goal = sales_goal;
    }

    /**
     * The int is widened to float on assignment. Values above 16777216 (2^24) may round: 16777217
     * is stored as 16777216.
     */
    public void setTotal_sale(int total_sale) {
        this.total_sale = total_sale;
    }

    public boolean isfinish() {
        return isfinish;
    }

    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }

    @Override
    public String toString() {
        return "SaleManage{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", ownernum=" + ownernum +
                ", picture='" + picture + '\'' +
                ", sales_goal=" + sales_goal +
                ", sales_ok=" + sales_ok +
                ", total_sale=" + total_sale +
                ", isfinish=" + isfinish +
                '}';
    }
}
