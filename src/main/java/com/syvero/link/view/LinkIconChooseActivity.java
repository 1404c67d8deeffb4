/*
 * Shows a grid of suggested link icons that the presenter loads, remembers the one the user taps,
 * and on finish passes that URL to the presenter. The presenter is created in initDataFromFront,
 * because onCreateContentView then asks it to load data. The icons come back through
 * setSuggestIcons, and the presenter closes the screen with RESULT_OK through openFrontView.
 */
package com.syvero.link.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.link.R;
import syvero.com.app.adapter.PluginIconAdapter;
import com.syvero.link.contract.LinkIconChooseContract;
import com.syvero.link.presenter.LinkIconChoosePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class LinkIconChooseActivity extends BaseTitleActivity implements LinkIconChooseContract.View, AdapterView.OnItemClickListener {

    private LinkIconChooseContract.Presenter mPresenter;
    private List<String> mSuggestIcons;

    //最终选择的icon的网络地址
    private String mSelectedIconUrl = "";

    private PluginIconAdapter pluginIconAdapter;
    private GridView gvIcons;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.select_display_icon);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button does not check the selection here; it passes mSelectedIconUrl
                // on as it is.
                mPresenter.updateLinkIcon(mSelectedIconUrl);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        initPresenter();
    }

    @Override
    public View onCreateContentView() {
        View container = View.inflate(this, R.layout.activity_link_other_way, null);
        gvIcons = (GridView) container.findViewById(R.id.gv_other_way);

        // mPresenter must already exist at this point; it is created in initDataFromFront.
        initActivityData();

        return container;
    }

    private void initActivityData() {
        mPresenter.loadActivityData();
    }

    private void initPresenter() {
        mPresenter = new LinkIconChoosePresenter(this);
    }

    @Override
    public void setPresenter(LinkIconChooseContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setSuggestIcons(List<String> data) {
        mSuggestIcons = data;
        // The first call builds the adapter and attaches the click listener; later calls only swap
        // the data, so the listener is attached once.
        if (pluginIconAdapter == null) {
            pluginIconAdapter = new PluginIconAdapter(this, mSuggestIcons);
            gvIcons.setAdapter(pluginIconAdapter);
            gvIcons.setOnItemClickListener(this);
        } else {
            pluginIconAdapter.setData(mSuggestIcons);
        }
    }

    @Override
    public void openFrontView(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of the list is ignored. A null list closes the screen with
        // RESULT_CANCELED after a toast.
        if (mSuggestIcons == null || position < mSuggestIcons.size()) {
            //记录选中的图标
            if (mSuggestIcons != null) {
                mSelectedIconUrl = mSuggestIcons.get(position);
                // Tells the adapter which position is selected, along with the stored URL.
                pluginIconAdapter.setPosition(position);
            } else {
                ToastUtil.showTextViewPrompt(R.string.refresh_link_failure);
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        // The adapter and grid references are cleared along with the presenter when the screen is
        // destroyed.
        pluginIconAdapter = null;
        gvIcons = null;
    }

}
