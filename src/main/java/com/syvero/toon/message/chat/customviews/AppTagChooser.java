/*
 * Tag row for the app page of the input panel. fillTags empties the container and passes it to
 * AppPanelHelper, together with this chooser, the panel mode and the tag listener. createTag
 * builds one clickable text tag per app group. The mode and listener are read when fillTags runs,
 * so both must be set before it.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.utils.AppPanelHelper;
import com.syvero.toon.message.chat.utils.PanelHelper;

import java.util.List;

/**
 * Tags of the input panel's app page: one per app group, loaded from the server for the panel's
 * chat mode.
 */
public class AppTagChooser extends TagChooser {

    private OnTagListener mOnTagListener;
    private String mAppPanelMode;

    public AppTagChooser(Context context) {
        super(context);
    }

    public void setAppPanelMode(String appPanelMode) {
        mAppPanelMode = appPanelMode;
    }

    public void setOnTagListener(OnTagListener onTagListener) {
        mOnTagListener = onTagListener;
    }

    @Override
    public void fillTags(ViewGroup tagContainer, String curTag) {
        // Clearing first means a refill never keeps tags left over from an earlier load.
        tagContainer.removeAllViews();
        AppPanelHelper.getInstance().getListInputPanelApp(mAppPanelMode, this, tagContainer, mOnTagListener);
    }

    /**
     * Each tag is one default bottom-child width wide and fills the row's height. Its view tag
     * holds groupId, which is how changeTag finds it.
     */
    public View createTag(final String groupId, String groupName) {
        TextView tag = new TextView(getContext());
        tag.setLayoutParams(new LinearLayout.LayoutParams(PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()), LinearLayout.LayoutParams.MATCH_PARENT));
        tag.setGravity(Gravity.CENTER);
        tag.setText(groupName);
        tag.setTag(groupId);
        tag.setBackgroundResource(com.solvotec.im.R.drawable.selector_choice_emoji);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener is told, so the listener already sees
                // the new tag selected; a null listener only skips the callback.
                changeTag(groupId);
                if (mOnTagListener != null) {
                    mOnTagListener.onTagClick(groupId);
                }
            }
        });
        return tag;
    }

    public interface OnTagListener {
        void onTagClick(String type);

        void onTagChanged(List<ItemApp> increases);
    }
}
