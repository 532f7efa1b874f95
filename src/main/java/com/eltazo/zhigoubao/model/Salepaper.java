package com.eltazo.zhigoubao.model;

/**
 * A salesman's figures: buyers received, new buyers, new deals and the conversion, with who they are.
 */
public class Salepaper {

    /**
     * With no setters or constructor, these fields are only set reflectively, as when mapped from
     * JSON. Until then the counts read 0 and the strings null.
     */
    private int receive_consumer;
    private int new_consumer;
    private int new_trade;
    private float conversion;
    private String picture;
    private String username;
    private String position;

    public int getReceive_consumer() {
        return receive_consumer;
    }

    public int getNew_consumer() {
        return new_consumer;
    }

    public int getNew_trade() {
        return new_trade;
    }

    public float getConversion() {
        return conversion;
    }

    public String getPicture() {
        return picture;
    }

    public String getUsername() {
        return username;
    }

    public String getPosition() {
        return position;
    }
}
