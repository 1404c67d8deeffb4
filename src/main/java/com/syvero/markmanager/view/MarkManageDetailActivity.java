/*
 * Screen for creating or editing one contact tag. The tag's name sits in an input above a member
 * list, and a footer holds the Add member and Delete tag actions; all of it is driven through a
 * presenter that calls back through the View methods. A tag id of zero means a new tag, which
 * hides the delete action and item clicks; a non-zero id comes from the friendFeedId extra. Both
 * the Finish button and the save choice of the leave dialog submit the trimmed name through
 * checkTagName, guarded by isBtnEnter, which only closeKeyboard or showToast clear. Leaving by
 * back picks a result code from the name and the tag state.
 */
package com.syvero.markmanager.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.markmanager.R;
import com.syvero.markmanager.adapter.MarkManageDetailAdapter;
import com.syvero.markmanager.config.MarkManageConfig;
import com.syvero.markmanager.contract.MarkManageDetailContract;
import com.syvero.markmanager.model.MarkManageDBModel;
import com.syvero.markmanager.model.MarkManageNetworkModel;
import com.syvero.markmanager.presenter.MarkManageDetailPresenter;
import com.syvero.markmanager.router.ViewModuleRouter;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片标签管理页面
 */
public class MarkManageDetailActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener, MarkManageDetailContract.View {
    private MarkManageDetailAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private RecyclerView mListView;
    private ViewModuleRouter viewModuleRouter;
    private EditTextWithDel mEditTagName;
    private RippleView mAddMemberView;
    private RippleView mDeleteTagView;
    private View mAboveLine;
    private View mBelowLine;
    /**
     * Zero means there is no existing tag. Otherwise the value is parsed from the friendFeedId
     * extra, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private int mTagId = 0;
    private String mMyFeedId;
    private List<TNPFeed> mDataList;
    private String mTagName;
    private MarkManageDetailContract.Presenter mPresenter;
    private View mView;
    private View mHeadView;
    private View mFooterView;
    /**
     * True while a checkTagName request is pending; further submits are ignored until
     * closeKeyboard or showToast resets it.
     */
    private boolean isBtnEnter = false;
    /**
     * Passed once to updateRightBtn while the content is built; since it is true, the Finish
     * button starts disabled.
     */
    private boolean isTag = true;
    /**
     * Set by the presenter through setIsDeleteData. On back with an empty name for an existing
     * tag, it decides whether RESULT_OK is returned.
     */
    private boolean isDelectData = false;
    public final static int MAX_LENGTH = 30;
    private long lastClickTime = 0;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_group_label_member);
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backClick();
                    }
                });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two guards apply: clicks within two seconds of the last accepted one are
                        // dropped, and an accepted click still does nothing while isBtnEnter is
                        // set.
                        if ((System.currentTimeMillis() - lastClickTime) > 2000) {
                            lastClickTime = System.currentTimeMillis();
                            if (!isBtnEnter) {
                                isBtnEnter = true;
                                mPresenter.checkTagName(mTagId, mEditTagName.getText().toString().trim());
                            }
                        }

                    }
                });
        return builder.build();
    }

    /**
     * Picks among three exits from the current trimmed name. If the presenter reports getIsTag and
     * the name equals the loaded one, it closes the keyboard and finishes with no result. If the
     * name trims to empty, a new tag (id 0) returns result code 2, while an existing tag returns
     * RESULT_OK only after isDelectData was set, and otherwise no result. Any other name, such as
     * "Work" edited to "Home", opens the save-or-discard dialog.
     */
    private void backClick() {
        String nickName = mEditTagName.getText().toString().trim();
        if (mPresenter.getIsTag() && nickName.equals(mTagName)) {
            closeKeyboard(MarkManageDetailActivity.this);
            finish();
        } else if (TextUtils.isEmpty(nickName)) {
            if (mTagId == 0) {
                Intent intent = new Intent();
                setResult(2, intent);
            } else {
                if (isDelectData) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
            }
            finish();
        } else {
            showTowBtnDialog();
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The unchecked cast expects the extra to be a serialized ArrayList of TNPFeed.
            // Without it, mDataList stays null and is handed to changeFeedStatus as null.
            mDataList = (ArrayList<TNPFeed>) getIntent().getSerializableExtra(MarkManageConfig.CARD_FEED);
            String friendFeedId = getIntent().getStringExtra("friendFeedId");
            if (!TextUtils.isEmpty(friendFeedId)) {
                mTagId = Integer.parseInt(friendFeedId);
            }

            mMyFeedId = getIntent().getStringExtra("feedId");
            mTagName = getIntent().getStringExtra("tagName");
        }
    }

    @Override
    public View onCreateContentView() {
        viewModuleRouter = new ViewModuleRouter();
        mPresenter = new MarkManageDetailPresenter(this, new MarkManageNetworkModel(), new MarkManageDBModel());
        mView = View.inflate(this, R.layout.activity_mark_manage_detail, null);
        mHeadView = View.inflate(this, R.layout.activity_mark_manage_header, null);
        mFooterView = View.inflate(this, R.layout.activity_mark_manage_footer, null);
        mEditTagName = (EditTextWithDel) mHeadView.findViewById(R.id.et_contact_tag_name);
        mEditTagName.setFilters(new InputFilter[]{new EditTextLengthFilter(this, MAX_LENGTH, "")});
        mListView = (RecyclerView) mView.findViewById(R.id.lv_contact_friend_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list; showContactAllList later fills it through replaceList.
        mAdapter = new MarkManageDetailAdapter(this, null);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(headerFooterAdapter);
        mAddMemberView = (RippleView) mFooterView.findViewById(R.id.bt_contact_tag_add_member);
        mAboveLine = mFooterView.findViewById(R.id.v_contact_delete_above_line);
        mDeleteTagView = (RippleView) mFooterView.findViewById(R.id.bt_contact_tag_delete);
        mDeleteTagView.setRippleColor(R.color.c14);
        mBelowLine = mFooterView.findViewById(R.id.v_contact_delete_below_line);
        // Runs before the loaded name is set, and the text watcher is attached only after setText,
        // so showing the existing name never enables Finish.
        updateRightBtn(isTag);
        RecyclerViewUtils.setHeaderView(mListView, mHeadView);
        RecyclerViewUtils.setFooterView(mListView, mFooterView);
        if (!TextUtils.isEmpty(mTagName)) {
            mEditTagName.setText(mTagName);
            mEditTagName.setSelection(mTagName.length());
        }
        mAddMemberView.setOnRippleCompleteListener(this);
        if (mTagId != 0) {
            showDeleteView();
        } else {
            hideDeleteView();
        }
        mEditTagName.addTextChangedListener(new TagNameTextWatch(mEditTagName));
        mDeleteTagView.setOnRippleCompleteListener(this);
        initListViewListener();
        // Runs last, after the views and listeners are ready, and passes the intent's card list
        // and tag id to the presenter.
        mPresenter.changeFeedStatus(mDataList, mTagId);
        return mView;
    }

    @Override
    public void setIsDeleteData(boolean isDelete) {
        this.isDelectData = isDelete;
    }

    private void initListViewListener() {
        // Item clicks are wired only for an existing tag; long-click deletion is wired in both
        // cases.
        if (mTagId != 0) {
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPresenter.onItemClick(mAdapter, position);
                }
            });
        }

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CPromise cPromise = viewModuleRouter.showDialogWithColor(MarkManageDetailActivity.this, getResources().getString(R.string.contact_group_member_dialog_delete),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.delete), getResources().getColor(R.color.c14));
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only dialog result 1 deletes; any other value leaves the member in
                        // place.
                        if (result == 1) {
                            // Subtracts one for the header row, unlike the item click, which
                            // passes the position unchanged: a long click at position 3 deletes
                            // index 2.
                            mPresenter.deleteMember(position - 1, mTagId);
                        }
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key to backClick instead of finishing directly; every key returns false,
        // and super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request and result code to the presenter unfiltered.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Both footer actions share this listener and are told apart by id; Delete tag first asks
        // for confirmation.
        if (R.id.bt_contact_tag_add_member == rippleView.getId()) {
            mPresenter.addFriendForTag(mTagId);
        } else if (R.id.bt_contact_tag_delete == rippleView.getId()) {
            showDeleteTagButtonDialog();
        }

    }

    private void showDeleteView() {
        mAboveLine.setVisibility(View.VISIBLE);
        mDeleteTagView.setVisibility(View.VISIBLE);
        mBelowLine.setVisibility(View.VISIBLE);
    }

    private void hideDeleteView() {
        mAboveLine.setVisibility(View.GONE);
        mDeleteTagView.setVisibility(View.GONE);
        mBelowLine.setVisibility(View.GONE);
    }

    @Override
    public String getTagName() {
        return mEditTagName.getText().toString().trim();
    }

    @Override
    public void showContactAllList(List<TNPFeed> mFeedLsit) {
        if (mAdapter == null) {
            mAdapter = new MarkManageDetailAdapter(this, mFeedLsit);
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mListView.setAdapter(headerFooterAdapter);
        } else {
            mAdapter.replaceList(mFeedLsit);
        }
    }

    private void showDeleteTagButtonDialog() {
        CPromise cPromise = viewModuleRouter.showDialogWithColor(MarkManageDetailActivity.this, getResources().getString(R.string.contact_group_label_dialog_delete),
                getResources().getString(R.string.cancel), getResources().getString(R.string.delete), getResources().getColor(R.color.c14));
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only result 1 deletes the tag; other choices do nothing.
                if (result == 1) {
                    mPresenter.deleteTag(mTagId);
                }
            }
        });
    }

    @Override
    public void closeKeyboard(Context mContext) {
        // Ignores its Context argument and dismisses the keyboard for this activity; clearing
        // isBtnEnter lets the next submit go through.
        isBtnEnter = false;
        SysUtils.dismissKeyBoard(MarkManageDetailActivity.this);
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(this, toastMessage);
        // Clearing isBtnEnter after a prompt lets the user submit again.
        isBtnEnter = false;
    }

    @Override
    public void updateRightBtn(boolean isGroupTag) {
        // Disables Finish for a group tag or an empty field. The check uses the untrimmed text, so
        // "  " counts as non-empty and enables the button.
        if (isGroupTag || TextUtils.isEmpty(mEditTagName.getText().toString())) {
            mHeader.setRightBtnEnable(false);
        } else {
            mHeader.setRightBtnEnable(true);
        }
    }


    @Override
    public void showTowBtnDialog() {
        CPromise cPromise = viewModuleRouter.showDialogNoColor(MarkManageDetailActivity.this, getResources().getString(R.string.contact_save_edit),
                getResources().getString(R.string.contact_not_save), getResources().getString(R.string.save));
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Result 1 saves under the same isBtnEnter guard as Finish but without the
                // two-second delay; result 2 leaves without saving; other values do nothing.
                if (result == 1) {
                    if (!isBtnEnter) {
                        isBtnEnter = true;
                        mPresenter.checkTagName(mTagId, mEditTagName.getText().toString().trim());
                    }
                } else if (result == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    public void setPresenter(MarkManageDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return MarkManageDetailActivity.this;
    }

    class TagNameTextWatch implements TextWatcher {

        private EditText et;

        TagNameTextWatch(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Compares the untrimmed text with the loaded name, and only an exact match disables
            // Finish. Clearing the field therefore enables Finish here, unlike in updateRightBtn.
            if (et.getText().toString().equals(mTagName)) {
                mHeader.setRightBtnEnable(false);
            } else {
                mHeader.setRightBtnEnable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the views and data; mDataList is cleared in place, which empties the same list
        // object that was given to changeFeedStatus.
        super.onDestroy();
        if (mView != null) {
            mView = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mTagName != null) {
            mTagName = null;
        }
        if (mMyFeedId != null) {
            mMyFeedId = null;
        }
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mListView != null) {
            mListView = null;
        }
        if (mEditTagName != null) {
            mEditTagName = null;
        }
        if (mAddMemberView != null) {
            mAddMemberView = null;
        }

        if (mAboveLine != null) {
            mAboveLine = null;
        }
        if (mBelowLine != null) {
            mBelowLine = null;
        }

        if (mPresenter != null) {
            // The presenter gets onDestroyPresenter before the reference is dropped.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
