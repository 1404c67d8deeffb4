/*
 * Base binder for a recommendation block. It adds an arrow to the title that opens a one-entry
 * menu for hiding recommendations. Tapping the arrow region opens an operate dialog. Choosing the
 * entry calls the subclass's `onArrowClicked`. The outcome comes back through
 * `onBlockRecommendState`, which shows a dialog and posts a `BlockRecommendEvent` on success, or
 * shows a toast when there is no network.
 */
package com.syvero.trends.module.recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.EventDispatcher;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.view.OnTouchAreaListener;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.module.ContainerBinderFactory;
import com.syvero.trends.module.TrendsContainerBinder;
import com.syvero.trends.module.arrow.BlockRecorder;
import com.syvero.trends.module.event.BlockRecommendEvent;
import com.syvero.trends.util.TrendsLog;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendsRecommendBinder extends TrendsContainerBinder<TrendsHomePageRecommendContentItem> implements TrendsRecommendResponder {
    private static final String TAG = "TrendsRecommendBinder";
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();
    private final Context mContext;
    private final BlockRecorder mBlockRecorder;

    public TrendsRecommendBinder(Context context, TrendsHomePageListItem trends, ContainerBinderFactory<TrendsHomePageRecommendContentItem> factory) {
        super(trends, factory);
        this.mContext = context;
        this.mBlockRecorder = new BlockRecorder(context, SharedPreferencesUtil.getInstance().getUserId(), "1");
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int typePosition) {
        super.onBindViewHolder(viewHolder, position, typePosition);
        // The title is styled from customization keys, with falls back to 0. It gets its
        // right-hand arrow drawable before the touch listener is set, because the click area is
        // measured from that drawable.
        TextView txt = viewHolder.getTextView(R.id.trends_container_title);
        if (txt != null) {
            CustomizationUtils.customizationFontSizeAndColor
                    (txt, "60_0_text_title_font", 0, "60_0_text_title_color", 0);
            Drawable arraw = ToonConfigs.getInstance().getDrawable("m2", R.drawable.icon_trends_arraw);
            txt.setCompoundDrawablesWithIntrinsicBounds(null, null, arraw, null);
            txt.setOnTouchListener(mOnTouchAreaListener);
        }
    }

    /**
     * Returns the region taken by the right compound drawable, index 2, in the parent's
     * coordinates. For example, right 500, right padding 10, drawable width 24 and left compound
     * padding 8 give left 458. If there is no right drawable, the exception is logged and an
     * all-zero rect is returned.
     */
    private static Rect getClickRect(TextView text) {
        Rect rect = new Rect();
        try {
            Drawable[] drawables = text.getCompoundDrawables();
            Drawable drawable = drawables[2];
            Rect temp = drawable.getBounds();
            rect.left = text.getRight() - text.getPaddingRight() - temp.width() - text.getCompoundPaddingLeft();
            rect.top = text.getTop();
            rect.right = text.getRight();
            rect.bottom = text.getBottom();
        } catch (Exception e) {
            TrendsLog.d(TAG, "can not found drawables in textview");
        }

        return rect;
    }

    @Override
    public void onBlockRecommendState(int code, String errorMsg) {
        switch (code) {
            case STATE_HIDE_RECOMMEND_SUCCESS:
                showBlockedToast();
                // The show type of the current trend is read with -1 as the fallback. The event is
                // posted only when a real type is present, so listeners can drop blocks of that
                // type.
                int type = CommonUtils.nonNull(getItemBean().getTrends().getShowType(), -1);
                if (type != -1) {
                    EventDispatcher.post(new BlockRecommendEvent(type));
                }
                break;
            case STATE_HIDE_RECOMMEND_FAIL:
                break;
            case ERROR_NON_NETWORK:
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
                break;
            case ERROR_UNKNOWN:
                break;
        }
    }

    /**
     * Shows a prompt dialog with a title, a message and a single confirm button. The confirm
     * callback does nothing further.
     */
    private void showBlockedToast() {
        Activity tempAct = CommonUtils.getActivity(mContext);
        if (tempAct != null) {
            mViewModuleRouter.showDialog(tempAct,
                    tempAct.getString(R.string.trends_dialog_title_prompt),
                    tempAct.getString(R.string.content_binder_arrow_menu_recommend_blcok), "",
                    tempAct.getString(R.string.trends_dialog_title_confirm), new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                        }
                    });
        }
    }

    private final OnTouchAreaListener mOnTouchAreaListener = new OnTouchAreaListener() {
        @Override
        public Rect getClickArea(View v) {
            return getClickRect((TextView) v);
        }

        @Override
        public void onClickArea(View v) {
            Activity activity = CommonUtils.getActivity(v);
            if (activity != null) {
                // Parallel lists: label, colour and action code share an index. The dialog returns
                // the chosen index, which is mapped back to the action code. Code 7 is the
                // block-recommendation action.
                final List<Integer> dialogItemList = new ArrayList<>();
                final List<String> nCLeft = new ArrayList<>();
                final List<Integer> nCColor = new ArrayList<>();

                nCLeft.add(activity.getString(R.string.content_binder_arrow_menu_recommend));
                nCColor.add(ResourcesUtils.getColor(R.color.c14));
                dialogItemList.add(7);

                if (mViewModuleRouter == null) {
                    mViewModuleRouter = new ViewModuleRouter();
                }
                mViewModuleRouter.showOperateDialog(activity, nCLeft, nCColor, 1, false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer index) {
                        // Rejects a null or out-of-range index before looking up the code, so a
                        // cancelled or unexpected selection does nothing.
                        if (index != null && index >= 0
                                && dialogItemList.size() > index
                                && dialogItemList.get(index) == 7) {
                            // 屏蔽推荐
                            onArrowClicked();
                        }
                    }
                });
            }
        }
    };

    /**
     * Subclasses start the block request here. They should report the result through
     * `onBlockRecommendState` using the responder codes.
     */
    public abstract void onArrowClicked();
}
