/*
 * Wraps a list of plan cards that is only read, through getData.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * One page of plans.
 */
public class AllPlan {

    private List<PlanCardInfo> data;

    public List<PlanCardInfo> getData() {
        return data;
    }
}
