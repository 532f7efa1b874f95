/*
 * Carries one mutable boolean, desc, fixed at construction and changeable later through its
 * setter.
 */
package com.eltazo.zhigoubao.event;

public class UpdateOrderSortEvent {
    private boolean desc;
    public UpdateOrderSortEvent(boolean desc) {
        this.desc = desc;
    }
    public boolean isDesc() {
        return desc;
    }
    public void setDesc(boolean desc) {
        this.desc = desc;
    }
}
