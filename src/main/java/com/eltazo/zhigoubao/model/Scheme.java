/*
 * Holds one design scheme's id, name, style name, house type and image as fields that are read
 * only through getters; nothing in the class sets them.
 */
package com.eltazo.zhigoubao.model;

/**
 * A design scheme: its name, style, house type and picture.
 */
public class Scheme {

    private int scheme_id;
    private String scheme_name;
    private String style_name;
    private String house_type;
    private String scheme_image;

    public int getScheme_id() {
        return scheme_id;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String getScheme_image() {
        return scheme_image;
    }
}
