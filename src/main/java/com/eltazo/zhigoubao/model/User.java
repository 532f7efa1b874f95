/*
 * Holds a user's id, leader flag, name and picture as a mutable bean with a getter and a setter
 * for each field.
 */
package com.eltazo.zhigoubao.model;

/**
 * The logged-in salesman, as the login answer carries it.
 */
public class User {

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    /**
     * Primitive, so it is false unless set.
     */
    private boolean isleader;
    private String username;
    private String picture;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isleader() {
        return isleader;
    }

    public void setIsleader(boolean isleader) {
        this.isleader = isleader;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
