/*
 * A process-wide singleton holding one AEWebView reference. setCurrentwebview sets it,
 * getCurWebview reads it and release clears it to null. Each new set replaces the earlier view.
 */
package com.syvero.toongine.adapter;

import com.syvero.toongine.aewebview.view.AEWebView;

/**
 * Holds the web view of the light app shown last, for the router's reload.
 */
public class ToongineBrowser {

    private static final ToongineBrowser INSTANCE = new ToongineBrowser();

    private AEWebView curWebview;

    private ToongineBrowser() {
    }

    public static ToongineBrowser getInstance() {
        return INSTANCE;
    }

    public void setCurrentwebview(AEWebView webview) {
        curWebview = webview;
    }

    public AEWebView getCurWebview() {
        return curWebview;
    }

    public void release() {
        curWebview = null;
    }
}
