/*
 * Shows a forum's announcement history and lets the creator publish or delete entries. The
 * activity reads the viewer's role and two feed ids from the launching intent and builds a
 * presenter from those ids. It forwards list taps, long presses, the header button and returned
 * activity results to that presenter, which answers through showData, the toast methods,
 * showDeleteDialog and refreshView. The code relies on initDataFromFront running before
 * onCreateHeader and onCreateContentView, since the header checks aspect and the presenter needs
 * the ids. setViewListener and initDataForActivity in turn need the list view and presenter made
 * in onCreateContentView.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAnnouncementAdapter;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.interfaces.OnItemClickListenerThrottle;
import com.syvero.forum.presenter.ForumAnnouncementPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子公告历史记录界面
 */
public class ForumAnnouncementActivity extends BaseTitleActivity implements ForumAnnouncementContract.View {
    /**对外传递参数*/
    private String cardId;
    /**
     * Id of the visited feed, read from the "beVisitFeedId" extra; cardId comes from
     * "visitFeedId". Both are handed to the presenter's constructor.
     */
    private String feedId;

    /**
     * Created in onCreateContentView and set to null in onDestroy after the presenter is told to
     * release itself.
     */
    private ForumAnnouncementContract.Presenter mPresenter;

    private ListView announcementList;
    private ForumAnnouncementAdapter mAdapter;
    private View mView;
    /**
     * Read once in initDataFromFront, it decides both whether the release button appears and
     * whether showDeleteDialog does anything.
     */
    private int aspect;//角色，3为创建者

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Bundle.getInt yields 0 when the key is absent, so a missing role is treated like any
        // non-creator role.
        aspect = getIntent().getExtras().getInt(CommonConfig.ASPECT);
        cardId = getIntent().getStringExtra("visitFeedId");
        feedId = getIntent().getStringExtra("beVisitFeedId");

    }

    @Override
    public Header onCreateHeader(RelativeLayout rlMainLayout) {
        Header.Builder builder = new Header.Builder(this, rlMainLayout);
        builder.setTitle(R.string.announcement).
                setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Only role 3 gets the right-hand button; what the tap does is left to the presenter.
        if (aspect == 3) {
            builder.setRightButton(R.string.released, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.rightButtonClick();
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Built here, after initDataFromFront has filled cardId and feedId, so the presenter gets
        // the intent's ids.
        mPresenter = new ForumAnnouncementPresenter(this, cardId, feedId);
        mView = View.inflate(getContext(), R.layout.activity_forum_announcement_list, null);
        announcementList = mView.findViewById(R.id.announcement_list_listview);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Taps arrive through the listener's onItemClickBack and go straight to the presenter with
        // the original position and id.
        announcementList.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.listItemClick(parent, view, position, id);
            }
        });
        announcementList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true marks the long press as consumed, so the list does not also
                // report a normal click for it.
                return true;
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts loading once the list view and presenter exist; the result comes back through
        // showData.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<ForumAnnouncementBean> list) {
        // Each call builds a fresh adapter and replaces the old one, so the whole list is redrawn
        // from the given data.
        mAdapter = new ForumAnnouncementAdapter(getContext(), list);
        announcementList.setAdapter(mAdapter);
    }

    @Override
    public void showTextViewPrompt(String str) {
        // Uses the application context rather than this activity for the prompt.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), str);
    }

    @Override
    public void showErrorToast(String hint) {
        // Null or empty hints produce no toast; showOkToast below applies the same rule.
        if(!TextUtils.isEmpty(hint)){
            ToastUtil.showErrorToast(hint);
        }
    }

    @Override
    public void showOkToast(String hint) {
        if(!TextUtils.isEmpty(hint)){
            ToastUtil.showOkToast(hint);
        }
    }

    @Override
    public void showDeleteDialog(final ForumAnnouncementBean data, final int position) {
        // For any role but 3 the presenter's request is silently ignored and no dialog is shown.
        if (aspect == 3) {
            HashMap<String, Object> hash = new HashMap<>();
            hash.put("context", this);
            hash.put("message", getResources().getString(R.string.announcement_delete));
            hash.put("btnLeftContent", getResources().getString(R.string.forum_cancel));
            hash.put("btnRightContent", getResources().getString(R.string.ok));
            hash.put("btnRightTextColor", getResources().getColor(R.color.c14));//设置右侧文字颜色
            new ForumViewModuleRouter()
                    .dialogUtils(hash)
                    .call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            // The router reports the chosen button as an int; only 1 leads to
                            // deletion, any other value counts as declined.
                            int resultCode = (int) result;
                            if (resultCode == 1) {
                                mPresenter.deleteAnnouncement(data, position);
                            }
                        }
                    });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result goes to the presenter, which decides what to do from the request
        // and result codes.
        mPresenter.dealBackData(requestCode,resultCode,data);
    }

    @Override
    public void refreshView() {
        // requestLayout makes the view be measured and laid out again, and invalidate redraws it.
        mView.requestLayout();
        mView.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
