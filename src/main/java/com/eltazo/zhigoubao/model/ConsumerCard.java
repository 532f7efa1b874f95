package com.eltazo.zhigoubao.model;

/**
 * One row of a buyer list: the surname badge, the name, the phone and the reception date.
 */
public class ConsumerCard {

    /**
     * Names follow the response keys, underscores included. Renaming a field or getter can stop it
     * being filled.
     */
    private int id;
    private String nick_name;
    private String name;
    private String phone;
    private String receive_time;

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceive_time() {
        return receive_time;
    }
}
