/*
 * Row object for version_record: name is the primary key, NOT NULL in the table, and version is
 * its text value; VersionRecordDao maps both fields.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "version_record".
 */
public class VersionRecord {

    private String name;
    private String version;

    public VersionRecord() {
    }

    /**
     * Parameter order matches the cursor offsets in VersionRecordDao.readEntity: name at 0,
     * version at 1.
     */
    public VersionRecord(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
