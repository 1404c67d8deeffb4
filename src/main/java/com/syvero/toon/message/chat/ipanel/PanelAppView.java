/*
 * Shows the chat app panel. On the first obtainView it builds a tag chooser docked at the bottom
 * and an AppComponentView filling the space above, and wires them both ways. Tag clicks log the
 * action and switch pages, and page changes reselect the matching tag. A changed tag list
 * refreshes the page data. The panel mode is passed to the chooser only at build time, so
 * setAppPanelMode must come before the first obtainView.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.customviews.AppTagChooser;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.utils.PanelHelper;

import java.util.List;

public class PanelAppView extends RelativeLayout implements IPanel {

    private AppComponentView mAppView;
    private AppTagChooser mAppTagChooser;
    private OnPanelItemClickListener mOnPanelItemClickListener;
    private String mAppPanelMode;

    public PanelAppView(Context context) {
        super(context);
    }

    /**
     * The listener is stored here and handed to the app view only when obtainView builds it.
     */
    public PanelAppView(Context context, OnPanelItemClickListener listener) {
        this(context);
        mOnPanelItemClickListener = listener;
    }

    @Override
    public View obtainView() {
        // mAppView doubles as the built-once guard; later calls return the same already-populated
        // view.
        if (mAppView == null) {
            RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
            mAppTagChooser = new AppTagChooser(getContext());
            mAppTagChooser.setAppPanelMode(mAppPanelMode);
            tagParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(mAppTagChooser, tagParams);

            LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, mAppTagChooser.getId());
            // A bottom margin equal to the tag bar height makes the pages end where the tag bar
            // begins.
            params.bottomMargin = tagParams.height;
            mAppView = (AppComponentView) new AppComponentView(getContext()).obtainView();
            addView(mAppView, params);

            if (mOnPanelItemClickListener != null) {
                mAppView.setOnPanelItemClickListener(mOnPanelItemClickListener);
            }

            mAppTagChooser.setOnTagListener(new AppTagChooser.OnTagListener() {
                @Override
                public void onTagClick(String type) {
                    // Records the tag click with its type before switching pages.
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3",  type, null, null, "4");
                    mAppView.switchPageByType(type);
                }

                @Override
                public void onTagChanged(List<ItemApp> increases) {
                    mAppView.refreshDatas(increases);
                }
            });

            mAppView.setOnPageTypeChangeListener(new AppComponentView.OnPageTypeChangeListener() {
                @Override
                public void onChange(String selectedPageType) {
                    mAppTagChooser.changeTag(selectedPageType);
                }
            });
            // Starts the first load of tags with an empty current tag, after both listeners are in
            // place.
            mAppTagChooser.fillChild("");

        }
        return this;
    }

    public void setAppPanelMode(String appPanelMode) {
        this.mAppPanelMode = appPanelMode;
    }
}
