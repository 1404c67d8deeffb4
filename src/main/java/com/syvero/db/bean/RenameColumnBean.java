/*
 * Mutable holder of an old and a new column name, filled through setters; both stay null until
 * set, and nothing here checks them.
 */
package com.syvero.db.bean;

/**
 * One renamed column for a table migration: the restore copies the old column's values into the
 * new one.
 */
public class RenameColumnBean {

    /**
     * 旧的列名
     */
    private String oldName;
    /**
     * 新的列名
     */
    private String newName;

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
