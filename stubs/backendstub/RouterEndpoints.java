/*
 * One ordered key set and its version are guarded by the class lock. addKey, which the search
 * handlers call from their register methods, bumps the version only when a key is new. The domain
 * handler reads the set and the version under that same lock, so a reply never pairs an old
 * version with a newer key list. Every address is built from the server's own port, so one local
 * server answers every key: the key becomes the first path segment, except for the two IM keys,
 * which get a bare host:port.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the platform's routing-table service (RouterManager's two calls), which can't be
 * had here. "GET /user/router/basicRouter" names the router host (domain key "app.syvero.com");
 * "POST /app.syvero.com/user/router/domain" returns the table that maps every domain key the app
 * uses to "127.0.0.1:PORT/<key>", so every service is this one server, told apart by the path.
 */
public final class RouterEndpoints {

    /** Key of the router service itself (IPGroupMgr.DOMAIN_BASIC_ROUTER). */
    static final String ROUTER_KEY = "app.syvero.com";

    /**
     * Every domain key the app's code names: the IPGroupMgr constants, the ToonConfigs net_*
     * defaults and the literal keys of the parts (grep of host-like literals in src/main/java).
     */
    private static final String[] KEYS = {
            "activities.service.example", "qiniu.zone1.example", "activities.toon.mobi", "apatch.syvero.com",
            "api.agency.syvero.com", "api.app.example", "api.app.forum.example",
            "api.app.service.example", "api.app.syvero.com", "api.appconfig.example",
            "api.appconfig.forum.example", "api.appconfig.service.example",
            "api.appconfig.syvero.com", "api.appdown.syvero.com", "api.apps.example",
            "api.appsettings.example", "api.auth.example", "api.authcard.example",
            "api.authen.syvero.com", "api.bjtoon.syvero.com", "api.caconfig.example",
            "api.card-auth.example", "api.cert-service.example", "api.certapply.service.example",
            "api.colleagues.example", "api.collect.example", "api.collect.syvero.com",
            "api.content.example", "api.css.example", "api.css.syvero.com", "api.discovery.example",
            "api.doorguard.example", "api.example", "api.feed.syvero.com", "api.feeds.example",
            "api.found.syvero.com", "api.gift.syvero.com", "api.group.syvero.com",
            "api.groupcontent.example", "api.groupcontent.forum.example",
            "api.groupcontent.platform.example", "api.groupcontent.syvero.com",
            "api.home-api.example", "api.host.example", "api.im.syvero.com", "api.imssl.syvero.com",
            "api.initialapp.syvero.com", "api.interact.example", "api.interact.syvero.com",
            "api.mix.syvero.com", "api.new.groupchat.syvero.com", "api.oauth.example",
            "api.pay.syvero.com", "api.plugin.syvero.com", "api.posts.example",
            "api.prompting.example", "api.prompting.syvero.com", "api.report.example",
            "api.report.syvero.com", "api.resource.example", "api.resource.syvero.com",
            "api.share.example", "api.signon.syvero.com", "api.staff.example",
            "api.staffcss.example", "api.theme.service.example", "api.theme.syvero.com",
            "api.tooncommon.syvero.com", "api.topic.example", "api.topiccontent.example",
            "api.topiccontent.syvero.com", "api.unreadtip.syvero.com", "apicams.service.example",
            "apicams.syvero.com", "app.api.example", "app.syvero.com", "backend.example",
            "beacon.doorguard.example", "beacon.toon.mobi", "bizcontact.qitoon.com",
            "bizcustomer.example", "bizcustomer.qitoon.com", "bucket.cdn-provider.example",
            "business.scanapp.example", "cardsearch.syvero.com", "cert-service.example",
            "checkin.example", "creditscore.syvero.com", "da.syswin.com", "demo.example",
            "emoji-service.example", "estate.scanapp.example", "feedback.example", "finder.example",
            "forum-content.example", "forum-group.example", "forum-main.example",
            "forum-points.example", "forum-posts.example", "gateway.example", "group.example",
            "group.service.example", "groupchatpay.example", "groupchatpay.syvero.com",
            "ibeacon.toon.mobi", "identity-api.example", "integral.example", "integral.syswin.com",
            "invitationprize.syvero.com", "new.api.facebag.syvero.com", "new.card.syvero.com",
            "new.contact.syvero.com", "new.contact.vendor.example", "new.group.forum.example",
            "new.group.syvero.com", "new.org.service.example", "new.org.syvero.com",
            "new.user.example", "new.user.portal.example", "new.user.syvero.com",
            "opensearch.syvero.com", "operatingplatform.service.example",
            "operatingplatform.syvero.com", "org-api.example", "orgoauth.example",
            "park.toon.syvero.com", "partner-api.example", "paygate.example", "paygate.syvero.com",
            "points-api.example", "points.example", "quota.example", "redpacket.example",
            "redpacket.syvero.com", "rooms.example", "scloud.syvero.com", "scloud.syvero.mobi",
            "scloud.toon.mobi", "searchrank.syvero.com", "service.example", "share.app.example",
            "share.toon.mobi", "staff.api.example", "storage.example", "syswincanteen.qitoon.com",
            "t200feedback.example", "test.domain.example", "topic.api.example",
            "user.service.example", "v2.api.socialaround.syvero.com",
            "v3.api.socialaround.syvero.com",
    };

    /** The table the server hands out; other parts may add the keys they serve. */
    private static final Set<String> sKeys = new LinkedHashSet<>(Arrays.asList(KEYS));

    /** Version of the table; it changes whenever a key is added. */
    private static int sVersion = 1;

    private RouterEndpoints() {
    }

    /** Adds a domain key to the table (for a key the code builds at run time). */
    public static synchronized void addKey(String key) {
        if (sKeys.add(key)) {
            sVersion++;
        }
    }

    public static void register(final BackendServer server) {
        server.route("", "/user/router/basicRouter", call -> {
            JsonObject entry = new JsonObject();
            entry.add(ROUTER_KEY, addresses(server, ROUTER_KEY));
            JsonArray basic = new JsonArray();
            basic.add(entry);
            JsonObject data = new JsonObject();
            data.add("basicRouter", basic);
            return data;
        });
        server.route(ROUTER_KEY, "/user/router/domain", call -> {
            synchronized (RouterEndpoints.class) {
                JsonArray domain = new JsonArray();
                for (String key : sKeys) {
                    JsonObject entry = new JsonObject();
                    entry.add(key, addresses(server, key));
                    domain.add(entry);
                }
                JsonObject data = new JsonObject();
                data.addProperty("version", String.valueOf(sVersion));
                data.add("domain", domain);
                return data;
            }
        });
    }

    private static JsonArray addresses(BackendServer server, String key) {
        JsonArray ips = new JsonArray();
        // The IM push addresses are parsed as host:port, so they carry no path.
        boolean hostPortOnly = key.equals("api.im.syvero.com") || key.equals("api.imssl.syvero.com");
        ips.add("127.0.0.1:" + server.port + (hostPortOnly ? "" : "/" + key));
        return ips;
    }
}
