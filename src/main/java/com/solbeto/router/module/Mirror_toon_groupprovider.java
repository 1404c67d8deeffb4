/*
 * Serves the group host by forwarding every path, unchanged, to its own forum route table, so
 * group paths and forum paths are the same set.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

/**
 * Route table of the group routes (host "groupProvider"): the groups are the forum module's, so
 * its paths are those of ForumProvider's table.
 */
public final class Mirror_toon_groupprovider implements IMirror {

    private final Mirror_toon_forumprovider forum;

    public Mirror_toon_groupprovider() throws Exception {
        // Each group table builds its own ForumProvider and ForumFeedProvider, separate from those
        // of any forum table. A missing method fails this constructor too.
        forum = new Mirror_toon_forumprovider();
    }

    @Override
    public void invoke(String path, ParamsWrapper params) throws Exception {
        forum.invoke(path, params);
    }
}
