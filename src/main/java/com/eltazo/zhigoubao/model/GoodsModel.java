package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * A browsed product model with the addresses of its pictures.
 */
public class GoodsModel {

    private String name;
    /**
     * Picture addresses kept as strings, in the order sent.
     */
    private List<String> data;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }
}
