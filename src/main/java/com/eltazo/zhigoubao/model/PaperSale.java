/*
 * Bundles a total sales figure, a per-series breakdown object and a sales goal into a bean with no
 * logic of its own.
 */
package com.eltazo.zhigoubao.model;

public class PaperSale {
    private float total_sale;
    private Salepaper detail_sale;
    /**
     * The goal is an int and the total is a float, so comparing them widens the goal to float.
     */
    private int sale_goal;

    public float getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(float total_sale) {
        this.total_sale = total_sale;
    }

    public Salepaper getDetail_sale() {
        return detail_sale;
    }

    public void setDetail_sale(Salepaper detail_sale) {
        this.detail_sale = detail_sale;
    }

    public int getSale_goal() {
        return sale_goal;
    }

    public void setSale_goal(int sale_goal) {
        this.sale_goal = sale_goal;
    }
}
