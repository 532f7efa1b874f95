/*
 * A serializable buyer entry made of name, time, content and end-time strings plus three int
 * fields. Each accessor only stores or returns its field, and toString prints every field,
 * starting with imageAvatar.
 */
package com.eltazo.zhigoubao.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field makes instances serialized earlier unreadable.
 */
public class Buyer implements Serializable {

    private String buyerName;
    private String time;
    private String content;
    /**
     * The three int fields default to 0 when unset, and the setters accept any value without
     * checks.
     */
    private int cardImage;
    private String endTime;
    private int isMark;
    private int imageAvatar;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCardImage() {
        return cardImage;
    }

    public void setCardImage(int cardImage) {
        this.cardImage = cardImage;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public int getImageAvatar() {
        return imageAvatar;
    }

    public void setImageAvatar(int imageAvatar) {
        this.imageAvatar = imageAvatar;
    }

    @Override
    public String toString() {
        return "Buyer{" +
                "imageAvatar=" + imageAvatar +
                ", buyerName='" + buyerName + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", cardImage=" + cardImage +
                ", endTime='" + endTime + '\'' +
                ", isMark=" + isMark +
                '}';
    }
}
