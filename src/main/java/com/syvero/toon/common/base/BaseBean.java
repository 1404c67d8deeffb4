/*
 * Serializable, cloneable base for data beans; clone makes a field-by-field copy through
 * Object.clone and returns null, after printing the stack trace, if cloning is refused.
 */
package com.syvero.toon.common.base;

import java.io.Serializable;

public class BaseBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public BaseBean clone() {
        BaseBean stu = null;
        try {
            stu = (BaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }
}
