package com.syvero.addressBook.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Card模块内Router调用
 */
public class CardModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "cardProvider";

    public final String path_openRelationOfCard = "/openRelationOfCard";

    /**
     * Fire-and-forget call into the card module; no result or error callback is attached.
     */
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("bean", bean);
        AndroidRouter.open(scheme, host, path_openRelationOfCard, map)
                .call();
    }

}
