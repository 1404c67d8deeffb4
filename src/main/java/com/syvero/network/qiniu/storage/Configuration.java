/*
 * Immutable upload settings, made only through Builder. The builder starts at Zone.zone1, so
 * build() without a zone() call targets that region.
 */
package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.common.Zone;

/**
 * Settings of an UploadManager.
 */
public final class Configuration {
    public final Zone zone;

    private Configuration(Builder builder) {
        zone = builder.zone;
    }

    public static class Builder {
        private Zone zone = Zone.zone1;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
