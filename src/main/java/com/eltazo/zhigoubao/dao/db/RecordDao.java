/*
 * Maps Record entities to the RECORD table for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues overloads write an entity's fields into an insert or update
 * statement, and readKey and both readEntity overloads turn a cursor row back into a key or an
 * entity. After an insert, updateKeyAfterInsert gives the entity its new row id. Column positions
 * are shared across all of these and must stay in step with the CREATE TABLE column order:
 * Properties ordinals 0 to 6, statement indexes 1 to 7, and cursor positions offset plus 0 to 6.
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
 * DAO for table "RECORD", in greenDAO 3's generated form.
 */
public class RecordDao extends AbstractDao<Record, Long> {

    public static final String TABLENAME = "RECORD";

    /**
     * Properties of entity Record.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here are the cursor positions used in readEntity; the statement bind index is
         * the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConsumerId = new Property(1, long.class, "consumerId", false, "CONSUMER_ID");
        public final static Property RecordId = new Property(2, Long.class, "recordId", false, "RECORD_ID");
        public final static Property RecordPath = new Property(3, String.class, "recordPath", false, "RECORD_PATH");
        public final static Property RecordDate = new Property(4, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property RecordName = new Property(5, String.class, "recordName", false, "RECORD_NAME");
        public final static Property RecordTime = new Property(6, String.class, "recordTime", false, "RECORD_TIME");
    }


    public RecordDao(DaoConfig config) {
        super(config);
    }

    public RecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECORD" (...),
        // which does nothing on an existing table. With false it fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" + // 0: id
                ",\"CONSUMER_ID\" INTEGER NOT NULL" + // 1: consumerId
                ",\"RECORD_ID\" INTEGER" + // 2: recordId
                ",\"RECORD_PATH\" TEXT" + // 3: recordPath
                ",\"RECORD_DATE\" TEXT" + // 4: recordDate
                ",\"RECORD_NAME\" TEXT" + // 5: recordName
                ",\"RECORD_TIME\" TEXT);"); // 6: recordTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Record entity) {
        // The statement is reused between entities, so old bindings must be cleared; otherwise a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL in the AUTOINCREMENT key and SQLite
        // picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // consumerId is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getConsumerId());

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(3, recordId);
        }

        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(4, recordPath);
        }

        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(5, recordDate);
        }

        String recordName = entity.getRecordName();
        if (recordName != null) {
            stmt.bindString(6, recordName);
        }

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(7, recordTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type;
        // both overloads must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConsumerId());

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(3, recordId);
        }

        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(4, recordPath);
        }

        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(5, recordDate);
        }

        String recordName = entity.getRecordName();
        if (recordName != null) {
            stmt.bindString(6, recordName);
        }

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(7, recordTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a row that holds other
        // columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Record readEntity(Cursor cursor, int offset) {
        // consumerId is read without an isNull check because its column is NOT NULL. Every other
        // column maps NULL back to a null field, so a round trip keeps nulls as nulls.
        Record entity = new Record( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // consumerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // recordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recordDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // recordTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        // Refreshes an existing instance in place, so an object the identity scope already handed
        // out stays current.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConsumerId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRecordPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecordTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        // rowId is SQLite's rowid, which equals the INTEGER PRIMARY KEY _id, so writing it back
        // keys the entity for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Record entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Record entity) {
        // Unlike getKey, this throws NullPointerException on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
