/*
 * Shows a list of string options for a report and forwards item clicks, taps on the
 * rl_report_need_know row and the next button to ReportListPresenter. The presenter is built from
 * intent extras in initDataFromFront and is asked to load the list in initDataForActivity. It
 * pushes data back through setValueData, setNotifyTip and setRightButtonCanCommit. The next button
 * starts disabled, and only the presenter enables it.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.ReportListAdapter;
import com.syvero.toon.business.frame.contract.ReportContract;
import com.syvero.toon.business.frame.presenter.ReportListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.io.Serializable;
import java.util.List;

public class ReportListActivity extends BaseTitleActivity implements ReportContract.View {
    private ReportListAdapter adapter;
    private ListView mListView;
    private RelativeLayout groupSortRl;
    private View mView;
    private ReportContract.Presenter presenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Unlike the introduce screen, the presenter is built whenever an intent exists. Missing
        // extras therefore reach it as null strings and a null object.
        if (getIntent() != null) {
            String myFeedId = getIntent().getStringExtra("myFeedId");
            String reportFeedId = getIntent().getStringExtra("reportFeedId");
            String type = getIntent().getStringExtra("type");
            Serializable reportObject = getIntent().getSerializableExtra("reportObject");
            presenter = new ReportListPresenter(this, myFeedId, reportFeedId, type, reportObject);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(R.string.tnc_report);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRightButtonClick(v);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter fetches the option list, and its results arrive through setValueData.
        presenter.getReportListData();
    }

    @Override
    public View onCreateContentView() {
        // Next stays disabled until the presenter calls setRightButtonCanCommit.
        mHeader.setRightBtnEnable(false);
        mView = View.inflate(getContext(), R.layout.report_activity_view, null);
        mListView = mView.findViewById(R.id.choose_report_value_list);
        mListView.setFooterDividersEnabled(false);
        // An empty adapter is attached at once so the list has one before data loads. setValueData
        // later fills this same instance.
        adapter = new ReportListAdapter(getContext(), null);
        mListView.setAdapter(adapter);
        groupSortRl = mView.findViewById(R.id.rl_report_need_know);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                presenter.onItemClickListener(adapterView, view, position, l);
            }
        });

        groupSortRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onReportMayKnowClick();
            }
        });
    }

    @Override
    public void setValueData(List<String> mList) {
        // A new adapter is built only if none exists. Normally the one from onCreateContentView is
        // updated in place.
        if (adapter == null) {
            adapter = new ReportListAdapter(getContext(), mList);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(mList);
        }
    }

    @Override
    public void setNotifyTip(int tip) {
        if (adapter != null) {
            adapter.setNotifyTip(tip);
        }

    }

    @Override
    public void setRightButtonCanCommit() {
        mHeader.setRightBtnEnable(true);
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return ReportListActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the screen is gone, after the base class has run its own teardown.
        presenter.onDestroyPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results are forwarded unfiltered, and the presenter decides what to do by request
        // code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
