package com.eltazo.zhigoubao.model;

/**
 * A salesman a plan can be sent to.
 */
public class Receiver {

    private int id;
    /**
     * Must be at least one character long, because the picker shows its first character as a
     * badge.
     */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
