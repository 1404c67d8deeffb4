package com.syvero.toongine.aewebview.view;

/**
 * Description  weiview api
 */

public interface IAEWebViewAPI {

    /**
     * Can go back
     *
     * @return the boolean
     */
    boolean canGoBack();

    /**
     * Can go forward
     *
     * @return the boolean
     */
    boolean canGoForward();

    /**
     * Go back
     *
     */
    void goBack();

    /**
     * Go forward
     *
     */
    void goForward();

    /**
     * Load url
     *
     * @param url the url
     */
    void loadUrl(String url);

    /**
     * Stop loading
     *
     */
    void stopLoading();

    /**
     * Reload
     *
     */
    void reload();

    /**
     * Gets title
     *
     * @return the title
     */
    String getTitle();

}
