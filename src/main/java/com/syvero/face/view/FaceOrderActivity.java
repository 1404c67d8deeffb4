/*
 * Lets the user reorder emoji groups by dragging them in a DragSortListView. Each drop passes its
 * from and to positions to the presenter's moveOrder. Data is loaded once in initDataForActivity
 * and shown through updateData, which creates the adapter once and then refreshes it. The Finish
 * button calls saveOrder with the request code taken from the intent, while the back arrow just
 * finishes.
 */
package com.syvero.face.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.adapter.FaceOrderAdapter;
import com.syvero.face.contract.FaceOrderContract;
import com.syvero.face.presenter.FaceOrderPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dslv.DragSortListView;

import java.util.List;

public class FaceOrderActivity extends BaseTitleActivity implements FaceOrderContract.View, DragSortListView.DropListener {
    private DragSortListView dragSortListView;
    private FaceOrderAdapter adapter;
    private String backTitle = "";
    private FaceOrderContract.Presenter mPresenter;
    /**
     * Stays -1 when the launching intent has no "order_face_requestcode" extra. It is passed to
     * saveOrder unchanged.
     */
    private int requestCode = -1;
    /**
     * The intent key for the request code. initDataFromFront reads the same key as a literal
     * string.
     */
    public static final String ORDER_FACE_REQUESTCODE = "order_face_requestcode";

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.my_face);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without saving; only the Finish button calls saveOrder.
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.saveOrder(requestCode);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new FaceOrderPresenter(this);
        return initView();
    }
    private View initView(){
        View view = View.inflate(this, R.layout.activity_my_order_face, null);
        dragSortListView = (DragSortListView) view.findViewById(R.id.drag_list_view);
        dragSortListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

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
            requestCode = getIntent().getIntExtra("order_face_requestcode", -1);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        dragSortListView.setDropListener(this);
    }

    @Override
    public void drop(int from, int to) {
        // from and to are the list positions reported by the drag-sort list when an item is
        // dropped.
        mPresenter.moveOrder(from, to);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Loaded once when the screen is set up, unlike FaceEditActivity, which reloads on every
        // resume.
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(FaceOrderContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateData(List<EmojiGroup> data) {
        // A null list is ignored. The first list creates and attaches the adapter, and later lists
        // refresh it in place.
        if(data != null){
            if(adapter == null){
                adapter = new FaceOrderAdapter(this, data);
                dragSortListView.setAdapter(adapter);
            }else {
                adapter.refreshData(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        adapter = null;
        super.onDestroy();
    }

}
