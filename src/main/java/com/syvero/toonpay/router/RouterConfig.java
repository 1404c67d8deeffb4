/*
 * Project log name plus the scheme and host names used to reach other modules' routers through
 * AndroidRouter.
 */
package com.syvero.toonpay.router;

public class RouterConfig {

    public static final String PROJECT_NAME = "toonpay";

    public static final String SCHEME = "toon";

    public static final String FEED_HOST = "feedProvider";

    public static final String MESSAGE_HOST = "messageProvider";

    public static final String VIEW_HOST = "viewProvider";

    public static final String CONTACT_HOST = "contactProvider";
}
