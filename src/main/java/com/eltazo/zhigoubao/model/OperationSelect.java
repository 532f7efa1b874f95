package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * An option group and the choices the buyer made in it.
 */
public class OperationSelect {

    private String name;
    /**
     * The buyer's choices as strings, in the order sent.
     */
    private List<String> data;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }
}
