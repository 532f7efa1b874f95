/*
 * Holds a possibility code and a people count as ints and a proportion as a float. Nothing links
 * the proportion to the other two values.
 */
package com.eltazo.zhigoubao.model;

public class ConsumerQualityInfo {

    private int possibility;
    /**
     * The only float field, so it can hold fractional shares that the int fields cannot.
     */
    private float proportion;
    private int people_num;

    public int getPossibility() {
        return possibility;
    }

    public void setPossibility(int possibility) {
        this.possibility = possibility;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }
}
