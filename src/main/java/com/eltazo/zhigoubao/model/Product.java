package com.eltazo.zhigoubao.model;

/**
 * A product of a scheme, with its price and picture.
 */
public class Product {

    /**
     * Gson fills these from the "res" array, so each field name must match its JSON key.
     */
    private String name;
    private String price;
    private String img_path;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg_path() {
        return img_path;
    }
}
