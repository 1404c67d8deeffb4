/*
 * Shows an Android screen of actions on a card or group relation and leaves every decision to a
 * presenter. Intent extras supply a FrameOperateBean, the presenter is built by reflection when
 * the content view is created, and the inflated layout's widgets are wired to presenter calls.
 * After loadData the presenter calls back one of the show*View methods, which fills the list
 * adapters and sets which rows are visible: report, blacklist, special attention and the quit
 * button. Later status callbacks update the adapters or check boxes. The bean only reaches the
 * presenter if initDataFromFront has run before onCreateContentView.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.FrameOperatorAdapter;
import com.syvero.toon.business.frame.contract.FrameOperateContract;
import com.syvero.toon.business.frame.presenter.FrameOperatePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.SelectTwoPopupWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.ViewModuleRouterFrame;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solbeto.router.Resolve;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * [功能描述]:框的操作界面
 */
public class FrameOperateActivity extends BaseTitleActivity implements FrameOperateContract.View, View.OnClickListener {
    protected NoScrollListView listViewFirst; //第一个item的ListView
    protected NoScrollListView listViewSecond; //第二个item的ListView
    /**
     * Replaced by each show*View call; setRemarkName uses it, and so do the recommend and collect
     * setters when no second adapter exists.
     */
    protected FrameOperatorAdapter mAdapter; //第一个item对应的适配器
    /**
     * Created only in showCardFriendView; while it is null, attention status is dropped and
     * recommend and collect status go to mAdapter.
     */
    protected FrameOperatorAdapter mSecondAdapter;//第二个ListView的适配器
    protected Button mButton;   //退出按钮
    /**
     * The quit or delete action runs when the ripple animation completes, not on a plain click of
     * the button.
     */
    protected RippleView rlQuitGroup;    //退出按钮的点击控件
    protected RelativeLayout mRlBlackList; //黑名单的控件
    protected CheckBox blackCheckBox; //黑名单的多选框
    protected TextView tvReport;
    //特别关注布局容器
    private LinearLayout mLLSpcialAttentionContainer;
    protected RelativeLayout mRlSpecialAttention; //特别关注的控件
    protected CheckBox mSpecialAttentionBox; //特别关注的多选框
    protected View mSecondDivider;
    /**
     * Root of the inflated layout, and also the anchor for the two-button popup.
     */
    protected View mView;
    protected FrameOperateContract.Presenter mPresenter;
    /**
     * Read from the "operatebean" extra; it stays null when the extra is absent.
     */
    protected FrameOperateBean mBean;
    protected CCardPopupWindow deleteFriendPopupWindow;//删除好友的popupwindow


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder headerBuilder = new Header.Builder(this, container);
        headerBuilder.setTitle(R.string.frame_operator);
        // Back presses go to the presenter instead of closing the screen directly.
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealBackButton();
            }
        });

        return headerBuilder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // Both the bundle and the entry are checked, so a missing bundle or key leaves mBean as it
        // was instead of throwing.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getSerializable("operatebean") != null) {
            mBean = (FrameOperateBean) getIntent().getExtras().getSerializable("operatebean");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // This leads the presenter to call back one of the show*View methods, which fill the
        // lists.
        mPresenter.loadData();
    }

    @Override
    public View onCreateContentView() {
        try {
            // The class returned is cast to FrameOperatePresenter, so it must be that class or a
            // subclass with a public (FrameOperateContract.View, FrameOperateBean) constructor.
            Class clazz = SpecialStartActivitiesUtil.
                    getInstance().getCurrentVersionClass(FrameOperatePresenter.class);
            if(clazz!=null) {
                Class[] paramType = new Class[]{FrameOperateContract.View.class,
                        FrameOperateBean.class};
                Constructor constructor = clazz.getConstructor(paramType);
                Object[] args = new Object[]{this, mBean};
                mPresenter = (FrameOperatePresenter) constructor.newInstance(args);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Paired with onDestroyPresenter, which is called in onDestroy.
        mPresenter.registerSubscription();
        return  initView();
    }

    protected View initView() {
        TextView name;
        // Inflated without a parent, and returned through onCreateContentView.
        mView = View.inflate(this, R.layout.activity_frame_right_icon_view, null);
        mView.setVerticalScrollBarEnabled(false);

        //第一个ListView
        listViewFirst = (NoScrollListView) mView.findViewById(R.id.frame_show_listview_first);
        listViewFirst.setOverScrollMode((View.OVER_SCROLL_NEVER));
        //第二个ListView
        listViewSecond = (NoScrollListView) mView.findViewById(R.id.frame_show_listview_second);
        listViewSecond.setOverScrollMode((View.OVER_SCROLL_NEVER));
        mSecondDivider = mView.findViewById(R.id.frame_second_divider);

        tvReport = (TextView) mView.findViewById(R.id.tv_frame_report);
        mButton = (Button) mView.findViewById(R.id.frame_quit_group);
        rlQuitGroup = (RippleView) mView.findViewById(R.id.rl_quit_group);
        rlQuitGroup.setRippleColor(R.color.c14);

        //特别关注
        mLLSpcialAttentionContainer = (LinearLayout) mView.findViewById(R.id.ll_frame_special_attention);
        mRlSpecialAttention = (RelativeLayout) mView.findViewById(R.id.rl_friend_special_attention);
        name = (TextView) mRlSpecialAttention.findViewById(R.id.tv_frame_name);
        name.setText(R.string.special_attention);
        mSpecialAttentionBox = (CheckBox) mRlSpecialAttention.findViewById(R.id.ck_frame_checkBox);
        mSpecialAttentionBox.setVisibility(View.VISIBLE);
        mSpecialAttentionBox.setChecked(false);
        mRlSpecialAttention.findViewById(R.id.iv_frame_arrow).setVisibility(View.GONE);

        //针对黑名单的多选框
        mRlBlackList = (RelativeLayout) mView.findViewById(R.id.rl_frame_black);
        name = (TextView) mRlBlackList.findViewById(R.id.tv_frame_name);
        name.setText(getString(R.string.frame_operator_black_list));
        blackCheckBox = (CheckBox) mRlBlackList.findViewById(R.id.ck_frame_checkBox);
        blackCheckBox.setVisibility(View.VISIBLE);
        blackCheckBox.setChecked(false);
        mRlBlackList.findViewById(R.id.iv_frame_arrow).setVisibility(View.GONE);

        // Called last because the listener setup dereferences every view found above.
        setViewListener();//监听事件

        return mView;
    }

    /**
     * [功能描述]:各个监听事件
     */
    @Override
    public void setViewListener() {
        super.setViewListener();

        // Report taps go through this activity's onClick.
        tvReport.setOnClickListener(this);
        listViewFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.firstListViewListener(parent, view, position);
            }
        });
        listViewSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.secondListViewListener(parent, position);
            }
        });
        // The presenter decides whether this removes a friend or leaves a group.
        rlQuitGroup.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() { //退出操作
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.deleteOrQuit();
            }
        });
        // This is a click listener, not a checked-change one, so only user taps reach the
        // presenter. By the time it runs, the tap has already toggled the box, so isChecked()
        // gives the new state.
        blackCheckBox.setOnClickListener(new View.OnClickListener() { //加入黑名单
            @Override
            public void onClick(View v) {
                mPresenter.dealBlackList(blackCheckBox.isChecked());
            }
        });
        /**
         *点击特别关注处理请求
         */
        mSpecialAttentionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealSpecialAttention(mSpecialAttentionBox.isChecked());
            }
        });
    }

    @Override
    public void showCardFriendView(List<String> list, List<String> secondList, String remarkName,
                                   int enterType, int cardType) {
        mAdapter = new FrameOperatorAdapter(getContext(), list);
        listViewFirst.setAdapter(mAdapter);

        // Only the card-friend case shows the second list and its divider.
        listViewSecond.setVisibility(View.VISIBLE);
        mSecondDivider.setVisibility(View.VISIBLE);
        mSecondAdapter = new FrameOperatorAdapter(getContext(), secondList, this);
        listViewSecond.setAdapter(mSecondAdapter);

        // This runs before the blacklist visibility is changed below, so isShowReport's divider
        // check sees the blacklist row as it was.
        isShowReport(true);

        // This is the same as enterType == 1. For example, 1 hides the button, blacklist and
        // special attention, while 2 shows the delete-friend button, the remark name and special
        // attention.
        if(!("1".equals(String.valueOf(enterType)))) {
            setQuit(getResources().getString(R.string.frame_delete_friend));
            // Safe to call here because mAdapter was just assigned above.
            setRemarkName(remarkName);
            isShowSpecialAttention(true);
        } else {
            isShowButton(false);
            isShowBlackList(false);
            isShowSpecialAttention(false);
        }
    }

    @Override
    public void showCardStrangerView(List<String> list) {
        // Only the first list is set for a stranger card; the blacklist and special-attention rows
        // stay as they were.
        mAdapter = new FrameOperatorAdapter(getContext(), list);
        listViewFirst.setAdapter(mAdapter);

        isShowReport(true);
        isShowButton(false);
    }

    @Override
    public void showGroupFriendView(List<String> list) {
        mAdapter = new FrameOperatorAdapter(getContext(), list);
        listViewFirst.setAdapter(mAdapter);

        // The blacklist is hidden before isShowReport(false), so isShowReport takes its branch
        // that hides the whole report container.
        isShowBlackList(false);
        isShowReport(false);
        setQuit(getResources().getString(R.string.frame_quit_group));
    }

    @Override
    public void showGroupStrangerView(List<String> list) {
        mAdapter = new FrameOperatorAdapter(getContext(), list);
        listViewFirst.setAdapter(mAdapter);

        // The report is shown while the blacklist may still be visible, so the blacklist divider
        // can be set up before the row is hidden.
        isShowReport(true);
        isShowBlackList(false);
        isShowButton(false);
    }

    @Override
    public void isShowBlackList(boolean isShow) {
        mRlBlackList.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowSpecialAttention(boolean isShow) {
        mLLSpcialAttentionContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * If the blacklist is visible and the report is shown, the blacklist's divider becomes a 0.3dp
     * line at the row bottom with a 15dp left inset. If the blacklist is gone and the report is
     * hidden, the whole ll_chat_group_and_report container is hidden.
     */
    protected void isShowReport(boolean isShow) {
        if(mRlBlackList != null
                && View.VISIBLE == mRlBlackList.getVisibility()
                && isShow) {
            RelativeLayout.LayoutParams blackDividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));

            blackDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            blackDividerParams.leftMargin = ScreenUtil.dp2px(15);
            View divider = mRlBlackList.findViewById(R.id.tv_divider);
            divider.setVisibility(View.VISIBLE);
            divider.setLayoutParams(blackDividerParams);
        }

        tvReport.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (View.GONE == mRlBlackList.getVisibility() && !isShow) {
            // Looked up from the activity's content rather than from mView.
            findViewById(R.id.ll_chat_group_and_report).setVisibility(View.GONE);
        }
    }

    protected void setQuit(String textContent) {
        // Setting the text also makes the button visible, so callers need no separate
        // isShowButton(true).
        mButton.setVisibility(View.VISIBLE);
        mButton.setText(textContent);
    }

    /**
     * [功能描述]:显示或隐藏退出按钮
     */
    protected void isShowButton(boolean isShowQuit) {
        mButton.setVisibility(isShowQuit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRemarkName(String remarkName) {
        // The name may arrive before any show*View call has created the adapter.
        if(mAdapter != null) {
            mAdapter.setRemarkName(remarkName);
        }
    }

    @Override
    public void showRecommendStatus(String status) {
        // Prefers the second list, which exists only after showCardFriendView, and falls back to
        // the first.
        if(mSecondAdapter != null) {
            mSecondAdapter.setRecommendValue(status);
        } else if(mAdapter != null) {
            mAdapter.setRecommendValue(status);
        }
    }

    /**
     * [功能描述]:收藏开关设置
     */
    @Override
    public void showCollectStatus(String status) {
        if(mSecondAdapter != null) {
            mSecondAdapter.setCollectionValue(status);
        } else if(mAdapter != null) {
            mAdapter.setCollectionValue(status);
        }
    }

    /**
     * The presenter is built in onCreateContentView, so the argument here is ignored.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for adapters and the dialog.
        return this;
    }

    @Override
    public void onClick(View v) {
        // The report view is the only one registered with this listener.
        if (v.getId() == R.id.tv_frame_report)
            mPresenter.openReport();
    }

    @Override
    public void showAttentionStatus(boolean boo) {
        // Attention status is shown only in the second list and is ignored until that list exists.
        if(mSecondAdapter != null) {
            mSecondAdapter.setAttentionStatus(boo);
        }
    }

    @Override
    public void showBlackListStatus(boolean boo) {
        // setChecked does not fire the click listener, so showing the status sends no request back
        // to the presenter.
        blackCheckBox.setChecked(boo);
    }

    @Override
    public void showSpecialAttentionStatus(boolean boo) {
        mSpecialAttentionBox.setChecked(boo);
    }

    @Override
    public void showTwoButtonPopupWindow(String topText, int topColor, String bottomText,
                                         int bottomColor, SelectTwoPopupWindow.OnSelectTwoListener listener){
        // A new popup is made on each call and anchored at the bottom of mView with zero offsets.
        SelectTwoPopupWindow mSelectTwoPopupWindow = new SelectTwoPopupWindow(this, topText,
                topColor, bottomText, bottomColor, listener);
        mSelectTwoPopupWindow.showAtLocation(mView,Gravity.BOTTOM,0,0);
    }

    /**
     * [功能描述]: 删除好友的确认dialog
     */
    @Override
    public void showTwoButtonPopupWindow() {
        new ViewModuleRouterFrame().dialogUtils(getContext(),null,getResources().getString(R.string.contact_delete_friend),
                getResources().getString(R.string.frame_hint_dismiss),getResources().getString(R.string.frame_delete_friend),false,
                null,0,0,false).call(new Resolve() {
            @Override
            public void call(Object resultValue) {
                // Only an Integer result of 1 (the confirm choice) deletes the friend; any other
                // value, or a non-Integer, does nothing.
                if(resultValue instanceof Integer && ((Integer) resultValue).intValue() == 1) {
                    mPresenter.deleteFriend();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on after the base class has handled them.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown, and the field is cleared so the
        // reference to it is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
