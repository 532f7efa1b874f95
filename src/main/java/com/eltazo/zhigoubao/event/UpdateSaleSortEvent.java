package com.eltazo.zhigoubao.event;

/**
 * Event that carries the sale list's sort direction. true means descending.
 */
public class UpdateSaleSortEvent {
    private boolean Desc;
    public UpdateSaleSortEvent(boolean desc) {
        Desc = desc;
    }
    public boolean isDesc() {
        return Desc;
    }
    public void setDesc(boolean desc) {
        Desc = desc;
    }
}
