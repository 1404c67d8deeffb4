/*
 * Implements the content broadcast interface by posting events on the shared RxBus singleton
 * rather than as Android broadcasts. Three methods send a bare Intent whose "purpose" extra names
 * the event and whose other extras carry the ids. Publish and comment results go out as typed
 * event objects instead. Subscribers must therefore filter by type and, for Intents, by the
 * purpose string.
 */
package com.syvero.content.util;

import android.content.Intent;

import com.syvero.content.bean.output.CommentEvent;
import com.syvero.content.bean.output.ContentPublishEvent;
import com.syvero.content.interfaces.IContentBroadcast;
import com.syvero.toon.common.base.RxBus;

public class BroadcastUtils implements IContentBroadcast {

    @Override
    public void broadcastWithForumClassify(String forumId, String classifyId, String classifyName, String feedId, int status) {
        Intent intent = new Intent();
        // Subscribers can tell these Intent events apart only by this purpose value, so it must
        // match whatever reads it.
        intent.putExtra("purpose", "broadcastWithForumClassify");
        intent.putExtra("forumId", forumId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("feedId", feedId);
        intent.putExtra("status", status);
        RxBus.getInstance().send(intent);
    }

    @Override
    public void broadcastWithDetailDelete(String contentId, String feedId, int sourceCannel) {
        Intent intent = new Intent();
        intent.putExtra("purpose", "broadcastWithDetailDelete");
        intent.putExtra("contentId", contentId);
        intent.putExtra("feedId", feedId);
        intent.putExtra("sourceCannel", sourceCannel);
        RxBus.getInstance().send(intent);
    }

    @Override
    public void broadcastWithPublish(String feedid, String result, int sourceCannel) {
        // Publish results use a typed event rather than an Intent, so only subscribers that filter
        // for ContentPublishEvent receive them.
        ContentPublishEvent event = new ContentPublishEvent();
        event.setFeedId(feedid);
        event.setResult(result);
        event.setSourceCannel(sourceCannel);
        RxBus.getInstance().send(event);
    }

    @Override
    public void broadcastDoLike(int sourceChannel, String feedId, String contentId) {
        Intent intent = new Intent();
        // The purpose string here is "broadcaseDoLike", not the method name, so a subscriber has
        // to compare against exactly this spelling.
        intent.putExtra("purpose", "broadcaseDoLike");
        intent.putExtra("sourceChannel", sourceChannel);
        intent.putExtra("contentId", contentId);
        intent.putExtra("feedId", feedId);
        RxBus.getInstance().send(intent);
    }

    @Override
    public void broadcastComment(int sourceChannel) {
        CommentEvent event = new CommentEvent();
        event.setSourceChannel(sourceChannel);
        RxBus.getInstance().send(event);
    }
}
