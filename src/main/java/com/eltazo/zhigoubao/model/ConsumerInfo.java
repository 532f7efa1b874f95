/*
 * Holds a buyer's name, an integer probability and two time values kept as strings, exposed
 * through getters only.
 */
package com.eltazo.zhigoubao.model;

/**
 * The head of a buyer's profile.
 */
public class ConsumerInfo {

    private String name;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int probability;
    private String total_time;
    private String receive_time;

    public String getName() {
        return name;
    }

    public int getProbability() {
        return probability;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getReceive_time() {
        return receive_time;
    }
}
