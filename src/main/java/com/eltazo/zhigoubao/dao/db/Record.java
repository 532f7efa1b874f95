/*
 * Holds one row of the RECORD table as a plain entity that RecordDao fills from a cursor and binds
 * into statements. id is the row key and stays null until RecordDao writes the assigned row id
 * back after an insert. consumerId is primitive because its column is NOT NULL, while every other
 * field may be null and maps to a nullable column.
 */
package com.eltazo.zhigoubao.dao.db;

/**
 * One voice recording of a buyer's visit: consumerId is the server's buyer id, recordId the local
 * buyer row.
 */
public class Record {

    /**
     * Null means not yet inserted; RecordDao.hasKey tests exactly this.
     */
    private Long id;
    /**
     * Primitive long, so an unset value is written as 0, never NULL.
     */
    private long consumerId;
    private Long recordId;
    private String recordPath;
    private String recordDate;
    private String recordName;
    private String recordTime;

    public Record() {
    }

    /**
     * Argument order follows the column order 0 to 6 that RecordDao.readEntity passes in.
     */
    public Record(Long id, long consumerId, Long recordId, String recordPath, String recordDate, String recordName, String recordTime) {
        this.id = id;
        this.consumerId = consumerId;
        this.recordId = recordId;
        this.recordPath = recordPath;
        this.recordDate = recordDate;
        this.recordName = recordName;
        this.recordTime = recordTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConsumerId() {
        return this.consumerId;
    }

    public void setConsumerId(long consumerId) {
        this.consumerId = consumerId;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getRecordPath() {
        return this.recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordName() {
        return this.recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Text fields are shown in single quotes, so a null appears as 'null'.
     */
    @Override
    public String toString() {
        return "Record{" +
                "id=" + id +
                ", consumerId=" + consumerId +
                ", recordId=" + recordId +
                ", recordPath='" + recordPath + '\'' +
                ", recordDate='" + recordDate + '\'' +
                ", recordName='" + recordName + '\'' +
                ", recordTime='" + recordTime + '\'' +
                '}';
    }
}
