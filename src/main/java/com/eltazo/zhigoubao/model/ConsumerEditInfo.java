/*
 * Pairs a list of ParentTitleInfo entries with one ConsumerInfo. Both are supplied through the
 * constructor and can be replaced later through the setters.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

public class ConsumerEditInfo{

    private List<ParentTitleInfo> data;
    private ConsumerInfo consumer_info;

    public List<ParentTitleInfo> getData() {
        return data;
    }

    public void setData(List<ParentTitleInfo> data) {
        this.data = data;
    }

    public ConsumerInfo getConsumer_info() {
        return consumer_info;
    }

    public void setConsumer_info(ConsumerInfo consumer_info) {
        this.consumer_info = consumer_info;
    }

    /**
     * The only constructor takes both values and stores the references as given. A caller that
     * later changes the list will see that change here, and either argument may be null.
     */
    public ConsumerEditInfo(List<ParentTitleInfo> data, ConsumerInfo consumer_info) {
        this.data = data;
        this.consumer_info = consumer_info;
    }

    @Override
    public String toString() {
        return "ConsumerEditInfo{" +
                "data=" + data +
                ", consumer_info=" + consumer_info +
                '}';
    }
}
