/*
 * Keeps one lazily created holder for a shared PriderexBaseContext, plus a string cache that is
 * emptied when the holder is released.
 */
package com.dorsatec.tsc;

import com.priderex.caesar.sdksync.PriderexBaseContext;

import java.util.HashMap;
import java.util.Map;

final class ContextHolder {

    private static ContextHolder instance = null;

    private PriderexBaseContext baseContext;

    private Map<String, String> cache = new HashMap<String, String>();

    protected ContextHolder() {
    }

    /**
     * 获取实例对象
     */
    protected static ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    protected static void release() {
        // Needs a live instance since the last release, because it reads instance directly; the
        // next getInstance afterwards builds a fresh holder with no base context.
        instance.cache.clear();
        instance = null;
    }

    protected final PriderexBaseContext getBaseContext() {
        return baseContext;
    }

    protected final void setBaseContext(PriderexBaseContext baseContext) {
        this.baseContext = baseContext;
    }
}
