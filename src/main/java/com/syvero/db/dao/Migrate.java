package com.syvero.db.dao;

/**
 * One row of "PRAGMA table_info": the structure of a table column, as read by the migration
 * helpers.
 */
public class Migrate {

    private String cid;
    private String name;
    private String type;
    private String dflt_value;
    private String notnull;
    /**
     * "1" when the column is the primary key
     */
    private String pk;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDflt_value() {
        return dflt_value;
    }

    public void setDflt_value(String dflt_value) {
        this.dflt_value = dflt_value;
    }

    public String getNotnull() {
        return notnull;
    }

    public void setNotnull(String notnull) {
        this.notnull = notnull;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
