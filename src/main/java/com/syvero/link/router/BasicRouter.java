package com.syvero.link.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class BasicRouter extends BaseModuleRouter {

    /**
     * 获取登录用户下的所有名片
     *
     * @param isSort 是否排序
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The provider reads the flag under the key "isSort", so the key string is the contract.
        params.put("isSort", isSort);
        Object object = AndroidRouter.open(scheme, "basicProvider", "/getAllMyCards", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "basicProvider", "/getAllMyCards");
                    }
                });
        if (object != null && object instanceof List) {
            // The cast is unchecked, so the elements are not verified as TNPFeed until they are
            // read.
            return (List<TNPFeed>) object;
        }
        return null;
    }

}
