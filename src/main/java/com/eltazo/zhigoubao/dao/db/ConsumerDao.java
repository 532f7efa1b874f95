/*
 * Maps Consumer objects to rows of a SQLite table and back for greenDAO's AbstractDao, which calls
 * these methods during its inserts, queries and updates. Properties fixes each field's ordinal and
 * column name, and createTable lays the columns out in that same ordinal order. bindValues writes
 * an entity into a prepared statement at ordinal plus one, and readEntity reads a cursor row at
 * offset plus ordinal. These four must stay in step, since every position is written out by hand.
 * After an insert, updateKeyAfterInsert writes the new row id into the entity, and getKey and
 * hasKey read it back to tell stored entities from new ones.
 */
package com.eltazo.zhigoubao.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONSUMER", in greenDAO 3's generated form.
 */
public class ConsumerDao extends AbstractDao<Consumer, Long> {

    /**
     * The same name is also written literally, and quoted, in the createTable and dropTable SQL,
     * so renaming it here alone would not rename the table.
     */
    public static final String TABLENAME = "CONSUMER";

    /**
     * Properties of entity Consumer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the field's ordinal, its Java type, the property name, whether it is
         * the primary key, and the column name; Id is the only key and maps to the column _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordId = new Property(1, Long.class, "record_id", false, "RECORD_ID");
        /**
         * Primitive types here, long.class and int.class, go with NOT NULL columns, while the
         * boxed Long and the String types go with nullable ones.
         */
        public final static Property ConsumerId = new Property(2, long.class, "consumer_id", false, "CONSUMER_ID");
        public final static Property SalesmanId = new Property(3, long.class, "salesman_id", false, "SALESMAN_ID");
        public final static Property NickName = new Property(4, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Age = new Property(8, int.class, "age", false, "AGE");
        public final static Property City = new Property(9, int.class, "city", false, "CITY");
        public final static Property Career = new Property(10, int.class, "career", false, "CAREER");
        /**
         * The column name FROM is an SQL keyword, which is why all the SQL in this class wraps
         * column names in double quotes.
         */
        public final static Property From = new Property(11, int.class, "from", false, "FROM");
        public final static Property Family = new Property(12, int.class, "family", false, "FAMILY");
        public final static Property PurchaseAbility = new Property(13, int.class, "purchase_ability", false, "PURCHASE_ABILITY");
        public final static Property Possibility = new Property(14, int.class, "possibility", false, "POSSIBILITY");
        public final static Property AccessNum = new Property(15, int.class, "access_num", false, "ACCESS_NUM");
        public final static Property TradeStatus = new Property(16, int.class, "trade_status", false, "TRADE_STATUS");
        public final static Property Community = new Property(17, String.class, "community", false, "COMMUNITY");
        public final static Property HouseType = new Property(18, String.class, "house_type", false, "HOUSE_TYPE");
        public final static Property RoomType = new Property(19, String.class, "room_type", false, "ROOM_TYPE");
        public final static Property HomeArea = new Property(20, String.class, "home_area", false, "HOME_AREA");
        public final static Property HousemapFrom = new Property(21, int.class, "housemap_from", false, "HOUSEMAP_FROM");
        public final static Property WishSeries = new Property(22, String.class, "wish_series", false, "WISH_SERIES");
        public final static Property WishProduct = new Property(23, String.class, "wish_product", false, "WISH_PRODUCT");
        public final static Property WishStyle = new Property(24, String.class, "wish_style", false, "WISH_STYLE");
        public final static Property WishBrand = new Property(25, String.class, "wish_brand", false, "WISH_BRAND");
        public final static Property WishCategory = new Property(26, String.class, "wish_category", false, "WISH_CATEGORY");
        public final static Property HomeUsing = new Property(27, int.class, "home_using", false, "HOME_USING");
        public final static Property BuyDecider = new Property(28, int.class, "buy_decider", false, "BUY_DECIDER");
        public final static Property LivingHouse = new Property(29, int.class, "living_house", false, "LIVING_HOUSE");
        public final static Property FamilyStyle = new Property(30, String.class, "family_style", false, "FAMILY_STYLE");
        public final static Property BudgetAvg = new Property(31, String.class, "budget_avg", false, "BUDGET_AVG");
        public final static Property ExtraRecord = new Property(32, String.class, "extra_record", false, "EXTRA_RECORD");
        public final static Property TotalTime = new Property(33, String.class, "total_time", false, "TOTAL_TIME");
        public final static Property ReceiveTime = new Property(34, long.class, "receive_time", false, "RECEIVE_TIME");
        public final static Property HomeState = new Property(35, int.class, "home_state", false, "HOME_STATE");
        /**
         * Appointment is the last of 37 properties, ordinals 0 to 36, so statement indices run
         * from 1 to 37 and cursor columns from offset + 0 to offset + 36.
         */
        public final static Property Appointment = new Property(36, int.class, "appointment", false, "APPOINTMENT");
    }


    public ConsumerDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the session this DAO belongs to and hands it, with the config, to AbstractDao.
     */
    public ConsumerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONSUMER" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order, the order readEntity relies on when it reads
        // offset + n. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an unbound id makes SQLite
        // assign a new key. Each primitive field's column is NOT NULL, while the Long and String
        // ones allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONSUMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + // 0: id
                ",\"RECORD_ID\" INTEGER" + // 1: record_id
                ",\"CONSUMER_ID\" INTEGER NOT NULL" + // 2: consumer_id
                ",\"SALESMAN_ID\" INTEGER NOT NULL" + // 3: salesman_id
                ",\"NICK_NAME\" TEXT" + // 4: nick_name
                ",\"PHONE\" TEXT" + // 5: phone
                ",\"SEX\" TEXT" + // 6: sex
                ",\"EMAIL\" TEXT" + // 7: email
                ",\"AGE\" INTEGER NOT NULL" + // 8: age
                ",\"CITY\" INTEGER NOT NULL" + // 9: city
                ",\"CAREER\" INTEGER NOT NULL" + // 10: career
                ",\"FROM\" INTEGER NOT NULL" + // 11: from
                ",\"FAMILY\" INTEGER NOT NULL" + // 12: family
                ",\"PURCHASE_ABILITY\" INTEGER NOT NULL" + // 13: purchase_ability
                ",\"POSSIBILITY\" INTEGER NOT NULL" + // 14: possibility
                ",\"ACCESS_NUM\" INTEGER NOT NULL" + // 15: access_num
                ",\"TRADE_STATUS\" INTEGER NOT NULL" + // 16: trade_status
                ",\"COMMUNITY\" TEXT" + // 17: community
                ",\"HOUSE_TYPE\" TEXT" + // 18: house_type
                ",\"ROOM_TYPE\" TEXT" + // 19: room_type
                ",\"HOME_AREA\" TEXT" + // 20: home_area
                ",\"HOUSEMAP_FROM\" INTEGER NOT NULL" + // 21: housemap_from
                ",\"WISH_SERIES\" TEXT" + // 22: wish_series
                ",\"WISH_PRODUCT\" TEXT" + // 23: wish_product
                ",\"WISH_STYLE\" TEXT" + // 24: wish_style
                ",\"WISH_BRAND\" TEXT" + // 25: wish_brand
                ",\"WISH_CATEGORY\" TEXT" + // 26: wish_category
                ",\"HOME_USING\" INTEGER NOT NULL" + // 27: home_using
                ",\"BUY_DECIDER\" INTEGER NOT NULL" + // 28: buy_decider
                ",\"LIVING_HOUSE\" INTEGER NOT NULL" + // 29: living_house
                ",\"FAMILY_STYLE\" TEXT" + // 30: family_style
                ",\"BUDGET_AVG\" TEXT" + // 31: budget_avg
                ",\"EXTRA_RECORD\" TEXT" + // 32: extra_record
                ",\"TOTAL_TIME\" TEXT" + // 33: total_time
                ",\"RECEIVE_TIME\" INTEGER NOT NULL," + // 34: receive_time
                "\"HOME_STATE\" INTEGER NOT NULL," + // 35: home_state
                "\"APPOINTMENT\" INTEGER NOT NULL);"); // 36: appointment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSUMER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Statement indices are 1-based, so the
     * property with ordinal n goes to index n + 1; for example phone, ordinal 5, is bound at index
     * 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Consumer entity) {
        // Statements are reused from one entity to the next, so clearing first resets every index
        // to NULL; without it, a null field skipped below would keep the value bound for the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL in _id and SQLite picks the next
        // key; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Apart from id, this is the only Long field that can be null; a null leaves index 2 as
        // NULL.
        Long record_id = entity.getRecord_id();
        if (record_id != null) {
            stmt.bindLong(2, record_id);
        }
        // Primitive fields have no null case, so they are bound every time, matching their NOT
        // NULL columns; an unset one is stored as 0.
        stmt.bindLong(3, entity.getConsumer_id());
        stmt.bindLong(4, entity.getSalesman_id());

        // Each String is bound only when it is not null; a null one stays NULL from clearBindings,
        // matching its nullable TEXT column.
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        // The int values widen to long for bindLong, and the cursor reads them back with getInt.
        stmt.bindLong(9, entity.getAge());
        stmt.bindLong(10, entity.getCity());
        stmt.bindLong(11, entity.getCareer());
        stmt.bindLong(12, entity.getFrom());
        stmt.bindLong(13, entity.getFamily());
        stmt.bindLong(14, entity.getPurchase_ability());
        stmt.bindLong(15, entity.getPossibility());
        stmt.bindLong(16, entity.getAccess_num());
        stmt.bindLong(17, entity.getTrade_status());

        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(18, community);
        }

        String house_type = entity.getHouse_type();
        if (house_type != null) {
            stmt.bindString(19, house_type);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(20, room_type);
        }

        String home_area = entity.getHome_area();
        if (home_area != null) {
            stmt.bindString(21, home_area);
        }
        stmt.bindLong(22, entity.getHousemap_from());

        String wish_series = entity.getWish_series();
        if (wish_series != null) {
            stmt.bindString(23, wish_series);
        }

        String wish_product = entity.getWish_product();
        if (wish_product != null) {
            stmt.bindString(24, wish_product);
        }

        String wish_style = entity.getWish_style();
        if (wish_style != null) {
            stmt.bindString(25, wish_style);
        }

        String wish_brand = entity.getWish_brand();
        if (wish_brand != null) {
            stmt.bindString(26, wish_brand);
        }

        String wish_category = entity.getWish_category();
        if (wish_category != null) {
            stmt.bindString(27, wish_category);
        }
        stmt.bindLong(28, entity.getHome_using());
        stmt.bindLong(29, entity.getBuy_decider());
        stmt.bindLong(30, entity.getLiving_house());

        String family_style = entity.getFamily_style();
        if (family_style != null) {
            stmt.bindString(31, family_style);
        }

        String budget_avg = entity.getBudget_avg();
        if (budget_avg != null) {
            stmt.bindString(32, budget_avg);
        }

        String extra_record = entity.getExtra_record();
        if (extra_record != null) {
            stmt.bindString(33, extra_record);
        }

        String total_time = entity.getTotal_time();
        if (total_time != null) {
            stmt.bindString(34, total_time);
        }
        // receive_time is a long and is bound without narrowing; readEntity reads it back with
        // getLong at offset + 34.
        stmt.bindLong(35, entity.getReceive_time());
        stmt.bindLong(36, entity.getHome_state());
        stmt.bindLong(37, entity.getAppointment());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement type; any
     * change to a column's index or its null handling has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Consumer entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long record_id = entity.getRecord_id();
        if (record_id != null) {
            stmt.bindLong(2, record_id);
        }
        // The two id columns hold longs and are bound as they are, with no narrowing.
        stmt.bindLong(3, entity.getConsumer_id());
        stmt.bindLong(4, entity.getSalesman_id());

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(5, nick_name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        stmt.bindLong(9, entity.getAge());
        stmt.bindLong(10, entity.getCity());
        stmt.bindLong(11, entity.getCareer());
        stmt.bindLong(12, entity.getFrom());
        stmt.bindLong(13, entity.getFamily());
        stmt.bindLong(14, entity.getPurchase_ability());
        stmt.bindLong(15, entity.getPossibility());
        stmt.bindLong(16, entity.getAccess_num());
        stmt.bindLong(17, entity.getTrade_status());

        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(18, community);
        }

        String house_type = entity.getHouse_type();
        if (house_type != null) {
            stmt.bindString(19, house_type);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(20, room_type);
        }

        String home_area = entity.getHome_area();
        if (home_area != null) {
            stmt.bindString(21, home_area);
        }
        stmt.bindLong(22, entity.getHousemap_from());

        String wish_series = entity.getWish_series();
        if (wish_series != null) {
            stmt.bindString(23, wish_series);
        }

        String wish_product = entity.getWish_product();
        if (wish_product != null) {
            stmt.bindString(24, wish_product);
        }

        String wish_style = entity.getWish_style();
        if (wish_style != null) {
            stmt.bindString(25, wish_style);
        }

        String wish_brand = entity.getWish_brand();
        if (wish_brand != null) {
            stmt.bindString(26, wish_brand);
        }

        String wish_category = entity.getWish_category();
        if (wish_category != null) {
            stmt.bindString(27, wish_category);
        }
        stmt.bindLong(28, entity.getHome_using());
        stmt.bindLong(29, entity.getBuy_decider());
        stmt.bindLong(30, entity.getLiving_house());

        String family_style = entity.getFamily_style();
        if (family_style != null) {
            stmt.bindString(31, family_style);
        }

        String budget_avg = entity.getBudget_avg();
        if (budget_avg != null) {
            stmt.bindString(32, budget_avg);
        }

        String extra_record = entity.getExtra_record();
        if (extra_record != null) {
            stmt.bindString(33, extra_record);
        }

        String total_time = entity.getTotal_time();
        if (total_time != null) {
            stmt.bindString(34, total_time);
        }
        stmt.bindLong(35, entity.getReceive_time());
        stmt.bindLong(36, entity.getHome_state());
        stmt.bindLong(37, entity.getAppointment());
    }

    /**
     * offset is the index of this entity's first column in the cursor, so a cursor can carry other
     * columns ahead of it; the key sits at offset + 0, and a NULL there reads as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Consumer readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset + n for ordinal n in the
        // all-fields constructor's parameter order. Nullable columns are checked with isNull first
        // so they come back as null, while NOT NULL columns are read directly.
        Consumer entity = new Consumer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // record_id
            cursor.getLong(offset + 2), // consumer_id
            cursor.getLong(offset + 3), // salesman_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.getInt(offset + 8), // age
            cursor.getInt(offset + 9), // city
            cursor.getInt(offset + 10), // career
            cursor.getInt(offset + 11), // from
            cursor.getInt(offset + 12), // family
            cursor.getInt(offset + 13), // purchase_ability
            cursor.getInt(offset + 14), // possibility
            cursor.getInt(offset + 15), // access_num
            cursor.getInt(offset + 16), // trade_status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // community
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // house_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // room_type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // home_area
            cursor.getInt(offset + 21), // housemap_from
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // wish_series
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // wish_product
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // wish_style
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // wish_brand
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // wish_category
            cursor.getInt(offset + 27), // home_using
            cursor.getInt(offset + 28), // buy_decider
            cursor.getInt(offset + 29), // living_house
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // family_style
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // budget_avg
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // extra_record
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // total_time
            cursor.getLong(offset + 34), // receive_time
            cursor.getInt(offset + 35), // home_state
            cursor.getInt(offset + 36) // appointment
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, in the same column order, so the
     * caller keeps its own object instead of getting a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Consumer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // record_id keeps its null because it is read as a nullable Long, while the primitive
        // consumer_id and salesman_id below are read directly.
        entity.setRecord_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConsumer_id(cursor.getLong(offset + 2));
        entity.setSalesman_id(cursor.getLong(offset + 3));
        entity.setNick_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.getInt(offset + 8));
        entity.setCity(cursor.getInt(offset + 9));
        entity.setCareer(cursor.getInt(offset + 10));
        entity.setFrom(cursor.getInt(offset + 11));
        entity.setFamily(cursor.getInt(offset + 12));
        entity.setPurchase_ability(cursor.getInt(offset + 13));
        entity.setPossibility(cursor.getInt(offset + 14));
        entity.setAccess_num(cursor.getInt(offset + 15));
        entity.setTrade_status(cursor.getInt(offset + 16));
        entity.setCommunity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHouse_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRoom_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHome_area(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHousemap_from(cursor.getInt(offset + 21));
        entity.setWish_series(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWish_product(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setWish_style(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWish_brand(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWish_category(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHome_using(cursor.getInt(offset + 27));
        entity.setBuy_decider(cursor.getInt(offset + 28));
        entity.setLiving_house(cursor.getInt(offset + 29));
        entity.setFamily_style(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBudget_avg(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtra_record(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTotal_time(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // receive_time uses getLong because its field is a long; the other primitive fields after
        // the two ids use getInt.
        entity.setReceive_time(cursor.getLong(offset + 34));
        entity.setHome_state(cursor.getInt(offset + 35));
        entity.setAppointment(cursor.getInt(offset + 36));
    }

    /**
     * rowId is the value SQLite returned for the insert. Because _id is an INTEGER PRIMARY KEY,
     * that value is the row's _id, so an entity inserted with a null id and given row 42 ends up
     * with getId() equal to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Consumer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(Consumer entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once the entity has an id, from an insert or a read. Unlike getKey, it calls
     * entity.getId() without a null check, so the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(Consumer entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that it may change a Consumer after creating it, as
     * updateKeyAfterInsert and the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
