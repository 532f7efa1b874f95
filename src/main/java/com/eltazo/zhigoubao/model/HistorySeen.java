package com.eltazo.zhigoubao.model;

/**
 * A browsed page: its level in the page tree, name, view count and time spent.
 */
public class HistorySeen {

    private int level;
    private String name;
    /**
     * Count and time are strings, shown as sent, not numbers to compute with.
     */
    private String num;
    private String total_time;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getTotal_time() {
        return total_time;
    }
}
