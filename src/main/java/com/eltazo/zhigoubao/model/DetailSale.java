/*
 * Carries one product series' share of sales as three strings, with toString quoting each one.
 * Nothing here parses or checks the values.
 */
package com.eltazo.zhigoubao.model;

public class DetailSale {
    private String series;//系列
    /**
     * This is text, not a number, so any arithmetic on it needs the caller to parse it first.
     */
    private String proportion;//占比
    private String total_sales;//系列销售额

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getTotal_sales() {
        return total_sales;
    }

    public void setTotal_sales(String total_sales) {
        this.total_sales = total_sales;
    }

    @Override
    public String toString() {
        return "DetailSale{" +
                "series='" + series + '\'' +
                ", proportion='" + proportion + '\'' +
                ", total_sales='" + total_sales + '\'' +
                '}';
    }
}
