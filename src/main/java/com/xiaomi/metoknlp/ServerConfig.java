/*
 * Process-wide setting for device discovery: a base URL and an enabled flag that starts false.
 */
package com.xiaomi.metoknlp;

/**
 * Where device discovery reports to, and whether it runs at all (off until configured).
 */
public class ServerConfig {

    private static ServerConfig instance;

    private String baseUrl = "";
    private boolean enabled;

    /**
     * Lazily creates the one shared instance; it is synchronized so two first callers cannot
     * create two.
     */
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
