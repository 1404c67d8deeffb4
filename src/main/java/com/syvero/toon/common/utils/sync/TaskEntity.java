/*
 * Plain mutable holder for one sync task. Each getter returns exactly what its setter stored, with
 * no checks or copies. A new instance starts with null name, data and call, and zero for group,
 * level and status.
 */
package com.syvero.toon.common.utils.sync;

import com.solbeto.router.operators.CPromise;

/**
 * One sync task: its name, group and level, the call that does it, and after running its status
 * (0 waiting, 1 done, 2 failed) and the data it gave.
 */
public class TaskEntity {

    private String name;
    private int group;
    private int level;
    /**
     * Any int is accepted; a fresh instance reads 0, the waiting value, until setStatus is called.
     */
    private int status;
    private Object data;
    private CPromise cPromise;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public CPromise getCPromise() {
        return cPromise;
    }

    public void setCPromise(CPromise cPromise) {
        this.cPromise = cPromise;
    }
}
