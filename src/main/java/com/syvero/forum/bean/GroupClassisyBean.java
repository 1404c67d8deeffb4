/*
 * Wraps a list of TNPSpreadCategory entries; the list is null until setList is called.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
*@descrip  GroupClassisyBean 对象
*/

public class GroupClassisyBean {


    private List<TNPSpreadCategory> list;

    public List<TNPSpreadCategory> getList() {
        return list;
    }

    public void setList(List<TNPSpreadCategory> list) {
        this.list = list;
    }
}
