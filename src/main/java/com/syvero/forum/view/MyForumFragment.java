/*
 * Fragment for the user's forum screen: a header with a back button and an optional create button,
 * comment and topic counts, and a list of forums, with an empty-state panel in their place when
 * there are none. onCreateContentView builds a MyForumPresenter and calls its RegisterReceiver.
 * onActivityCreated asks the presenter for data, and onResume refreshes the counts. The presenter
 * answers through setForumListView, setCommentView or setEmptyDataView. Clicks on the counts and
 * list rows become presenter jumps, the join link goes to an OnChangeTabListener, and onDestroy
 * releases both.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumListViewAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.presenter.MyForumPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MyForumFragment extends BaseFragment implements MyForumContact.View, View.OnClickListener,
        AdapterView.OnItemClickListener{

    private MyForumListViewAdapter listviewAdapter;
    private LinearLayout commentview, issueview;
    private View topview;
    private TextView commenttext, issuetext;
    private NoScrollListView forumlist;
    private View nodataview;
    private ImageView noforumicon;
    private TextView noforumtext, joinforumtext;
    /**
     * Created in onCreateContentView and cleared in onDestroy. Click handlers check it for null,
     * but onActivityCreated, onResume and onActivityResult call it directly, so they need the
     * content view to have been created first.
     */
    private MyForumContact.Presenter mPresenter;
    /**
     * Read from the "mFeedId" argument and passed on when the create button is tapped.
     */
    private String mFeedId;
    private LinearLayout mMyGroup;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(getResources().getString(R.string.myforum));
        builder.setBackButton("", new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The create button appears when the router returns "1" or an empty or null value. Any
        // other value, such as "0", leaves the header without it.
        String enableCreate = new ContentModuleRouter().enableCreateGroup();
        if (TextUtils.equals(enableCreate, "1") || TextUtils.isEmpty(enableCreate)) {
            builder.setRightButton(getResources().getString(R.string.forum_create), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.JumpCreateForum(mFeedId);
                    }
                }
            });
        }
        return builder.build();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    protected View onCreateContentView(){
        // The arguments bundle must be set before the view is created. A missing key gives a null
        // feed id.
        mFeedId=getArguments().getString("mFeedId");
		mPresenter = new MyForumPresenter(this);
        mPresenter.RegisterReceiver();
        listviewAdapter = new MyForumListViewAdapter(getContext());
        View view = View.inflate(getContext(), R.layout.fragment_myforum, null);
        topview = view.findViewById(R.id.topview);
        // Gives the top view the initial focus, so the list does not hold it when the layout first
        // appears.
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
        commentview = (LinearLayout) view.findViewById(R.id.commentview);
        issueview = (LinearLayout) view.findViewById(R.id.issueview);
        commentview.setOnClickListener(this);
        issueview.setOnClickListener(this);
        commenttext = (TextView) view.findViewById(R.id.commenttext);
        issuetext = (TextView) view.findViewById(R.id.issuetext);
        mMyGroup=(LinearLayout)view.findViewById(R.id.my_group);
        forumlist = (NoScrollListView) view.findViewById(R.id.forumlist);
        forumlist.setAdapter(listviewAdapter);
        forumlist.setOnItemClickListener(this);
        nodataview = view.findViewById(R.id.nodataview);
        noforumicon = (ImageView) view.findViewById(R.id.noforumicon);
        noforumtext = (TextView) view.findViewById(R.id.noforumtext);
        noforumtext.setText(getResources().getString(R.string.forum_no_data));
        joinforumtext = (TextView) view.findViewById(R.id.joinforumtext);
        joinforumtext.setOnClickListener(this);
        // Starts in the empty state until the presenter delivers a non-empty list.
        setEmptyDataView();
        //设置换肤样式
        setCustomStyle();
        return view;
    }

    /**
     * Applies skin values from ToonConfigs to the empty-state icon, message and join link. Each
     * call passes a key together with a local resource or number.
     */
    private void setCustomStyle(){
        noforumicon.setBackground(ToonConfigs.getInstance().getDrawable("m64", R.drawable.icon_empty_group));
        noforumtext.setTextColor(ToonConfigs.getInstance().getColor("67_0_text_color", R.color.c28));
        noforumtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,ToonConfigs.getInstance().getFloat("67_0_text_font", 16));
        joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("63_0_button_text_color", R.color.c1));
        // Outlined join button: corner radius 40, transparent fill, and a 0.3 stroke whose colour
        // comes from the button-border key.
        TCShape shape = new TCShape();
        shape.setCornersRadius("", 40)
                .setSolid("", R.color.transparent)
                .setStrokeWidth("",0.3f)
                .setStrokeColor("63_0_button_border_color", R.color.c3);
        joinforumtext.setBackground(shape.createDrawable());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the list once the hosting activity exists, using the presenter built in
        // onCreateContentView.
        mPresenter.getData();
    }

    @Override
    public void setPresenter(MyForumContact.Presenter presenter) {
        // Ignored, because the fragment builds its own presenter.
        return;
    }
    
    private boolean isHideFragment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){

        // Stores the hint as given, so true means the fragment is visible.
        this.isHideFragment = isVisibleToUser;
    }

    /**
     * @param datas
     * 展示列表中馆
     * @see MyForumContact.View#setForumListView(List)
     */
    @Override
    public void setForumListView(List<MyForumBean> datas) {
        // A null or empty list changes nothing, so the empty panel stays. The list must be an
        // ArrayList for the cast to succeed.
        if(datas != null && datas.size() > 0) {
            listviewAdapter.setLists((ArrayList<MyForumBean>)datas);
            forumlist.setVisibility(View.VISIBLE);
            nodataview.setVisibility(View.GONE);
            topview.setVisibility(View.VISIBLE);
            mMyGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param myForumDataBean
     * 评论和主题接口
     * @see MyForumContact.View#setCommentView(MyForumDataBean)
     */
    @Override
    public void setCommentView(MyForumDataBean myForumDataBean) {
            // The bean must not be null. Each count is shown as plain decimal text, for example 12
            // becomes "12".
            int Commentnum = myForumDataBean.getCommentCount();
            int Contentnum = myForumDataBean.getContentCount();
            commenttext.setText(Commentnum + "");
            issuetext.setText(Contentnum + "");
    }

    /**
     * 设置没有数据时候的现实界面
     * @see MyForumContact.View#setEmptyDataView()
     */
    @Override
    public void setEmptyDataView() {
        // Hides the list, the top count bar and the group section together, so none of them shows
        // beside the empty panel.
        forumlist.setVisibility(View.GONE);
        nodataview.setVisibility(View.VISIBLE);
        topview.setVisibility(View.GONE);
        mMyGroup.setVisibility(View.GONE);
    }

    /**
     * @param view
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Each id is checked on its own, and only the branch whose id matches the tapped view
        // runs.
        if (view.getId() == R.id.commentview) {
            if(mPresenter != null) {
                mPresenter.JumpMyComment();
            }
        }
        if (view.getId() == R.id.issueview) {
            if(mPresenter != null) {
                mPresenter.JumpMyTopic();
            }
        }
        if (view.getId() == R.id.joinforumtext){
            if (onChangeTabListener != null){
                // Asks the host to switch to tab index 0. Nothing happens if no listener was set.
                onChangeTabListener.changeTo(0);
            }
        }

    }

    /**
     * @param parent
     * @param view
     * @param position
     * @param id 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mPresenter != null) {
            // The row position is used directly as the adapter index.
            MyForumBean mfb = listviewAdapter.getItem(position);
            mPresenter.JumpMyForum(mfb);
        }
    }

    /**
     * @return 获取当前的上下文
     */
    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached. The adapter
        // and header builder receive this value.
        return getActivity();
    }
    
    private OnChangeTabListener onChangeTabListener;

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener){
        this.onChangeTabListener = onChangeTabListener;
    }



    @Override
    public void showLoadingDialog(boolean isCancel) {
        super.showLoadingDialog(isCancel);
    }

    /**
     * dismiss
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter after the base class has handled it.
        mPresenter.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts update when the user returns from the comment or
        // topic screens.
        mPresenter.getCommentCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds, then drops the reference so late callbacks
        // skip their presenter calls.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mPresenter = null;
        // Clears the tab listener so the fragment stops referencing its host.
        onChangeTabListener = null;
    }
}
