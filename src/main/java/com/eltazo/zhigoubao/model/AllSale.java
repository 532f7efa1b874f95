/*
 * Carries a total sale figure, a sale goal and a list of DetailSale entries. Each accessor only
 * stores or returns its field, and toString prints all three.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

public class AllSale {

    /**
     * Both floats default to 0 until they are set, so a 0 total cannot be told apart from a value
     * that was never filled.
     */
    private float total_sale;
    private float sale_goal;

    /**
     * The list is null until set. When it is set, toString prints each DetailSale using that
     * class's own toString.
     */
    private List<DetailSale> detail_sale;

    public float getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(float total_sale) {
        this.total_sale = total_sale;
    }

    public float getSale_goal() {
        return sale_goal;
    }

    public void setSale_goal(float sale_goal) {
        this.sale_goal = sale_goal;
    }

    public List<DetailSale> getDetail_sale() {
        return detail_sale;
    }

    public void setDetail_sale(List<DetailSale> detail_sale) {
        this.detail_sale = detail_sale;
    }

    @Override
    public String toString() {
        return "AllSale{" +
                "total_sale=" + total_sale +
                ", sale_goal=" + sale_goal +
                ", detail_sale=" + detail_sale +
                '}';
    }
}
