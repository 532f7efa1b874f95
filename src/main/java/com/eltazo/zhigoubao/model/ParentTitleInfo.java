/*
 * Pairs a group name with a list of child entries. The data list stays null until setData is
 * called.
 */
package com.eltazo.zhigoubao.model;

import java.util.List;

public class ParentTitleInfo {
    private String name;
    private List<ChildContentInfo> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildContentInfo> getData() {
        return data;
    }

    public void setData(List<ChildContentInfo> data) {
        this.data = data;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be created with a name.
     */
    public ParentTitleInfo(String name) {
        this.name = name;

    }

    @Override
    public String toString() {
        return "ParentTitleInfo{" +
                "name='" + name + '\'' +
                ", data=" + data +
                '}';
    }
}
