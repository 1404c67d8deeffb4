/*
 * Holds the routing-table key of the e-card service as a compile-time constant.
 */
package com.syvero.toon.citycore.common.configs;

/**
 * Domain keys of the city services, looked up in the routing table.
 */
public class ToonDomainConfig {

    /**
     * E-card service: card lists, details, claims and the master card.
     */
    public static class ECard {
        public static final String DOMAIN = "api.ecard.example";
    }
}
