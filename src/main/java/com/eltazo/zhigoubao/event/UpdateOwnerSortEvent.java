package com.eltazo.zhigoubao.event;

/**
 * Event that carries the owner list's sort direction. true means descending.
 */
public class UpdateOwnerSortEvent {
    private boolean Desc;
    public UpdateOwnerSortEvent(boolean desc) {
        Desc = desc;
    }
    public boolean isDesc() {
        return Desc;
    }
    public void setDesc(boolean desc) {
        Desc = desc;
    }
}
