/*
 * Lazily created singleton that keeps the WebSettings of open browsers and one text zoom, starting
 * at 100 percent. addObserver ignores null and duplicates and applies the current zoom right away,
 * so a newly opened page matches the rest. deleteObserver must be called when a WebView goes away,
 * or its settings stay referenced.
 */
package com.syvero.toon.mwap.utils.sharewebview.changefont;

import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器字体设置：登记打开中的WebView设置，字体大小对它们统一生效
 */
public class BrowserSettings {

    private static final int DEFAULT_TEXT_ZOOM = 100;

    private static volatile BrowserSettings instance;

    private final List<WebSettings> observers = new ArrayList<>();

    private int textZoom = DEFAULT_TEXT_ZOOM;

    private BrowserSettings() {
    }

    public static BrowserSettings getInstance() {
        if (instance == null) {
            synchronized (BrowserSettings.class) {
                if (instance == null) {
                    instance = new BrowserSettings();
                }
            }
        }
        return instance;
    }

    public synchronized void addObserver(WebSettings settings) {
        if (settings != null && !observers.contains(settings)) {
            observers.add(settings);
            settings.setTextZoom(textZoom);
        }
    }

    public synchronized void deleteObserver(WebSettings settings) {
        observers.remove(settings);
    }
}
