/*
 * Binds a voice clip item by placing a VoicePlayView inside the item's block and sending play
 * clicks to the shared ContentAudioController. When the controller reports that this position on
 * this screen is the one currently playing, its existing view is detached from its old parent and
 * reused, so a rebind does not replace the playing view; otherwise a new view is built for the
 * clip. onDestroy detaches the view, and startVoicePlay plays it when it is visible.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.modular.audio.ContentAudioController;
import com.syvero.content.view.VoicePlayView;
import com.syvero.toon.common.utils.AppContextUtils;

public class ContentDetailVoiceBinder extends AContentDetailBinder{
    private ContentDetailVoiceBean mVoiceBean;
    private VoicePlayView voicePlayView = null;
    /**
     * Captured once when the binder is created; new play views are built with it, and binding
     * stops when it is null.
     */
    private Activity currentActivity = AppContextUtils.getCurrentActivity();

    public ContentDetailVoiceBinder(IContentDetailItemBean mBean){
        super(mBean);
        if(mBean instanceof  ContentDetailVoiceBean){
            this.mVoiceBean = (ContentDetailVoiceBean) mBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        if(holder != null){
            LinearLayout block = (LinearLayout) holder.findViewById(R.id.content_detail_voice_block);

            // The block is emptied first so each bind leaves at most one play view in it.
            block.removeAllViews();
            bindVoice(block, position);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_voice;
    }

    private void bindVoice(@NonNull final LinearLayout block, final int position) {
        if(block != null && mVoiceBean != null){
            // Both lookups are keyed by the bean's screen identification; reuse requires the
            // stored position to equal this position and a non-null view.
            VoicePlayView currentPlayView = ContentAudioController.getInstance().getCurrentPlayView(mVoiceBean.getScreenIdentification());
            int currentVoicePlayPosition = ContentAudioController.getInstance().getCurrentVoicePlayPosition( mVoiceBean.getScreenIdentification());
            if (currentVoicePlayPosition == position && currentPlayView != null) {
                voicePlayView = currentPlayView;
                // A view can have only one parent, so the reused view must leave its old parent
                // before addView below, which would otherwise throw IllegalStateException.
                if (voicePlayView.getParent() != null) {
                    ((ViewGroup) voicePlayView.getParent()).removeView(voicePlayView);
                }
            } else {
                if (currentActivity == null) {
                    return;
                }
                voicePlayView = new VoicePlayView(currentActivity);
                if(mVoiceBean != null){
                    voicePlayView.setVoice(mVoiceBean.getResUrl(), mVoiceBean.getDuration());
                }
            }
            if(voicePlayView != null){
                // Position and click listener are set on every bind, including for a reused view,
                // so clicks report this binder's position and screen.
                voicePlayView.setPosition(position);
                voicePlayView.setOnPlayClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        ContentAudioController.getInstance().record(voicePlayView, position, mVoiceBean.getScreenIdentification());
                    }
                });
                block.addView(voicePlayView);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != voicePlayView && null != voicePlayView.getParent()) {
            ((ViewGroup) voicePlayView.getParent()).removeView(voicePlayView);
        }
        voicePlayView = null;
        super.onDestroy();
    }

    public void startVoicePlay(){
        // Plays only when a view exists and is visible.
        if(voicePlayView != null && voicePlayView.getVisibility() == View.VISIBLE){
            voicePlayView.doPlayAction();
        }
    }
}
