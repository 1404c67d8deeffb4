package com.syvero.contact.router;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "forumProvider";
    /**
     * This second host is used only by getMyGroupCountBySearch; every other route in this class
     * uses host.
     */
    public final String FeedGroupHost = "forumFeedProvider";


    private final String path_getListGroupCardRX = "/getListGroupCardRX";
    private final String path_inviteGroupMember = "/inviteGroupMember";
    private final String path_getMyGroupCountBySearch = "/getMyGroupCountBySearch";

    /**
     * 获取群组名片列表
     */
    public Observable<TNPGroupCardListOutput> getListGroupCard(final TNPGetGroupMemberInputForm input) {
        HashMap hashMap = new HashMap();
        hashMap.put("input", input);
        // The result is cast unchecked to an Observable of TNPGroupCardListOutput and handed back
        // untouched.
        return (Observable<TNPGroupCardListOutput>) AndroidRouter.open(scheme, host, path_getListGroupCardRX, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(GroupModuleRouter.class.getSimpleName(), scheme, host, path_getListGroupCardRX, reason);
                    }
                });
    }

    public void inviteGroupMember(final TNPInviteGroupMemberInputForm inputForm, final ToonModelListener<TNPGroupMemberInviteOutput> modelListener) {
        HashMap hash = new HashMap();
        hash.put("inputForm", inputForm);
        // The listener is passed inside the map and the route returns nothing, so the invite
        // outcome can only reach the caller through modelListener.
        hash.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_inviteGroupMember, hash).call();
    }

    public int getMyGroupCountBySearch(String feedId, String type, String searchContent) {
        HashMap hash = new HashMap();
        hash.put("feedId", feedId);
        hash.put("type", type);
        hash.put("searchContent", searchContent);
        Object count = AndroidRouter.open(scheme, FeedGroupHost, path_getMyGroupCountBySearch, hash).getValue(new Reject() {
            @Override
            public void call(Exception reason) {
                printErrorLog(GroupModuleRouter.class.getSimpleName(), scheme, host, path_getMyGroupCountBySearch, reason);
            }
        });
        // A null reply becomes 0; otherwise the value must be an Integer. For example, a reply of
        // 5 returns 5.
        return count == null ? 0 : (int) count;
    }
}
