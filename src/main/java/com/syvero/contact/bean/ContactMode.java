/*
 * Holds a list of ContactGroupBean objects under contactdata, exposed by a plain getter and
 * setter.
 */
package com.syvero.contact.bean;

import java.util.List;

public class ContactMode {
    private List<ContactGroupBean> contactdata;

    public List<ContactGroupBean> getContactdata() {
        return contactdata;
    }

    public void setContactdata(List<ContactGroupBean> contactdata) {
        this.contactdata = contactdata;
    }
}
