package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * The buyers' purchase possibility: a word for their overall quality, and each possibility's share.
 */
public class ConsumerQuality {

    /**
     * mass is a word, not a number. data holds one share per possibility.
     */
    private String mass;
    private List<ConsumerQualityInfo> data;

    public String getMass() {
        return mass;
    }

    public List<ConsumerQualityInfo> getData() {
        return data;
    }
}
