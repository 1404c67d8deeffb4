package com.syvero.addressBook.router;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * ContactModule内Router调用
 */
public class ContactModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "contactProvider";

    public final String path_showContactUnReadCount = "/showContactUnReadCount";

    /**
     * Pushes the unread count to the contact module; the count is boxed into the argument map.
     */
    public void showContactUnReadCount(int unReadCount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("unReadCount", unReadCount);
        AndroidRouter.open(scheme, host, path_showContactUnReadCount, map)
                .call();
    }

}
