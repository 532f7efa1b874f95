/*
 * A serializable bundle holding one consumer's editable record: salesman and consumer ids, contact
 * and household details, buying-intent fields, the trade outcome, a receive time and a confirm
 * flag. Each getter returns its field and each setter overwrites it without checks, so callers
 * fill the object field by field and then pass it on as a whole. toString writes every field on
 * one line in declaration order and wraps each String value in single quotes.
 */
package com.eltazo.zhigoubao.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping any field here makes copies serialized before the change fail to deserialize.
 */
public class ConsumerUpdateInfo implements Serializable {

    /**
     * salesman_id and consumer_id are longs that default to 0, so an unset id reads as 0 and looks
     * the same as a real id of 0.
     */
    private long salesman_id;
    /**
     * community is free text and stays null until it is set, in which case toString prints it as
     * 'null'.
     */
    private String community;

    private long consumer_id;
    /**
     * nick_name and sex are Strings, so sex carries text of any form rather than a numeric code
     * like most of the fields below.
     */
    private String nick_name;
    private String sex;
    /**
     * appointment and access_num are plain ints with no range check; a negative value passed to a
     * setter is stored as is.
     */
    private int appointment;
    private int access_num;

    /**
     * The int fields from age through possibility_time store whatever number is passed. For
     * example, setAge(-1) keeps -1, and a field never set reads 0, which looks the same as an
     * explicit 0.
     */
    private int age;
    /**
     * phone and email are stored as given, with no format or null check.
     */
    private String phone;
    private String email;
    private int city;
    private int career;
    private int family;
    private int purchase_ability;
    /**
     * The field is named from, and its accessors are getFrom and setFrom.
     */
    private int from;
    /**
     * extra_record, family_style, wish_brand and wish_category are held as text, while the
     * household and buying fields around them are int codes.
     */
    private String extra_record;
    private String family_style;
    private String wish_brand;
    private String wish_category;
    private int home_state;
    private int home_using;
    private int buy_decider;
    private int living_house;
    /**
     * budget is an int, while budget_avg further down is a String. The two are set separately and
     * are never compared.
     */
    private int budget;
    private int buy_stage;
    private int possibility;
    private int possibility_time;
    /**
     * trade_status and notrade_reason are independent. Changing the status neither requires nor
     * clears a reason, so a stale reason can remain alongside a new status.
     */
    private int trade_status;
    private String notrade_reason;
    /**
     * housemap_from is an int code, while house_type, room_type, wish_style, wish_series,
     * wish_product, home_area and budget_avg are free Strings that default to null.
     */
    private int housemap_from;
    private String house_type;
    private String room_type;
    private String wish_style;
    private String wish_series;
    private String wish_product;
    private String home_area;
    private String budget_avg;
    /**
     * receive_time is a long that defaults to 0; this class sets no unit or epoch for it.
     */
    private long receive_time;
    /**
     * confirm defaults to false until it is set.
     */
    private boolean confirm;

    public long getSalesman_id() {
        return salesman_id;
    }

    public void setSalesman_id(long salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public long getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(long consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getAccess_num() {
        return access_num;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public int getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }

    public String getNotrade_reason() {
        return notrade_reason;
    }

    public void setNotrade_reason(String notrade_reason) {
        this.notrade_reason = notrade_reason;
    }

    public int getHousemap_from() {
        return housemap_from;
    }

    public void setHousemap_from(int housemap_from) {
        this.housemap_from = housemap_from;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getWish_style() {
        return wish_style;
    }

    public void setWish_style(String wish_style) {
        this.wish_style = wish_style;
    }

    public String getWish_series() {
        return wish_series;
    }

    public void setWish_series(String wish_series) {
        this.wish_series = wish_series;
    }

    public String getWish_product() {
        return wish_product;
    }

    public void setWish_product(String wish_product) {
        this.wish_product = wish_product;
    }

    public String getHome_area() {
        return home_area;
    }

    public void setHome_area(String home_area) {
        this.home_area = home_area;
    }

    public String getBudget_avg() {
        return budget_avg;
    }

    public void setBudget_avg(String budget_avg) {
        this.budget_avg = budget_avg;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPurchase_ability() {
        return purchase_ability;
    }

    public void setPurchase_ability(int purchase_ability) {
        this.purchase_ability = purchase_ability;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getExtra_record() {
        return extra_record;
    }

    public void setExtra_record(String extra_record) {
        this.extra_record = extra_record;
    }

    public String getFamily_style() {
        return family_style;
    }

    public void setFamily_style(String family_style) {
        this.family_style = family_style;
    }

    public String getWish_brand() {
        return wish_brand;
    }

    public void setWish_brand(String wish_brand) {
        this.wish_brand = wish_brand;
    }

    public String getWish_category() {
        return wish_category;
    }

    public void setWish_category(String wish_category) {
        this.wish_category = wish_category;
    }

    public int getHome_state() {
        return home_state;
    }

    public void setHome_state(int home_state) {
        this.home_state = home_state;
    }

    public int getHome_using() {
        return home_using;
    }

    public void setHome_using(int home_using) {
        this.home_using = home_using;
    }

    public int getBuy_decider() {
        return buy_decider;
    }

    public void setBuy_decider(int buy_decider) {
        this.buy_decider = buy_decider;
    }

    public int getLiving_house() {
        return living_house;
    }

    public void setLiving_house(int living_house) {
        this.living_house = living_house;
    }

    public int getBudget() {
        return budget;
    }

    public void setBudget(int budget) {
        this.budget = budget;
    }

    public int getBuy_stage() {
        return buy_stage;
    }

    public void setBuy_stage(int buy_stage) {
        this.buy_stage = buy_stage;
    }

    public int getPossibility() {
        return possibility;
    }

    public void setPossibility(int possibility) {
        this.possibility = possibility;
    }

    public int getPossibility_time() {
        return possibility_time;
    }

    public void setPossibility_time(int possibility_time) {
        this.possibility_time = possibility_time;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    /**
     * Every field has to be listed here by hand, so a new field stays out of this output until it
     * is added. String values are wrapped in single quotes, so a null prints as 'null' while an
     * empty string prints as ''.
     */
    @Override
    public String toString() {
        return "ConsumerUpdateInfo{" +
                "salesman_id=" + salesman_id +
                ", community='" + community + '\'' +
                ", consumer_id=" + consumer_id +
                ", nick_name='" + nick_name + '\'' +
                ", sex='" + sex + '\'' +
                ", appointment=" + appointment +
                ", access_num=" + access_num +
                ", age=" + age +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", city=" + city +
                ", career=" + career +
                ", family=" + family +
                ", purchase_ability=" + purchase_ability +
                ", from=" + from +
                ", extra_record='" + extra_record + '\'' +
                ", family_style='" + family_style + '\'' +
                ", wish_brand='" + wish_brand + '\'' +
                ", wish_category='" + wish_category + '\'' +
                ", home_state=" + home_state +
                ", home_using=" + home_using +
                ", buy_decider=" + buy_decider +
                ", living_house=" + living_house +
                ", budget=" + budget +
                ", buy_stage=" + buy_stage +
                ", possibility=" + possibility +
                ", possibility_time=" + possibility_time +
                ", trade_status=" + trade_status +
                ", notrade_reason='" + notrade_reason + '\'' +
                ", housemap_from=" + housemap_from +
                ", house_type='" + house_type + '\'' +
                ", room_type='" + room_type + '\'' +
                ", wish_style='" + wish_style + '\'' +
                ", wish_series='" + wish_series + '\'' +
                ", wish_product='" + wish_product + '\'' +
                ", home_area='" + home_area + '\'' +
                ", budget_avg='" + budget_avg + '\'' +
                ", receive_time=" + receive_time +
                ", confirm=" + confirm +
                '}';
    }
}
