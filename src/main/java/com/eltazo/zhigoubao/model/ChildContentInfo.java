package com.eltazo.zhigoubao.model;

/**
 * One key and value row of a profile group.
 */
public class ChildContentInfo {

    /**
     * No setters, so callers can only read the row.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
