/*
 * Lists a community's card types, either for managing them or, in result mode, for picking one.
 * The intent flags must set the mode before the header and views are built. With result_mode a tap
 * returns the chosen bean to the caller; otherwise a tap opens the edit screen, and a RESULT_OK
 * from it reloads the list. The isApply flag hides the settings button. Loading goes through the
 * presenter, which answers with onGetNetDataSuccess or onGetNetDataFail; success refills the list
 * the adapter holds.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.manager.adapter.DoorGuardCardTypeManageListAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardCardHolderClassifyManagerListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardCardHolderClassifyManagerListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardCardTypeManageActivity extends BaseTitleActivity implements DoorGuardCardHolderClassifyManagerListContract.View {

    private View contentView;
    private ListView listView;
    private CustomEmptyViewHolder customEmptyViewHolder = null;
    private DoorGuardCardHolderClassifyManagerListContract.Presenter mPresenter;
    private DoorGuardCardTypeManageListAdapter adapter;
    private String communityId;
    /**
     * Result mode flag; when true a tap returns the chosen card type instead of opening the
     * editor.
     */
    private boolean isChecked = false;
    private List<TNPDoorGuardCardholderOutput> list = null;
    private static final int REQUESTCODE = 100;
    /**
     * When true the header gets no settings button.
     */
    boolean isApply = false;

    @Override
    public com.syvero.toon.common.ui.view.Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), rootView);
        builder.setTitle(R.string.dg_comm_card_type_manage);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only result mode reports a cancel to its caller; otherwise back just closes.
                if (isChecked) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        // isApply must already be read from the intent here, otherwise it is still false and the
        // settings button is added.
        if (!isApply) {
            builder.setRightButton(R.string.setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), DoorGuardCardTypeSettingActivity.class);
                    intent.putExtra("community_id", communityId);
                    startActivity(intent);
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_card_type_manage, null);
        initUI(contentView);
        return contentView;
    }

    private void initUI(View view) {
        list = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.lv_card_type_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isChecked) {
                    Intent intent = new Intent();
                    // Picking mode: the tapped bean is returned with RESULT_OK and the screen
                    // closes.
                    intent.putExtra("bean", adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    TNPDoorGuardCardholderOutput itemResult = adapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), DoorGuardCardTypeEditActivity.class);
                    intent.putExtra("bean", itemResult);
                    // Management mode: the edit screen's result comes back through
                    // onActivityResult.
                    startActivityForResult(intent, REQUESTCODE);
                }
            }
        });
        // The adapter receives isChecked once at creation, so the mode has to be known before
        // initUI runs.
        adapter = new DoorGuardCardTypeManageListAdapter(getApplicationContext(), list, isChecked);
        listView.setAdapter(adapter);
        customEmptyViewHolder = new CustomEmptyViewHolder(view);
        // When the list has no rows, the holder's empty view is shown in its place.
        listView.setEmptyView(customEmptyViewHolder.getEmptyView());
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        isApply = intent.getBooleanExtra("isApply", false);
        communityId = intent.getStringExtra("community_id");
        isChecked = intent.getBooleanExtra("result_mode", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DoorGuardCardHolderClassifyManagerListPresenter();
        mPresenter.setView(this);
        // The first load starts right after base creation; communityId must already be set from
        // the intent by then.
        getNetData();
    }

    private void getNetData() {
        mPresenter.getNetData(communityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads, whatever the request code; cancelled edits leave the list alone.
        if (resultCode == RESULT_OK) {
            getNetData();
        }
    }

    @Override
    public void setPresenter(DoorGuardCardHolderClassifyManagerListContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void onGetNetDataSuccess(List<TNPDoorGuardCardholderOutput> data) {
        // The list is refilled in place so the adapter keeps its reference; a null or empty result
        // leaves it empty and the empty view appears.
        if (list.size() > 0) {
            list.clear();
        }
        if (data != null && data.size() > 0) {
            list.addAll(data);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetNetDataFail() {
        // On failure only a toast is shown and the current rows stay.
        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_type_failed);
    }
}
