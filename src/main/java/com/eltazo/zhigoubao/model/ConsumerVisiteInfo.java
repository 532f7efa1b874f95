/*
 * Holds one set of customer-visit counts together with two stored ratios, as a plain bean whose
 * setters keep values exactly as given and whose toString prints all five fields in declaration
 * order.
 */
package com.eltazo.zhigoubao.model;

/***
 * 顾客来访情况
 */
public class ConsumerVisiteInfo {
    private int access_num;//来访数量
    private int to_num;//接待人数
    /**
     * This ratio is only stored. No method here derives it from access_num or to_num, so a caller
     * that changes a count must set it again.
     */
    private float proportion;//接待占比
    private int deal_ok;//成交数量
    /**
     * This is a double, while proportion is a float, so the two ratios can print with different
     * precision in toString.
     */
    private double rate;//成交率

    public int getAccess_num() {
        return access_num;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public int getTo_num() {
        return to_num;
    }

    public void setTo_num(int to_num) {
        this.to_num = to_num;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public int getDeal_ok() {
        return deal_ok;
    }

    public void setDeal_ok(int deal_ok) {
        this.deal_ok = deal_ok;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "ConsumerVisiteInfo{" +
                "access_num=" + access_num +
                ", to_num=" + to_num +
                ", proportion=" + proportion +
                ", deal_ok=" + deal_ok +
                ", rate=" + rate +
                '}';
    }
}
