/*
 * Carries a total count and a list of ConsumerVisiteInfo entries, with accessors that only store
 * or return them.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

public class ConsumerSale {

    /**
     * total_num is set on its own and is not derived from the size of consumer_info, so the two
     * can differ.
     */
    private int total_num;

    private List<ConsumerVisiteInfo> consumer_info;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<ConsumerVisiteInfo> getConsumer_info() {
        return consumer_info;
    }

    public void setConsumer_info(List<ConsumerVisiteInfo> consumer_info) {
        this.consumer_info = consumer_info;
    }

    @Override
    public String toString() {
        return "ConsumerVisiteInfo{" +
                "total_num=" + total_num +
                ", consumer_info=" + consumer_info +
                '}';
    }
}
