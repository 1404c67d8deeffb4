/*
 * Lists the user's emoji groups and links to their detail and ordering screens. The presenter
 * reloads data on every onResume and pushes it through updateData, along with an item listener.
 * The adapter is created once and then refreshed in place. The header's right button opens the
 * ordering screen and starts hidden until the presenter calls isShowRightButton. Both back paths
 * hand the exit to the presenter's finishAndSendBroadcast, and activity results are forwarded to
 * the presenter.
 */
package com.syvero.face.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.adapter.FaceEditAdapter;
import com.syvero.face.contract.FaceEditContract;
import com.syvero.face.presenter.FaceEditPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class FaceEditActivity extends BaseTitleActivity implements FaceEditContract.View{
    private ListView listView;
    private FaceEditAdapter adapter;
    /**
     * Taken from the "backTitle" extra, or an empty string when that extra is absent.
     */
    private String backTitle = "";
    private FaceEditContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.my_face);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands the exit to the presenter instead of calling onBackPressed.
                mPresenter.finishAndSendBroadcast();
            }
        });
        builder.setRightButton(R.string.my_face_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current header title text along to the ordering screen.
                mPresenter.openFaceOrder(getTitleContent());
            }
        });
        return builder.build();
    }

    @Override
    public void isShowRightButton(boolean isShow){
        if(mHeader != null){
            mHeader.getRightButton().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        if(mHeader != null){
            // The right button starts hidden and appears only after the presenter calls
            // isShowRightButton(true).
            mHeader.getRightButton().setVisibility(View.GONE);
        }

        mPresenter = new FaceEditPresenter(this);
        return initView();
    }
    private View initView(){
        View view = View.inflate(this, R.layout.activity_my_edit_face, null);
        listView = (ListView) view.findViewById(R.id.drag_list_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return view;

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent() != null){
            if(getIntent().getStringExtra("backTitle") != null){
                backTitle = getIntent().getStringExtra("backTitle");
            }else{
                backTitle = "";
            }
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击表情进入详情
                mPresenter.openFaceDetail(parent.getAdapter().getItem(position), getTitleContent());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the detail or ordering screens appear on
        // return.
        mPresenter.loadData();
    }

    private String getTitleContent(){
       // Returns an empty string when the header or its title view is missing.
       return mHeader != null && mHeader.getTitleView() != null ? mHeader.getTitleView().getText().toString() : "";
    }

    @Override
    public void updateData(List<EmojiGroup> data, FaceEditAdapter.MyEditFaceItemListener itemListener) {
        // A null list is ignored. The first non-null list creates the adapter and attaches
        // itemListener; later calls only refresh the data, so later listeners are not applied.
        if(data != null){
            if(adapter == null){
                adapter = new FaceEditAdapter(this, data);
                adapter.setListener(itemListener);
                listView.setAdapter(adapter);
            }else {
                adapter.refreshData(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs after super.onBackPressed, so the presenter is called once the activity has begun
        // finishing.
        super.onBackPressed();
        //返回要去发广播
        mPresenter.finishAndSendBroadcast();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request or result code.
        mPresenter.onActivityResult(requestCode, resultCode,data);

    }

    @Override
    public void setPresenter(FaceEditContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
