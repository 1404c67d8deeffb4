/*
 * Collects user feedback: a question type picked from a list, a suggestion text capped at 300
 * characters, pictures chosen from the album, and an optional log attachment. The presenter is
 * created along with the content view and loads data in initDataForActivity. showQuestionType and
 * showImageData are the view callbacks that fill the list and grid adapters. Picking a type sets
 * backType and decides whether the log row is shown. The header's submit button passes the text,
 * backType and the log flag to the presenter's commitData, and album results go to the presenter
 * through onActivityResult.
 */
package com.syvero.user.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.user.common.router.ToonImageRouter;
import com.syvero.user.common.tnp.ReportImageSource;
import com.syvero.user.setting.adapter.FeedBackAdapter;
import com.syvero.user.setting.adapter.FeedBackPicAdapter;
import com.syvero.user.setting.bean.FeedBackQuestionBean;
import com.syvero.user.setting.contract.PersonalFeedBackContract;
import com.syvero.user.setting.presenter.PersonalFeedBackPresenter;

import java.util.List;

import syvero.com.user.R;

/**
 * 用户反馈
 */
public class PersonalFeedBackActivity extends BaseTitleActivity implements PersonalFeedBackContract.View {

    private PersonalFeedBackContract.Presenter mPresenter;
    private View mView;

    private NoScrollListView lvTypeShow;
    private EditText etSuggestion;
    private NoScrollGridView gvPic;
    private RelativeLayout rlLogShow;
    private CheckBox ckSelectImLog;

    private FeedBackAdapter mQuestionAdapter;
    private FeedBackPicAdapter mPicAdapter;

    //用户默认的反馈界面；
    private String backType = "Login";
    /**
     * Log flag sent on submit. A type click sets it to true for "MessageService" and to false for
     * any other type, and it stays false if no type is ever picked.
     */
    private boolean isHasLogUrl;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getString(R.string.suggestion_feedback));
        builder.setRightButton(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is read only while the log row is visible. When the row is hidden,
                // the value set by the last type click is sent unchanged.
                if (rlLogShow.getVisibility() == View.VISIBLE) {
                    isHasLogUrl = ckSelectImLog.isChecked();
                }
                mPresenter.commitData(etSuggestion.getText().toString(), backType, isHasLogUrl);
            }
        });
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        // Built here because initDataForActivity calls mPresenter.initData, so the presenter must
        // exist before data loading starts.
        mPresenter = new PersonalFeedBackPresenter(this);
        mView = View.inflate(this,R.layout.activity_my_feed_back,null);

        lvTypeShow = (NoScrollListView) mView.findViewById(R.id.lv_feed_back_list);
        etSuggestion = (EditText) mView.findViewById(R.id.et_feedback_suggestion);
        //设置输入框的输入最大值；
        InputFilter[] filters = {new EditTextLengthFilter(this, 300, "")};
        // The first argument is the length limit, which caps the suggestion at 300 characters.
        etSuggestion.setFilters(filters);

        gvPic = (NoScrollGridView) mView.findViewById(R.id.gv_feedback_pic);
        rlLogShow = (RelativeLayout) mView.findViewById(R.id.rl_feedback_log);
        ckSelectImLog = (CheckBox) mView.findViewById(R.id.ck_feedback_commit_choose);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        lvTypeShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //隐藏键盘；
                SysUtils.dismissKeyBoard(getContext());
                // The bean is marked selected only when the adapter exists, but backType is taken
                // from it either way.
                FeedBackQuestionBean bean = (FeedBackQuestionBean) parent.getAdapter().getItem(position);
                if (mQuestionAdapter != null) {
                    bean.setSelect(true);
                    mQuestionAdapter.setItemData(bean);
                }

                backType = bean.getType();
                // Only "MessageService" shows the log row, and its checkbox starts checked so logs
                // are included unless the user unticks them.
                if (!TextUtils.isEmpty(backType) && TextUtils.equals(backType,"MessageService")) {
                    isHasLogUrl = true;
                    ckSelectImLog.setChecked(true);
                    rlLogShow.setVisibility(View.VISIBLE);
                } else {
                    isHasLogUrl = false;
                    rlLogShow.setVisibility(View.GONE);
                }

            }
        });

        // Only a click on the last grid cell opens the album, and only while the picture data is
        // null or holds fewer than four items.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //隐藏键盘；
                SysUtils.dismissKeyBoard(getContext());
                //最多添加四张图片
                if(position == parent.getCount()-1){
                    //判断图片是否是空的，空的直接添加
                    if(mPicAdapter.getData() == null) {
                        getPicFromAlbum();
                    }else if(mPicAdapter.getData().size() < 4){
                        //不空，判断是否小于4，小于4可以添加
                        getPicFromAlbum();
                    }
                }

            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData();
        // Passing null builds the picture adapter with no images, so the grid exists before any
        // album result arrives. Later calls reuse this adapter through setNotifyData.
        showImageData(null);
    }

    @Override
    public void showQuestionType(List<FeedBackQuestionBean> list) {
        // Each call builds a new adapter, replacing the previous list and its selection state.
        mQuestionAdapter = new FeedBackAdapter(this, list);
        lvTypeShow.setAdapter(mQuestionAdapter);
    }

    @Override
    public void showImageData(List<ReportImageSource> imageList) {
        if (mPicAdapter == null) {
            mPicAdapter = new FeedBackPicAdapter(getContext(), imageList);
            gvPic.setAdapter(mPicAdapter);
        } else {
            mPicAdapter.setNotifyData(imageList);
        }

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which is what lets getPicFromAlbum cast it to Activity.
        return this;
    }

    /**
     * The argument is ignored. The presenter used is always the one created in
     * onCreateContentView.
     */
    @Override
    public void setPresenter(PersonalFeedBackContract.Presenter presenter) {

    }

    /**
     * 选择相册
     */
    private void getPicFromAlbum() {
        // Defaults to 4, then becomes 5 minus the adapter count while that count is below 5. For
        // example, a count of 3 gives 2 and a count of 1 gives 4, while a count of 5 or more keeps
        // 4.
        int pictureSize = 4;
        if (mPicAdapter != null && mPicAdapter.getCount() < 5) {
            pictureSize = 5 - mPicAdapter.getCount();
        }
        new ToonImageRouter().openActivity((Activity) getContext(), false, pictureSize, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the presenter, which handles
        // the pictures returned from the album.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            mView = null;
        }
        if (mPresenter != null) {
            // The presenter is told to release its resources before the reference is dropped.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
