/*
 * Collects a new topic type name, checks it against allowed characters and a length limit, and
 * hands it to TopicTypeAddPresenter. When the presenter reports the added item through
 * handleAddResult, the item goes back to the calling screen as an Intent result and the screen
 * closes. initDataFromFront reads the feedId and groupFeedId extras and configures the presenter
 * with them. onCreateHeader must run before initView, because initView disables the finish button
 * that the header stores. setViewListener needs the EditText that initView finds. The finish
 * button is enabled only while the field holds text.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.presenter.TopicTypeAddPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;

public class TopicTypeAddActivity extends BaseTitleActivity
        implements TopicTypeAddContract.View {
    /**
     * 话题类型名称的最大长度
     */
    private final int TYPENAME_MAX_LENGTH = 12;
    /**
     * 提示字符在可容许范围内
     */
    private final int TOAST_OUT_OF_RANGE = 1;
    /**
     * 提示字符非法
     */
    private final int TOAST_INVALID_CHARACTER = 2;

    private TopicTypeAddPresenter mPresenter;
    private String mFeedId;
    private String mGroupFeedId;

    private View mHeadBack;
    private TextView mHeadFinish;
    private EditText mTypeName;

    /**
     * a-z
     * A-Z
     * 0-9
     * 中文
     */
    private final String REGEX_INVALID_INPUT = "[^a-zA-Z0-9\\u4e00-\\u9fa5]";

    /**
     * 初始化头部信息
     *
     * @param parent 根布局
     */
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder mBuilder = new Header.Builder(this, parent);
        mBuilder.setTitle(getString(R.string.forumcontent_topictype_title));
        mBuilder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        mBuilder.setRightButton(getString(R.string.forumcontent_topictype_finish), new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The finish button is disabled while the field is empty, so an empty name does
                // not normally reach here; validInput would report it as valid.
                String inputStr = mTypeName.getText().toString();
                if (validInput(inputStr)) {
                    mPresenter.addTypeItem(inputStr);
                } else {
                    showRejectToast(TOAST_INVALID_CHARACTER);
                }
            }
        });
        Header mHeader = mBuilder.build();
        mHeadBack = mHeader.getBackButton();
        mHeadFinish = mHeader.getRightButton();
        return mHeader;
    }

    /**
     * 初始化数据从前一页
     */
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        mFeedId = intent.getStringExtra("feedId");
        mGroupFeedId = intent.getStringExtra("groupFeedId");
        // The finish click handler and onDestroy both use this instance; onDestroy null-checks it
        // in case this method never ran.
        mPresenter = new TopicTypeAddPresenter(this);
        mPresenter.setFeedId(mFeedId);
        mPresenter.setGroupFeedId(mGroupFeedId);
    }

    /**
     * 初始化布局
     */
    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * 设置监听
     */
    @Override
    public void setViewListener() {
        // setFilters replaces any filters the layout gave the field with this single length
        // filter.
        InputFilter[] inputFilters = {
                new EditTextLengthFilter(this, TYPENAME_MAX_LENGTH, getString(R.string.forumcontent_topictype_add_toast_validrange))
        };
        mTypeName.setFilters(inputFilters);
        mTypeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so deleting the last character disables the
                // finish button again.
                boolean hasText = s.toString().length() > 0;
                setFinishBtHighLight(hasText);
            }
        });
    }

    private void setFinishBtHighLight(boolean highLight) {
        // Enabled state and color change together: the theme's title-bar right text color when
        // enabled, the guide_gray color when disabled.
        int mainColorId = ThemeUtil.getTitleBarRightTxtColor();
        int normalColorId = ThemeUtil.getColor("guide_gray");
        mHeadFinish.setEnabled(highLight);
        mHeadFinish.setTextColor(highLight ? mainColorId : normalColorId);
    }

    /**
     * 设置代理
     *
     * @param presenter 代理
     */
    @Override
    public void setPresenter(TopicTypeAddContract.Presenter presenter) {

    }

    /**
     * get context(同:getActivity)
     */
    @Override
    public Context getContext() {
        return this;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.forum_content_activity_topic_type_add, null);
        mTypeName = (EditText) view.findViewById(R.id.activity_topictype_add_head_et_name);
        setFinishBtHighLight(false);
        return view;
    }

    /**
     * Shows the prompt for TOAST_OUT_OF_RANGE or TOAST_INVALID_CHARACTER; any other code falls
     * through the switch and shows nothing.
     */
    public void showRejectToast(int type) {
        switch (type) {
            case TOAST_OUT_OF_RANGE:
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validrange));
                break;
            case TOAST_INVALID_CHARACTER:
                ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_validinput));
                break;
        }
    }

    @Override
    public void handleAddResult(AddTypeItemOutput addedItem) {
        // Only the four fields copied below carry over from the presenter's output; the caller
        // receives the bean in the addedTypeItem extra with RESULT_OK.
        TopicTypeListBean topicTypeListBean = new TopicTypeListBean();
        topicTypeListBean.setFeedId(addedItem.getFeedId());
        topicTypeListBean.setGroupFeedId(addedItem.getGroupFeedId());
        topicTypeListBean.setClassifyId(addedItem.getClassifyId());
        topicTypeListBean.setClassifyName(addedItem.getClassifyName());
        ToastUtil.showTextViewPrompt(getString(R.string.forumcontent_topictype_add_toast_success));
        Intent intent = new Intent();
        intent.putExtra("addedTypeItem", topicTypeListBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断话题类型名称的合法性
     *
     * @return true is valid, or false is invalid
     */
    private boolean validInput(String str) {
        // An empty string counts as valid here because hasTargetCharacter returns false for it.
        return !hasTargetCharacter(REGEX_INVALID_INPUT, str);
    }

    private boolean hasTargetCharacter(String regexStr, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Removing the first match shortens the string only if a match exists: "ab#c" becomes
            // "abc", 4 − 3 = 1 > 0, so the name is rejected; "abc" keeps its length and passes.
            String resultStr = str.replaceFirst(regexStr, "");
            return str.length() - resultStr.length() > 0;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base layout's views can be found; clearing their
        // backgrounds stops them from being painted under the content.
        removeOverdraw();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    private void removeOverdraw() {
        View mainLayout = findViewById(com.syvero.content.R.id.main_layout_container);
        if (mainLayout != null) {
            mainLayout.setBackground(null);
        }
        View root = findViewById(com.syvero.content.R.id.root);
        if (root != null) {
            root.setBackground(null);
        }
    }
}
