/*
 * Card picker driven by a presenter: initDataFromFront unpacks the input form into the current
 * card id and a numeric request code, and onCreateContentView creates the presenter and an empty
 * adapter and asks for the cards. The presenter pushes results back through updateData and reads
 * getCurrentFeedId. A tap passes the row position, with the form's class name, data and request
 * code, to the presenter.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardChooseCardInput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.adapter.DoorGuardChooseFeedCardAdapter;
import com.syvero.doorguard.user.contract.DoorGuardChooseCardActivityContract;
import com.syvero.doorguard.user.presenter.DoorguardChooseCardActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's own cards to pick one. The input form from the caller names the title, the
 * card already chosen (data {"current_feed_id"}) and, as class name, the screen to go on to with
 * the chosen card; without a class name the card is returned as the result.
 */
public class DoorGuardChooseCardActivity extends BaseTitleActivity implements DoorGuardChooseCardActivityContract.View {

    private DoorGuardChooseCardActivityContract.Presenter mPresenter;
    private DoorGuardChooseFeedCardAdapter mAdapter;
    private TNPDoorGuardChooseCardInput mInput;
    private String mCurrentFeedId;
    private int mRequestCode;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mInput = (TNPDoorGuardChooseCardInput) getIntent().getSerializableExtra(DGConstants.INTENT_KEY_INPUT_FORM);
        // A missing form becomes an empty one, so the later getters on mInput never hit null.
        if (mInput == null) {
            mInput = new TNPDoorGuardChooseCardInput();
        }
        if (!TextUtils.isEmpty(mInput.getData())) {
            // The data is a JSON object of which only "current_feed_id" is read; without that
            // entry, or with a map that fails to parse, mCurrentFeedId stays null.
            HashMap<String, String> map = JsonConversionUtil.fromJson(mInput.getData(), HashMap.class);
            if (map != null) {
                mCurrentFeedId = map.get("current_feed_id");
            }
        }
        // mRequestCode stays 0 when the form gives no request code; a value that is not a whole
        // number makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(mInput.getRequestCode())) {
            mRequestCode = Integer.valueOf(mInput.getRequestCode());
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        // The null check matters only if the header is built before initDataFromFront; otherwise
        // the form's title is used whenever it is not empty.
        if (mInput != null && !TextUtils.isEmpty(mInput.getTitle())) {
            builder.setTitle(mInput.getTitle());
        } else {
            builder.setTitle(R.string.dg_feed_select_own_title);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so a caller waiting for a result sees the pick as
                // abandoned.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        new DoorguardChooseCardActivityPresenter(this);
        View view = View.inflate(this, R.layout.activity_door_guard_choose_card, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_choose_card);
        // Starts with empty lists that run side by side, one checked flag per card, until
        // updateData replaces them.
        mAdapter = new DoorGuardChooseFeedCardAdapter(this, new ArrayList<TNPFeed>(), new ArrayList<Boolean>(), false);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap sends the same form values; only the position changes.
                mPresenter.onItemClick(position, false, mInput.getClassName(), mInput.getData(), mRequestCode);
            }
        });
        // all of the user's cards
        mPresenter.initData("");
        return view;
    }

    @Override
    public void updateData(List<TNPFeed> data, List<Boolean> isChecks) {
        // Both lists go to the adapter together, keeping card i and flag i aligned.
        mAdapter.setNotifyDatas(data, isChecks);
    }

    @Override
    public String getCurrentFeedId() {
        return mCurrentFeedId;
    }

    @Override
    public void setPresenter(DoorGuardChooseCardActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter; the null check covers a screen closed before the presenter was
        // set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
