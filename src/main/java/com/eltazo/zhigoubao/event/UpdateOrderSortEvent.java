package com.eltazo.zhigoubao.event;

/**
 * Event that carries the order list's sort direction. true means descending.
 */
public class UpdateOrderSortEvent {
    private boolean Desc;
    public UpdateOrderSortEvent(boolean desc) {
        Desc = desc;
    }
    public boolean isDesc() {
        return Desc;
    }
    public void setDesc(boolean desc) {
        Desc = desc;
    }
}
