/*
 * Handles taps on discovery list items. The tapped view's tag is parsed as an adapter position and
 * resolved to a DiscoveryListBean, which itemClick then acts on. A navigation entry (enterType 1)
 * just opens a tab of the main screen. Otherwise an operation log is submitted, and then either
 * the bean is handed back as the activity result (request code 10023) or a frame is opened for the
 * feed. The constructor used decides which mode applies.
 */
package com.syvero.round.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.round.adapter.DiscoveryHomeAdapter;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.TNPAppHomepageConfOut;
import com.syvero.round.router.CardModuleRouter;
import com.syvero.round.router.FrameModuleRouter;
import com.syvero.round.router.MainModuleRouter;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFeedItemClickListener implements View.OnClickListener {
    private Activity mContext;
    private DiscoveryHomeAdapter mAdapter;
    /**
     * Refreshed from the adapter on every itemClick. 0 logs moduleId "15", 1 logs "21", and any
     * other value logs no moduleId.
     */
    private int from = 0;
    /**
     * Stays 0 unless the second constructor is used. The value 10023 switches every logged item
     * type to returning the bean instead of navigating.
     */
    private int mRequestCode;
    private int enterType = 0;//0 默认  1 从navigation 点击进入
    private TNPAppHomepageConfOut tnpAppHomepageConfOut;

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
    }

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter, int requestCode) {
        mContext = context;
        mAdapter = adapter;
        mRequestCode = requestCode;
    }

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter, int enterType, TNPAppHomepageConfOut tnpAppHomepageConfOut) {
        mContext = context;
        mAdapter = adapter;
        this.enterType = enterType;
        this.tnpAppHomepageConfOut = tnpAppHomepageConfOut;
    }

    /**
     * Returns the feed id of the first card from getAllMyCards(true), or null when there are no
     * cards.
     */
    public String getCurrentFeedId() {
        List<TNPFeed> cardList = CardModuleRouter.getInstance().getAllMyCards(true);
        if (cardList != null && cardList.size() > 0) {
            return cardList.get(0).getFeedId();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (mAdapter != null && mContext != null) {
            // The tag is read as text, and a missing or non-numeric tag parses to -1 before
            // reaching getItem.
            int position = DiscoveryStringUtils.parseInt(String.valueOf(v.getTag()), -1);
            DiscoveryListBean itemBean = mAdapter.getItem(position);
            itemClick(mContext, itemBean);
        }
    }

    /**
     * The context argument is used for logging and navigation, while setResult and finish act on
     * mContext from the constructor.
     */
    public void itemClick(Activity context, DiscoveryListBean itemBean) {
        if (mAdapter != null) {
            from = mAdapter.getmFrom();
        }
        // A null bean stops here, after from has already been refreshed.
        if (itemBean == null) {
            return;
        }

        // enterType 1 skips logging and type handling entirely and opens the main activity at tab
        // index 2.
        if (enterType == 1) {//从首页导航进入，只跳转发现小Tab页
            MainModuleRouter.getInstance().openMainActivityFromMenu(context, 2);
            return;
        }

        // Types 1, 2, 5, 9 and 10 open a frame with "" and "社交". Types 6 and 7 open one with null
        // and "". Type 8 never navigates, and any other type does nothing.
        switch (itemBean.getViewType()) {
            case "1":
            case "2":
            case "5":
            case "9":
            case "10":
                // The payload holds moduleId (from the from value), an empty pageId, the feed id
                // as dataId and the view type as resultType. For from 0, feed "x" and type "1" it
                // is moduleId "15", pageId "", dataId "x", resultType "1".
                JSONObject bd = new JSONObject();
                try {
                    if (from == 0) {
                        bd.put("moduleId", "15");
                    } else if (from == 1) {
                        bd.put("moduleId", "21");
                    }
                    bd.put("pageId", "");
                    // The "" + prefix turns a null feed id into the text "null" rather than
                    // omitting the key.
                    bd.put("dataId", "" + itemBean.getFeedId());
                    bd.put("resultType", "" + itemBean.getViewType());
                    TNLLogger.OptInfoSubmit(context, null, "4", "", "15", bd.toString(), "4");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // In pick mode the bean goes back under the extra "result" and the activity
                // closes, so no frame is opened.
                if (mRequestCode == 10023) {
                    Intent intent = new Intent();
                    intent.putExtra("result", itemBean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                    return;
                }

                FrameModuleRouter.getInstance().openFrame(context, "", itemBean.getFeedId(), "社交");
                break;
            case "6":
            case "7":
                // Same log payload as the first group, built separately for types 6 and 7.
                JSONObject b = new JSONObject();
                try {
                    if (from == 0) {
                        b.put("moduleId", "15");
                    } else if (from == 1) {
                        b.put("moduleId", "21");
                    }
                    b.put("pageId", "");
                    b.put("dataId", "" + itemBean.getFeedId());
                    b.put("resultType", "" + itemBean.getViewType());
                    TNLLogger.OptInfoSubmit(context, null, "4", "", "15", b.toString(), "4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mRequestCode == 10023) {
                    Intent intent = new Intent();
                    intent.putExtra("result", itemBean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                    return;
                }
                FrameModuleRouter.getInstance().openFrame(context, null, itemBean.getFeedId(), "");
                break;
            // Type 8 only logs and, in pick mode, returns the bean. Outside pick mode nothing else
            // happens.
            case "8":
                JSONObject c = new JSONObject();
                try {
                    if (from == 0) {
                        c.put("moduleId", "15");
                    } else if (from == 1) {
                        c.put("moduleId", "21");
                    }
                    c.put("pageId", "");
                    c.put("dataId", "" + itemBean.getFeedId());
                    c.put("resultType", "" + itemBean.getViewType());
                    TNLLogger.OptInfoSubmit(context, null, "4", "", "15", c.toString(), "4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mRequestCode == 10023) {
                    Intent intent = new Intent();
                    intent.putExtra("result", itemBean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                    return;
                }
                break;
        }
    }
}
