/*
 * Loads the chat messages that matched a search key in one conversation and feeds them to a list
 * adapter for the detail activity. getIntentData reads the title, talker, own feed id and key from
 * the launching intent and asks the model for matching messages. Its callback refills chatLogList,
 * which the adapter from getGsAdapter reads directly, so that list object is shared state and must
 * keep its identity. Each row shows an avatar chosen by message type, the title and a one-line
 * highlighted subtitle, and a tap opens the chat at that message. getIntentData should run before
 * rows are bound, because binding and clicks read searchKey and myFeedId.
 */
package com.syvero.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.databinding.rv.ViewHolder;
import com.syvero.search.adapter.rv.CommonAdapter;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.view.activities.GsChatLogDetailActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class GsChatLogDetailPresenter extends BasePresenter<GsChatLogDetailActivity, GreatSearchModel> {
    private String myFeedId;
    String searchKey;
    /**
     * Handed by reference to the adapter, so it is cleared and refilled in place and never
     * replaced by a new list.
     */
    List<GsChatLogBean> chatLogList = new ArrayList<>();
    private String title;
    private String talkerId;
    private CommonAdapter<GsChatLogBean> gsAdapter;

    public GsChatLogDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    public void getIntentData(Intent intent) {
        title = intent.getStringExtra("title");
        talkerId = intent.getStringExtra("talkerId");
        myFeedId = intent.getStringExtra("myFeedId");
        searchKey = intent.getStringExtra("searchKey");
        getModel().getChatLog2(searchKey, talkerId, myFeedId, new GreatSearchModel.ResultCallBack<List<GsChatLogBean>>() {
            @Override
            public void getResult(List<GsChatLogBean> result) {
                // Clearing first makes each result replace the previous contents rather than
                // append to them.
                chatLogList.clear();
                if (result != null && !result.isEmpty()) {
                    chatLogList.addAll(result);
                    getGsAdapter().notifyDataSetChanged();
                    // The tip joins resource strings around the count and the key; with 3 results
                    // and key "abc" it reads total text + "3" + unit text + "abc" + suffix text.
                    getView().setTipMsg(getContext().getString(R.string.chatLogDetail_total) + chatLogList.size() + getContext().getString(R.string.chatLogDetail_unit) + searchKey + getContext().getString(R.string.chatLogDetail_RelativeChatCount));
                } else {
                    // A null or empty result reports failure code 1 with the no-result message
                    // instead of a count.
                    getView().onFail(1, getContext().getString(R.string.great_search_activity_no_result));
                }
                // Runs in both branches, so the loading dialog ends whether or not anything
                // matched.
                getView().dismissLoadingDialog();
            }
        });
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds the adapter on the first call and returns the same instance afterwards, so
     * notifyDataSetChanged in getResult reaches the adapter the view holds.
     */
    public CommonAdapter getGsAdapter() {
        if (gsAdapter == null) {
            gsAdapter = new CommonAdapter<GsChatLogBean>(getContext(), chatLogList, R.layout.item_card) {
                @Override
                public void convert(ViewHolder holder, GsChatLogBean bean) {
                    View itemView = holder.itemView;
                    TextView nameTv = (TextView) itemView.findViewById(R.id.name);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.subTitle);
                    ShapeImageView shapeIv = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
                    TextView lineBottom = (TextView) itemView.findViewById(R.id.lineBottom);

                    //设置头像
                    String type = bean.getMessageType();
                    String avatarId = bean.getAvatarId();
                    // Type "1" draws the avatar from the talker's feed id; type "2" uses the fixed
                    // id "15" with a false flag; any other type sets no avatar here.
                    if ("1".equals(type)) {
                        GreatSearchRouter.setHeadImg(bean.getTalkerFeedId(), avatarId, shapeIv);
                    } else if ("2".equals(type)) {
                        GreatSearchRouter.setHeadImg("15", avatarId, shapeIv, false);
                    }
                    SearchCustomUtil.setItemTextColorFont(nameTv, "72_0_text_color", R.color.c12, "72_0_text_font", 16, subTitleTv, "72_0_text_subtitle_color", R.color.c9, "72_0_text_subtitle_font",
                            13, null, null, 0, null, 0);

                    //设置标题
                    String title = bean.getTitleName();
                    nameTv.setText(title);

                    //设置subTitle
                    bean.getSubTitle();
                    // The subtitle is made visible, limited to one line and ellipsized at the end
                    // before its highlighted text is set.
                    setSubTitle(true, subTitleTv);
                    ActivityUtil.setHighLight(bean.getSubTitle(), subTitleTv, null, searchKey, true);

                    //item OnClick
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reported position is one-based and comes from indexOf on the
                            // list, so the first row reports 1.
                            BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick",
                                    searchKey, bean.getTalkerFeedId(), "聊天记录", chatLogList.indexOf(bean) + 1);
                            // Starts at "52", so type "1" and any unknown type open with "52", and
                            // only type "2" opens with "53".
                            String chatType = "52";
                            if ("1".equals(type)) {
                                chatType = "52";
                            } else if ("2".equals(type)) {
                                chatType = "53";
                            }
                            // The cast requires the presenter's context to be an Activity.
                            GreatSearchRouter.openGroupChatActivityBySeqId((Activity) getContext(), chatType, myFeedId,
                                    bean.getTalkerFeedId(), 1, bean.getSeqId());
                        }
                    });
                    // indexOf returns the first equal element, so the last-row test uses list
                    // position; only the last row gets its bottom divider margins set to zero.
                    int indexOf = chatLogList.indexOf(bean);
                    if (indexOf == (chatLogList.size() - 1)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        lineBottom.setLayoutParams(layoutParams);
                    }
                }
            };
        }

        return gsAdapter;
    }

    /**
     * true shows the view as a single line ending in an ellipsis; false hides it with GONE so it
     * takes no layout space.
     */
    private void setSubTitle(boolean visible, TextView view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
