/*
 * Edits the remark a card gives a friend, as the MVP view of ContactFriendRemarkPresenter.
 * initDataFromFront reads the three intent extras and builds the presenter with a network model
 * and a database model. onCreateContentView prefills the field with the old remark. The save
 * button sends both the old remark and the trimmed new text to checkRemark. The presenter answers
 * through showToast and finishActivity.
 */
package com.syvero.contact.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.contact.R;
import com.syvero.contact.contract.ContactFriendRemarkContract;
import com.syvero.contact.model.ContactFriendDBModel;
import com.syvero.contact.model.ContactNetworkModel;
import com.syvero.contact.presenter.ContactFriendRemarkPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Edits the remark name that one of my cards gives a friend; saving hands the new name to the
 * presenter, which checks it and sends it.
 */
public class ContactFriendRemarkActivity extends BaseTitleActivity implements ContactFriendRemarkContract.View {
    private ContactFriendRemarkContract.Presenter mPresenter;
    private EditText mRemarkView;
    private String mFeedId;
    private String mFriendFeedId;
    private String mRemark;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFeedId = getIntent().getStringExtra("feedId");
        mFriendFeedId = getIntent().getStringExtra("friendFeedId");
        // This may be null when the friend has no remark yet, and the field then starts empty.
        mRemark = getIntent().getStringExtra("friendRemark");
        mPresenter = new ContactFriendRemarkPresenter(this, new ContactNetworkModel(), new ContactFriendDBModel());
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_remark_hint);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        builder.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed, so "  Ann " is checked as "Ann". The
                // old remark goes along so the presenter has both values.
                mPresenter.checkRemark(mFeedId, mFriendFeedId, mRemark, mRemarkView.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_friend_remark, null);
        mRemarkView = (EditText) view.findViewById(R.id.et_contact_friend_remark);
        if (mRemark != null) {
            mRemarkView.setText(mRemark);
            // Places the cursor after the prefilled text, so typing continues at the end.
            mRemarkView.setSelection(mRemark.length());
        }
        return view;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void finishActivity() {
        // The keyboard is closed first, so it is not left open over the screen that comes back.
        SysUtils.dismissKeyBoard(this);
        finish();
    }

    @Override
    public void setPresenter(ContactFriendRemarkContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
