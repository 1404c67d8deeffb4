// Stand-in for the 7moor customer-service SDK (com.moor.imkf), which no registry serves.
package com.moor.imkf.model.entity;

import java.io.Serializable;

/** An agent group of the customer service. */
public class Peer implements Serializable {

    private String id;

    private String name;

    public Peer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
