package com.syvero.toon.message.utils.db;

/**
 * 表结构中的一列（PRAGMA table_info 的一行）
 */
public class Migrate {

    private String cid; //列序号

    private String name; //列名

    private String type; //类型

    private String dflt_value; //默认值

    /**
     * In table_info, notnull is 1 for a NOT NULL column and 0 otherwise, and pk is 0 for columns
     * outside the primary key.
     */
    private String notnull; //非空

    private String pk; //主键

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
