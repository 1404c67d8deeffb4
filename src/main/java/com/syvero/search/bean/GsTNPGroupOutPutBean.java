/*
 * Search result row for a group, pairing the common row fields with the group output form it was
 * built from. Its accessors only store and return that reference.
 */
package com.syvero.search.bean;

import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

/**
 * 继承自GsResultCommonBeanImpl的GsTNPGroupOutPutBean，存放着TNPGroupOutputForm和Bean的各个字段。
 *
  */
public class GsTNPGroupOutPutBean extends GsResultCommonBeanImpl {

    private TNPGroupOutputForm tnpGroupOutputForm;

    public TNPGroupOutputForm getTnpGroupOutputForm() {
        return tnpGroupOutputForm;
    }

    public void setTnpGroupOutputForm(TNPGroupOutputForm tnpGroupOutputForm) {
        this.tnpGroupOutputForm = tnpGroupOutputForm;
    }

}
