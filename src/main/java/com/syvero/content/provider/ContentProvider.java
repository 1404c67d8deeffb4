package com.syvero.content.provider;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "contentProvider", scheme = "toon")
public class ContentProvider {
    @Deprecated
    @RouterPath("/enableCreateTopic")
    public String enableCreateTopic() {
        // Always reports "1", so callers reading this flag are never refused topic creation.
        return "1";
    }

    @Deprecated
    @RouterPath("/enableCreateGroup")
    public String enableCreateGroup() {
        // Always reports "1", so group creation is never refused through this path.
        return "1";
    }
}
