package com.eltazo.zhigoubao.model;

/**
 * A model room's picture and whether the salesman has signed in there.
 */
public class ModelRoom {

    private String picture;
    private boolean issign;

    public String getPicture() {
        return picture;
    }

    /**
     * The getter is named issign, not isIssign. setIssign lets the screen mark a sign-in locally
     * after loading.
     */
    public boolean issign() {
        return issign;
    }

    public void setIssign(boolean issign) {
        this.issign = issign;
    }
}
