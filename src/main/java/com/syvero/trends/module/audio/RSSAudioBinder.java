/*
 * Binds the audio part of a feed entry into a list row. Each bind empties the row's voice
 * container. It then either takes over the play view that the shared audio controller reports as
 * playing at this position for this screen, or builds a fresh view from the entry's media content.
 * The chosen view gets its position and a throttled play-click listener that reports back to the
 * controller, is detached from any earlier parent and is added to the container, so a playing view
 * survives row rebinding.
 */
package com.syvero.trends.module.audio;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.modular.audio.ContentAudioController;
import com.syvero.content.view.VoicePlayView;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.TrendsRSSBinder;

public class RSSAudioBinder extends TrendsRSSBinder {
    private VoicePlayView voicePlayView = null;
    /**
     * Captured once when the binder is constructed; if it is null, no new play view can be built
     * and binding stops before anything is added.
     */
    private Activity currentActivity = AppContextUtils.getCurrentActivity();
    private String screen;

    public RSSAudioBinder(TrendsHomePageSocialContent bean, int screen) {
        super(bean, R.layout.trends_binder_home_audio);
        // Kept as a string because the controller's lookups and record call key their per-screen
        // state by this string.
        this.screen = String.valueOf(screen);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payloadsSize) {
        super.onBindViewHolder(holder, position, payloadsSize);
        LinearLayout llVoice = (LinearLayout) holder.findViewById(R.id.trends_rss_content);
        //每次onBind先置空
        llVoice.removeAllViews();
        // Runs after the container is emptied, so a recycled row never shows the views of an
        // earlier bind.
        bindVoice(llVoice, position);
    }

    @Override
    protected int getRSSLayoutId() {
        return R.layout.trends_rss_audio;
    }

    private void bindVoice(@NonNull LinearLayout vVoiceContainer, final int position) {
        MediaBean nPicContent = getRSSBean().getMediaContent();
        if (vVoiceContainer == null || nPicContent == null) {
            return;
        }

        // Both lookups use the same screen key, so a view playing on another screen is never
        // picked up here.
        VoicePlayView voicePlayView = ContentAudioController.getInstance().getCurrentPlayView(screen);
        int currentVoicePlayPosition = ContentAudioController.getInstance().getCurrentVoicePlayPosition(screen);
        //当前播放位置与本条相同且已有播放视图时，复用该视图，否则新建
        if (currentVoicePlayPosition == position && voicePlayView != null) {
            this.voicePlayView = voicePlayView;
        } else {
            if (currentActivity == null) {
                return;
            }
            this.voicePlayView = new VoicePlayView(currentActivity);
            if (nPicContent != null) {
                this.voicePlayView.setVoice(nPicContent.getResUrl(), nPicContent.getDuration());
            }
        }

        if (this.voicePlayView != null) {
            this.voicePlayView.setPosition(position);
            this.voicePlayView.setOnPlayClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Reads the field when the click happens, so it records whichever view this
                    // binder bound most recently.
                    ContentAudioController.getInstance().record(RSSAudioBinder.this.voicePlayView, position, screen);
                }
            });

            ViewParent parent = this.voicePlayView.getParent();
            //不为空而且是ViewGroup,就移除掉该VoicePlayView
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) this.voicePlayView.getParent();
                viewGroup.removeView(this.voicePlayView);
            }
            vVoiceContainer.addView(this.voicePlayView);
        }
    }
}
