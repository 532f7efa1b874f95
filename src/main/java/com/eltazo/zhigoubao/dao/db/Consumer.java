/*
 * Plain data holder for one buyer row: ConsumerDao builds it through the all-fields constructor
 * when reading a cursor, reads its getters when binding statements, and writes the new row id back
 * through setId after an insert. The boxed Long fields and the String fields may be null and map
 * to nullable columns, while every int and long field is a primitive that defaults to 0 and maps
 * to a NOT NULL column.
 */
package com.eltazo.zhigoubao.dao.db;

/**
 * A buyer as the salesman records it on this device; it is uploaded as JSON, so the field names are the
 * server's keys.
 */
public class Consumer {

    /**
     * Row key in the _id column; it is null on a new Consumer so the insert lets SQLite assign it,
     * after which ConsumerDao.updateKeyAfterInsert stores the new value here.
     */
    private Long id;
    /**
     * Boxed like id, so it can be null, and its column RECORD_ID allows NULL; it is not the table
     * key.
     */
    private Long record_id;
    /**
     * Primitive, so an unset value is 0 rather than null; its column is NOT NULL.
     */
    private long consumer_id;
    private long salesman_id;
    /**
     * String fields such as this one may be null; each maps to a TEXT column without NOT NULL, and
     * ConsumerDao leaves a null one unbound so the row stores NULL.
     */
    private String nick_name;
    private String phone;
    private String sex;
    private String email;
    /**
     * The int fields are primitives stored in NOT NULL INTEGER columns, so an unset one is saved
     * and read back as 0 rather than as a missing value.
     */
    private int age;
    private int city;
    private int career;
    /**
     * Stored in a column named FROM, an SQL keyword, which the table SQL quotes.
     */
    private int from;
    private int family;
    private int purchase_ability;
    private int possibility;
    private int access_num;
    /**
     * Stored exactly as given; this class attaches no meaning to the code and checks no range.
     */
    private int trade_status;
    private String community;
    private String house_type;
    private String room_type;
    private String home_area;
    private int housemap_from;
    private String wish_series;
    private String wish_product;
    private String wish_style;
    private String wish_brand;
    private String wish_category;
    private int home_using;
    private int buy_decider;
    private int living_house;
    private String family_style;
    private String budget_avg;
    private String extra_record;
    /**
     * Kept as text, while receive_time below is a long read with getLong; this code fixes neither
     * one's unit or format.
     */
    private String total_time;
    private long receive_time;
    private int home_state;
    private int appointment;

    /**
     * Leaves id and every String null and every primitive 0; such an entity inserted as it is gets
     * a new id and zeros in all NOT NULL columns.
     */
    public Consumer() {
    }

    /**
     * Parameter order is the column order 0 to 36 in which ConsumerDao.readEntity passes cursor
     * values; many neighbouring parameters share a type, so swapping two would still compile and
     * silently put values into the wrong fields.
     */
    public Consumer(Long id, Long record_id, long consumer_id, long salesman_id, String nick_name, String phone, String sex, String email, int age, int city, int career, int from, int family, int purchase_ability, int possibility, int access_num, int trade_status, String community, String house_type, String room_type, String home_area, int housemap_from, String wish_series, String wish_product, String wish_style, String wish_brand, String wish_category, int home_using, int buy_decider, int living_house, String family_style, String budget_avg, String extra_record, String total_time, long receive_time, int home_state, int appointment) {
        this.id = id;
        this.record_id = record_id;
        this.consumer_id = consumer_id;
        this.salesman_id = salesman_id;
        this.nick_name = nick_name;
        this.phone = phone;
        this.sex = sex;
        this.email = email;
        this.age = age;
        this.city = city;
        this.career = career;
        this.from = from;
        this.family = family;
        this.purchase_ability = purchase_ability;
        this.possibility = possibility;
        this.access_num = access_num;
        this.trade_status = trade_status;
        this.community = community;
        this.house_type = house_type;
        this.room_type = room_type;
        this.home_area = home_area;
        this.housemap_from = housemap_from;
        this.wish_series = wish_series;
        this.wish_product = wish_product;
        this.wish_style = wish_style;
        this.wish_brand = wish_brand;
        this.wish_category = wish_category;
        this.home_using = home_using;
        this.buy_decider = buy_decider;
        this.living_house = living_house;
        this.family_style = family_style;
        this.budget_avg = budget_avg;
        this.extra_record = extra_record;
        this.total_time = total_time;
        this.receive_time = receive_time;
        this.home_state = home_state;
        this.appointment = appointment;
    }

    /**
     * Null until the entity is inserted or read from the table; ConsumerDao.hasKey tests exactly
     * that.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * ConsumerDao.getKey reads the id from here, so changing it points later key-based operations
     * at another row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecord_id() {
        return this.record_id;
    }

    /**
     * Accepts null, which clears the value; ConsumerDao then leaves statement index 2 unbound.
     */
    public void setRecord_id(Long record_id) {
        this.record_id = record_id;
    }

    public long getConsumer_id() {
        return this.consumer_id;
    }

    public void setConsumer_id(long consumer_id) {
        this.consumer_id = consumer_id;
    }

    public long getSalesman_id() {
        return this.salesman_id;
    }

    public void setSalesman_id(long salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCity() {
        return this.city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCareer() {
        return this.career;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFamily() {
        return this.family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getPurchase_ability() {
        return this.purchase_ability;
    }

    public void setPurchase_ability(int purchase_ability) {
        this.purchase_ability = purchase_ability;
    }

    public int getPossibility() {
        return this.possibility;
    }

    public void setPossibility(int possibility) {
        this.possibility = possibility;
    }

    public int getAccess_num() {
        return this.access_num;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public int getTrade_status() {
        return this.trade_status;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }

    public String getCommunity() {
        return this.community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getHouse_type() {
        return this.house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getRoom_type() {
        return this.room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getHome_area() {
        return this.home_area;
    }

    public void setHome_area(String home_area) {
        this.home_area = home_area;
    }

    public int getHousemap_from() {
        return this.housemap_from;
    }

    public void setHousemap_from(int housemap_from) {
        this.housemap_from = housemap_from;
    }

    public String getWish_series() {
        return this.wish_series;
    }

    public void setWish_series(String wish_series) {
        this.wish_series = wish_series;
    }

    public String getWish_product() {
        return this.wish_product;
    }

    public void setWish_product(String wish_product) {
        this.wish_product = wish_product;
    }

    public String getWish_style() {
        return this.wish_style;
    }

    public void setWish_style(String wish_style) {
        this.wish_style = wish_style;
    }

    public String getWish_brand() {
        return this.wish_brand;
    }

    public void setWish_brand(String wish_brand) {
        this.wish_brand = wish_brand;
    }

    public String getWish_category() {
        return this.wish_category;
    }

    public void setWish_category(String wish_category) {
        this.wish_category = wish_category;
    }

    public int getHome_using() {
        return this.home_using;
    }

    public void setHome_using(int home_using) {
        this.home_using = home_using;
    }

    public int getBuy_decider() {
        return this.buy_decider;
    }

    public void setBuy_decider(int buy_decider) {
        this.buy_decider = buy_decider;
    }

    public int getLiving_house() {
        return this.living_house;
    }

    public void setLiving_house(int living_house) {
        this.living_house = living_house;
    }

    public String getFamily_style() {
        return this.family_style;
    }

    public void setFamily_style(String family_style) {
        this.family_style = family_style;
    }

    public String getBudget_avg() {
        return this.budget_avg;
    }

    public void setBudget_avg(String budget_avg) {
        this.budget_avg = budget_avg;
    }

    public String getExtra_record() {
        return this.extra_record;
    }

    public void setExtra_record(String extra_record) {
        this.extra_record = extra_record;
    }

    public String getTotal_time() {
        return this.total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    /**
     * Returns the primitive as stored; the column never holds NULL, so an unset time reads as 0.
     */
    public long getReceive_time() {
        return this.receive_time;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    public int getHome_state() {
        return this.home_state;
    }

    public void setHome_state(int home_state) {
        this.home_state = home_state;
    }

    public int getAppointment() {
        return this.appointment;
    }

    /**
     * Last of the 37 fields, stored in column APPOINTMENT at ordinal 36.
     */
    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }
}
