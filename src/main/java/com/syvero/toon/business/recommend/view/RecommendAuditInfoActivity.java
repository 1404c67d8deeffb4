/*
 * Edits the reason for recommending one card. initDataFromFront creates the presenter and gives it
 * the intent's instance id, feed id, reason, aspect and serialized TNPFeed. initDataForActivity
 * then asks for the feed, which comes back through setInfo for the title and setmComments for the
 * reason text. The commit button adds a new recommendation or updates an existing one, depending
 * on whether a relation id extra is present. Both the header back button and the system back key
 * go to the presenter, which decides when the screen closes.
 */
package com.syvero.toon.business.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.configs.RecommendConfig;
import com.syvero.toon.business.recommend.contract.RecommendAuditInfoContract;
import com.syvero.toon.business.recommend.presenter.RecommendAuditInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 推荐详情: the card to recommend and the reason; saving adds the recommendation, or changes
 * the reason of one made before.
 */
public class RecommendAuditInfoActivity extends BaseTitleActivity implements RecommendAuditInfoContract.View {
    /**
     * Created in initDataFromFront; the header, commit and back handlers, initDataForActivity and
     * onDestroy all dereference it.
     */
    private RecommendAuditInfoContract.Presenter mPresenter;
    private TextView tvTitle;
    private EditText etReason;
    private View tvCommit;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Built here, ahead of the content and data steps, because every later handler in this
        // class calls into it.
        mPresenter = new RecommendAuditInfoPresenter(this);
        // A missing TNPFEED extra gives null, and casting null is allowed, so the presenter can
        // receive a null feed.
        mPresenter.setIntentData(getIntent().getStringExtra(RecommendConfig.INSTANCE_ID),
                getIntent().getStringExtra(RecommendConfig.FEED_ID), getIntent().getStringExtra(RecommendConfig.REASON),
                getIntent().getStringExtra(CommonConfig.ASPECT), (TNPFeed) getIntent().getSerializableExtra(RecommendConfig.TNPFEED));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow does not finish the activity itself; the presenter decides what
                // happens.
                mPresenter.onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_field_edit, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_card_field_name);
        etReason = (EditText) view.findViewById(R.id.et_card_field_value);
        tvCommit = view.findViewById(R.id.tv_card_field_commit);
        // The shared field-edit layout has a delete control; hiding it leaves commit as the only
        // action.
        view.findViewById(R.id.tv_card_field_delete).setVisibility(View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relation id is read from the intent on every tap rather than cached.
                String relationId = getIntent().getStringExtra(RecommendConfig.RELATION_ID);
                // TextUtils.isEmpty treats null and "" alike. With no RELATION_ID extra, FEED_ID
                // and the typed reason are sent as a new recommendation. With RELATION_ID "r1",
                // that relation's reason is updated instead.
                if (TextUtils.isEmpty(relationId)) {
                    mPresenter.addCardRecommend(getIntent().getStringExtra(RecommendConfig.FEED_ID), etReason.getText().toString());
                } else {
                    mPresenter.updateCardRecommend(etReason.getText().toString(), relationId);
                }
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getFeedData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system key never finishes the activity on its
        // own; the presenter must do it.
        mPresenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(toastMessage);
    }

    @Override
    public void setInfo(TNPFeed tnpFeed) {
        // Expects a non-null feed; only its title is shown.
        tvTitle.setText(tnpFeed.getTitle());
    }

    @Override
    public void setmComments(String string) {
        // Overwrites whatever the user has typed in the reason field.
        etReason.setText(string);
    }

    @Override
    public void setRightButtonStatus(int status) {
        // status is used directly as a View visibility value, for example View.GONE hides the
        // commit control.
        tvCommit.setVisibility(status);
    }

    @Override
    public void setPresenter(RecommendAuditInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
