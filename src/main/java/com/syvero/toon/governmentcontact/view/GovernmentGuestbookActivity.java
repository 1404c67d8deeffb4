/*
 * Lets the user write a message to a unit and submit it through the presenter. The unit id comes
 * from the launching intent. The right header button sends the unit id with the current text, the
 * left button closes without sending, and setBackGovernmentList closes the screen.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.governmentcontact.contract.GovernmentGuestbookContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentGuestbookPresenter;

/**
 * @desc 政府联络处留言
 */

public class GovernmentGuestbookActivity extends BaseTitleActivity implements GovernmentGuestbookContract.View {

    private View mView;
    private GovernmentGuestbookContract.Presenter mPresenter;
    private EditText mGuestbook;
    /**
     * Read from the "unit_id" extra; stays null when the intent carries no extras.
     */
    private String unitId;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            unitId = getIntent().getStringExtra("unit_id");
        }
        // The presenter receives only the view; the unit id is passed with each submit instead.
        mPresenter = new GovernmentGuestbookPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.contact_guest_book);
        builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setRightButton(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check is done here; the raw field text, including an empty string, is sent
                // with the unit id.
                mPresenter.submitGuestbook(unitId,mGuestbook.getText().toString());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_guestbook_view, null);
        mGuestbook = (EditText) mView.findViewById(R.id.et_government_guestbook);
        return mView;
    }

    @Override
    public void setPresenter(GovernmentGuestbookContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setBackGovernmentList() {
        // Closing just finishes the activity, which returns to the screen that started it.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // The presenter is released and dropped after the base class teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
