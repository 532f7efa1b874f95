package com.eltazo.zhigoubao.model;

/**
 * One timeline entry: what was browsed, and when or how often.
 */
public class HistoryTrackTime {

    private String name;
    /**
     * Text as sent. It may hold a time or a count.
     */
    private String times;

    public String getName() {
        return name;
    }

    public String getTimes() {
        return times;
    }
}
