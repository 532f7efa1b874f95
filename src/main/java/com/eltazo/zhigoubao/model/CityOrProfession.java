/*
 * Pairs an int career code with its name and a selected flag that callers toggle through
 * setSelected.
 */
package com.eltazo.zhigoubao.model;

public class CityOrProfession {

    private int career;
    private String careere_name;
    /**
     * The field is named isSelected while its bean accessors are isSelected() and setSelected(),
     * so anything binding by property name sees "selected", and anything binding by field name
     * sees "isSelected".
     */
    private boolean isSelected;

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public String getCareere_name() {
        return careere_name;
    }

    public void setCareere_name(String careere_name) {
        this.careere_name = careere_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
