/*
 * Holds only a nullable row key for the discovery_home_cache table, with a getter, a setter and
 * two constructors.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "discovery_home_cache".
 */
public class DiscoveryHomeCache {

    private Long id;

    public DiscoveryHomeCache() {
    }

    public DiscoveryHomeCache(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
