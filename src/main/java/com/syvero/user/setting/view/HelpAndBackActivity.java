/*
 * Help and feedback screen that lists FAQ entries supplied by HelpAndBackPresenter and offers a
 * feedback link. The presenter is created with the content view, asked to load once in
 * initDataForActivity, and answers through showData. Tapping an entry opens CommonQuestionActivity
 * with that entry as the "bean" extra. The feedback link starts PersonalFeedBackActivity for a
 * result, and that result is handed straight back to the presenter.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.user.setting.adapter.HelpFeedBackAdapter;
import com.syvero.user.setting.bean.SysFaqAppPojo;
import com.syvero.user.setting.config.SettingConfigs;
import com.syvero.user.setting.contract.HelpAndBackContract;
import com.syvero.user.setting.presenter.HelpAndBackPresenter;

import java.util.List;

import syvero.com.user.R;

public class HelpAndBackActivity extends BaseTitleActivity implements HelpAndBackContract.View {

    private HelpAndBackContract.Presenter mPresenter;
    private TextView tvFeedBack;
    private NoScrollListView lvQuestion;
    private HelpFeedBackAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.help_feedback));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new HelpAndBackPresenter(this);
        View mView = View.inflate(this, R.layout.activity_help_and_back_view, null);
        tvFeedBack = (TextView) mView.findViewById(R.id.tv_feed_back);
        lvQuestion = (NoScrollListView) mView.findViewById(R.id.lv_feed_back_list);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonalFeedBackActivity.class);
                // This request code is what dealBackData later receives in onActivityResult to
                // recognise the return from the feedback screen.
                startActivityForResult(intent, SettingConfigs.REQEESET_CODE_FEED_BACK);
            }
        });

        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read from the list's own adapter by position, so it is whatever
                // HelpFeedBackAdapter returns for the tapped row.
                SysFaqAppPojo pojo = (SysFaqAppPojo)parent.getAdapter().getItem(position);
                Intent intent = new Intent(getContext(), CommonQuestionActivity.class);
                // The "bean" key must match what the receiving screen reads from the intent it
                // passes to its presenter on resume.
                intent.putExtra("bean", pojo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, result code and data intent, including null data, goes to the
        // presenter unfiltered, and the presenter decides what to do with it.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void showData(List<SysFaqAppPojo> sysFaqAppPojoList) {
        // Only the first list is bound; a later call while the adapter exists leaves the displayed
        // rows unchanged.
        if (mAdapter == null) {
            mAdapter = new HelpFeedBackAdapter(this, sysFaqAppPojoList);
            lvQuestion.setAdapter(mAdapter);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
