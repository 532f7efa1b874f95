package com.eltazo.zhigoubao.model;

/**
 * A selectable name with its id: a surname, or a city in the city list.
 */
public class Surname {

    private int id;
    private String name;
    /**
     * The choice is kept on each item, so whatever shows the list reads the selection from the
     * items themselves.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
