/*
 * Creates a new access tactic or edits an existing one for a community: the user names it and
 * ticks locks that are grouped into rows, and Save sends the name and the ticked lock ids to the
 * presenter. The lock list comes either from the Intent or from the presenter's
 * getNetData_LockList. In edit mode the tactic detail is fetched next, and the adapter is built
 * only once the data it needs is in hand. Tapping a row opens DoorGuardSimpleChoseListActivity on
 * that row's locks, and its result is copied back into the row by position. A successful create or
 * edit finishes with RESULT_OK.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.adapter.DoorGuardTacticsAddAdapter;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListItem;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticDetailResult;
import com.syvero.doorguard.manager.contract.DoorGuardTactictAddContract;
import com.syvero.doorguard.manager.presenter.DoorGuardTactictAddPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略新增/编辑
 */
public class DoorGuardTacticsAddActivity extends BaseTitleActivity implements DoorGuardTactictAddContract.View{
    //设备列表返回结果
    TNPBeaconAdminLockListResult lockListResult;
    //是否是新增
    public static final String INTENT_KEY_IS_CREATE = "is_create";
    //社区id
    private String communityId;
    //策略id
    private String tacticId;
    //是否是新增
    private boolean is_create = false;
    private View contentView;
    //策略名称
    private EditText ed_tacticName;
    private ListView pullToRefreshListView;
    //策略名称
    private String name;
    //策略权限
    private String strLock;
    //请求码
    private static final int REQUESTCODE=100;
    //adapter
    private DoorGuardTacticsAddAdapter adapter;
    //UI数据
    private List<DoorGuardTacticsAddAdapter.Bean> adapterList;
    /**
     * Position of the row last opened in the chooser. It is kept as a string so it can be sent as
     * the chooser's id and compared with the id echoed back; it starts at "-1", which matches no
     * row.
     */
    private String currentPostion = "-1";

    /**
     * Created in onCreate; every network request and both save paths go through it, and it answers
     * through the onGet, onCreate and onEdit callbacks below.
     */
    private DoorGuardTactictAddContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder headerBuilder = new Header.Builder(getApplicationContext(), relativeLayout);
        headerBuilder.setTitle(R.string.dg_tactics_setting_title);
        headerBuilder.setBackButton(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        headerBuilder.setRightButton(R.string.save, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Name and lock ids are read fresh on each Save. An empty name is reported first,
                // then an empty lock selection, and only then does is_create choose between create
                // and edit.
                name = ed_tacticName.getText().toString();
                strLock = getLock();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_setting_name);
                } else if (TextUtils.isEmpty(strLock)) {
                    ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_setting_permission);
                } else if (is_create) {
                    sendAdminTacticCreate();
                } else {
                    sendAdminTacticEdit();
                }
            }
        });
        return headerBuilder.build();
    }

    /**
     * Joins the lock ids of every ticked item across all rows with commas; for example, ticked ids
     * 7 and 9 give "7,9," and the trailing comma is cut to leave "7,9". Nothing ticked gives an
     * empty string, which Save rejects.
     */
    private String getLock(){
        int size = adapterList == null ? 0 : adapterList.size();
        // adapterList is still null when Save is tapped before any adapter has been built, which
        // yields an empty result.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            DoorGuardTacticsAddAdapter.Bean bean = adapterList.get(i);
            ArrayList<TNPBeaconAdminLockListItem> lockListItems = bean.getLockListItems();
            if (lockListItems != null) {
                for (TNPBeaconAdminLockListItem item : lockListItems) {
                    if (item.isChecked()) {
                        stringBuffer.append(item.getLockId()).append(",");
                    }
                }
            }
        }
        String string = stringBuffer.toString();
        if (string.endsWith(",")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    /**
     * 编辑策略
     */
    private void sendAdminTacticEdit() {
        // Unlike create, edit also passes tacticId, which is read from the Intent.
        mPresenter.sendAdminTacticEdit(communityId,strLock,name,tacticId);
    }

    /**
     * 创建策略
     */
    private void sendAdminTacticCreate() {
        mPresenter.sendAdminTacticCreate(communityId,strLock,name);
    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_tactict_add, null);
        initUI(contentView);
        return contentView;
    }

    private void initUI(View view) {
        ed_tacticName = (EditText) view.findViewById(R.id.ed_tacticName);
        pullToRefreshListView = (ListView) view.findViewById(R.id.listView);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded before launching so onActivityResult can tell which row
                // the result belongs to.
                currentPostion = position + "";
                DoorGuardTacticsAddAdapter.Bean item = adapterList.get(position);
                // 传递参数
                ArrayList<DoorGuardSimpleChoseListActivity.Bean> names = new ArrayList<DoorGuardSimpleChoseListActivity.Bean>();
                ArrayList<TNPBeaconAdminLockListItem> lockListItems = item.getLockListItems();
                if (lockListItems != null) {
                    int size1 = lockListItems.size();
                    // Each lock becomes a chooser Bean carrying its name and current tick, in the
                    // same order as lockListItems, which lets onActivityResult map results back by
                    // index.
                    for (int i = 0; i < size1; i++) {
                        names.add(new DoorGuardSimpleChoseListActivity.Bean(lockListItems.get(i).getLockName(), lockListItems.get(i).isChecked()));
                    }
                }
                // No single-choice flag is sent, so the chooser runs with its default of false and
                // allows several ticks.
                Intent intent = new Intent(getApplicationContext(), DoorGuardSimpleChoseListActivity.class);
                intent.putExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_LIST, names);
                intent.putExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_ID, currentPostion);
                intent.putExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_TITLE, item.getName());
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        
        // In create mode with a lock list already passed in, no request is needed and the rows are
        // built here; otherwise a presenter callback builds them later.
        if (lockListResult != null &&is_create ){
            adapter = new DoorGuardTacticsAddAdapter(getApplicationContext(), lockListResult,null);
            adapterList = adapter.getList();
            pullToRefreshListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DoorGuardTactictAddPresenter();
        mPresenter.setView(this);
        // These checks read lockListResult and is_create, so initDataFromFront must have run by
        // now. With no lock list passed in, it is fetched first and its success callback chains
        // the detail request; with one, edit mode asks for the detail at once.
        if (lockListResult == null){
            getNetData_LockList();
        }
        if (lockListResult != null && !is_create){
            getAdminTacticDetail();
        }
    }



    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        tacticId = intent.getStringExtra("tactic_id");
        // Optional; when absent, onCreate fetches the lock list instead.
        lockListResult = (TNPBeaconAdminLockListResult) intent.getSerializableExtra("bean");
        is_create = intent.getBooleanExtra(INTENT_KEY_IS_CREATE,false);
    }

    /**
     * 获取策略详情
     */
    private void getAdminTacticDetail() {
        mPresenter.getAdminTacticDetail(communityId,tacticId);
    }

    /**
     * 获取设备列表
     */
    private void getNetData_LockList() {
        mPresenter.getNetData_LockList(communityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getSerializableExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_LIST) != null) {
                    ArrayList<DoorGuardSimpleChoseListActivity.Bean> getList = (ArrayList<DoorGuardSimpleChoseListActivity.Bean>) data.getSerializableExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_LIST);
                    String stringExtra = data.getStringExtra(DoorGuardSimpleChoseListActivity.INTENT_KEY_ID);
                    // Results for any row other than the one last opened are ignored.
                    if (stringExtra.equals(currentPostion)) {
                        DoorGuardTacticsAddAdapter.Bean bean = adapterList.get(Integer.parseInt(stringExtra));
                        ArrayList<TNPBeaconAdminLockListItem> lockListItems = bean.getLockListItems();
                        StringBuffer stringBuffer = new StringBuffer();
                        // Copies each returned tick onto the lock at the same index and collects
                        // the ticked lock names; for example, locks A, B and C with A and C ticked
                        // give "A,C,", trimmed to "A,C" and shown as the row's info. This relies
                        // on the chooser returning the list in the same order and length it was
                        // given.
                        for (int i = 0; i < getList.size(); i++) {
                            lockListItems.get(i).setChecked(getList.get(i).isChecked());
                            if (lockListItems.get(i).isChecked()) {
                                stringBuffer.append(lockListItems.get(i).getLockName()).append(",");
                            }
                        }
                        String string = stringBuffer.toString();
                        if (!TextUtils.isEmpty(string) && string.endsWith(",")) {
                            string = string.substring(0, string.lastIndexOf(","));
                        }
                        bean.setInfo(string);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void setPresenter(DoorGuardTactictAddContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void onGetNetDataLockListSuccessWithData(TNPBeaconAdminLockListResult result) {
        // Stored so the detail callback can build the adapter from it; in create mode there is no
        // detail to wait for, so the rows are built straight away.
        lockListResult = result;
        if (!is_create){
            getAdminTacticDetail();
        }else{
            adapter = new DoorGuardTacticsAddAdapter(getContext(), lockListResult,null);
            adapterList = adapter.getList();
            pullToRefreshListView.setAdapter(adapter);
        }
    }

    @Override
    public void onGetNetDataLockListSuccessWithoutData() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_get_lock_fail);
    }

    @Override
    public void onGetNetDataLockListFail(int errorCode) {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_get_lock_fail);
    }

    @Override
    public void onGetAdminTacticDetailSuccessWithData(TNPBeaconAdminTacticDetailResult result) {
        // Puts the cursor after the loaded name; the null check guards only the cursor step.
        ed_tacticName.setText(result.getName());
        if (result.getName()!=null) {
            ed_tacticName.setSelection(result.getName().length());
        }
        // The adapter receives both the lock list and the tactic detail, so lockListResult must
        // already be set, which both paths into getAdminTacticDetail ensure.
        adapter = new DoorGuardTacticsAddAdapter(getApplicationContext(), lockListResult,result);
        adapterList = adapter.getList();
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void onGetAdminTacticDetailSuccessWithoutData() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_get_detail_fail);
    }

    @Override
    public void onGetAdminTacticDetailFail(int errorCode) {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_get_detail_fail);
    }

    @Override
    public void onCreateSuccess() {
        // Only a successful create or edit returns RESULT_OK; failures keep the screen open and
        // show a prompt.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreateFail() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_add_fail);
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFail() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_tactics_add_fail);
    }
}
