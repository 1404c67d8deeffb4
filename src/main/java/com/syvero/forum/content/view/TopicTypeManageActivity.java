/*
 * Lists a forum's topic types and, for the forum creator, lets types be added, deleted and
 * reordered. The state lives in a TopicTypeManageContract.Presenter that this screen creates and
 * queries for two flags, isForumCreator and isSort. initDataFromFront must run before
 * onCreateHeader and initView, since both read those flags. Non-creators get no right header
 * button, no long-press delete and no sort entry. In sort mode the list shows drag handles, item
 * taps and long presses are ignored, and the header's finish button submits the order. Results
 * come back through contentShowMode, contentShowEmpty, updateTypeList, addOneItem and delOneItem.
 */
package com.syvero.forum.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.forum.content.R;
import com.syvero.forum.content.adapter.TopicTypeListAdapter;
import com.syvero.forum.content.adapter.TopicTypeListItemDecoration;
import com.syvero.forum.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.listener.CallbackItemTouch;
import com.syvero.forum.content.listener.ForumContentItemTouchHelperCallback;
import com.syvero.forum.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.forum.content.presenter.TopicTypeManagePresenter;
import com.syvero.forum.router.ViewModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solbeto.router.Resolve;

import java.util.List;

public class TopicTypeManageActivity extends BaseTitleActivity
        implements TopicTypeManageContract.View, TopicTypeItemLongClickListener,
        TopicTypeSortIconLongClickListener, TopicTypeItemClickListener,
        View.OnClickListener {

    /**
     * Assigned in initDataFromFront; setPresenter does not change it.
     */
    private TopicTypeManageContract.Presenter mPresenter;

    private View mHeadBack;
    private TextView mHeadAdd;

    private LinearLayout mModeEmpty;
    private LinearLayout mModeList;
    private ImageView mModeEmptyImg;
    private TextView mModeEmptyTxt;
    private TextView mTopTipTextView;
    private TextView mTopSortTextView;

    /**
     * Created only in sort mode by addTypeMoveListener; onSortIconLongClick returns false while it
     * is null.
     */
    private ItemTouchHelper mTouchHelper;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TopicTypeListAdapter mAdapter;

    private View mModeIntroduceView;

    /**
     * 初始化头部信息
     *
     * @param parent 根布局
     */
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder mBuilder = new Header.Builder(this, parent);
        mBuilder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        setHeaderTitle(mBuilder);
        setHeaderRightButton(mBuilder);

        Header mHeader = mBuilder.build();
        mHeadBack = mHeader.getBackButton();
        mHeadAdd = mHeader.getRightButton();
        return mHeader;
    }

    private void setHeaderTitle(Header.Builder mBuilder) {
        String title = getString(R.string.forumcontent_topictype_manager_title);
        if (mPresenter.isSort()) {
            title = getString(R.string.forumcontent_topictype_manager_title_sort);
        }
        mBuilder.setTitle(title);
    }

    private void setHeaderRightButton(Header.Builder mBuilder) {
        if (null == mBuilder) {
            return;
        }
        // Non-creators get no right button at all; creators get either finish in sort mode or add
        // otherwise.
        if (!mPresenter.isForumCreator()) {
            return;
        }
        if (mPresenter.isSort()) {
            mBuilder.setRightButton(getString(R.string.forumcontent_topictype_finish), new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Submits the order that moveItemPosition has built up during drags.
                    mPresenter.updateTypeSort();
                }
            });
        } else {
            mBuilder.setRightButton(getString(R.string.forumcontent_topictype_add), new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    mPresenter.openTopicTypeAddActivity();
                }
            });
        }
    }

    /**
     * 初始化数据从前一页
     */
    @Override
    public void initDataFromFront() {
        mPresenter = new TopicTypeManagePresenter(this);
        mPresenter.initPresenter(getIntent());
    }

    /**
     * 初始化布局
     */
    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * 初始化Activity中的数据
     */
    @Override
    public void initDataForActivity() {
        mAdapter = new TopicTypeListAdapter(this, mPresenter);
        // Long-press deletion is offered only to the creator; plain clicks are wired for everyone
        // and filtered in onClick(TopicTypeListBean).
        if (mPresenter.isForumCreator()) {
            mAdapter.setItemLongClickListener(this);
        }
        mAdapter.setItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        float itemHeight = getResources().getDimension(R.dimen.dimen_0_3);
        float itemMargin = getResources().getDimension(R.dimen.dimen_15);
        int itemColor = getResources().getColor(R.color.white);
        int lineItemColor = getResources().getColor(R.color.c6);
        TopicTypeListItemDecoration decoration = new TopicTypeListItemDecoration(
                this, itemHeight, itemMargin, 0, itemColor, lineItemColor
        );
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        // Requested only after the adapter is attached, so a list delivered through updateTypeList
        // has an adapter to go to.
        mPresenter.obtainTypeList();
        if (mPresenter.isForumCreator()) {
            // A creator in sort mode gets a changed tip text, visible sort icons and dragging. A
            // creator in normal mode instead gets the sort entry, whose taps reach onClick(View).
            if (mPresenter.isSort()) {
                mTopTipTextView.setText(R.string.forumcontent_topictype_list_title_sort);
                mAdapter.setSortIconVisable(true);
                addTypeMoveListener();
                mAdapter.setSortIconLongClickListener(this);
            } else {
                mTopSortTextView.setVisibility(View.VISIBLE);
                mTopSortTextView.setOnClickListener(this);
            }
        }
    }

    private void addTypeMoveListener() {
        CallbackItemTouch itemTouchCallback = new CallbackItemTouch() {
            @Override
            public void itemTouchOnMove(int oldPostion, int newPosition) {
                // Moves the presenter's list first and then notifies the adapter with the same
                // positions, keeping the order that updateTypeSort sends in step with the rows on
                // screen.
                mPresenter.moveItemPosition(oldPostion, newPosition);
                mAdapter.notifyItemMoved(oldPostion, newPosition);
            }
        };
        ItemTouchHelper.Callback callback = new ForumContentItemTouchHelperCallback(itemTouchCallback);
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * 设置代理
     *
     * @param presenter 代理
     */
    @Override
    public void setPresenter(TopicTypeManageContract.Presenter presenter) {

    }

    /**
     * get context(同:getActivity)
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * get activity
     */
    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * 展示三种模式之一
     *
     * @param modeShow 模式
     */
    @Override
    public void contentShowMode(int modeShow) {
        // 0 shows the introduction (creator) or empty-data page (non-creator) inflated in
        // initView, 1 shows the list, and 2 shows the empty-state block; any other value hides all
        // three.
        boolean isShowIntroduce = (0 == modeShow);
        boolean isShowList = (1 == modeShow);
        boolean isShowEmpty = (2 == modeShow);
        mModeIntroduceView.setVisibility((isShowIntroduce ? View.VISIBLE : View.GONE));
        mModeList.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mModeEmpty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前展示为空数据时执行
     *
     * @param imgSrc 空数据时的配图
     * @param txt    空数据时的文案
     */
    @Override
    public void contentShowEmpty(int imgSrc, String txt) {
        // Both a non-zero image resource and non-empty text are required; otherwise the call
        // changes nothing, not even the mode.
        if ((0 != imgSrc) && !TextUtils.isEmpty(txt)) {
            contentShowMode(2);
            mModeEmptyImg.setImageResource(imgSrc);
            mModeEmptyTxt.setText(txt);
        }
    }

    @Override
    public void updateTypeList(List<TopicTypeListBean> typeList) {
        mAdapter.updateTypeList(typeList);
    }

    @Override
    public void delOneItem(DelTypeItemOutput delItem) {
        mAdapter.delOneItem(delItem);
        // Deleting the last type falls back to mode 0, the introduction or empty-data page, not to
        // the empty-state block.
        if (mAdapter.getItemCount() == 0) {
            contentShowMode(0);
        }
    }

    @Override
    public void addOneItem(TopicTypeListBean addedItem) {
        mAdapter.addOneItem(addedItem);
        // Switches to the list once the adapter holds an item, e.g. when the first type is added
        // while mode 0 is showing.
        if (mAdapter.getItemCount() > 0) {
            contentShowMode(1);
        }
    }

    private View initView() {
        View view = View.inflate(this, R.layout.forum_content_activity_topic_type_manage, null);
        ViewStub introduceView = (ViewStub) view.findViewById(R.id.activity_topictype_mode_introduction);
        // A ViewStub can be inflated only once, so one of the two layouts fills mode 0 for the
        // screen's lifetime.
        if (mPresenter.isForumCreator()) {
            mModeIntroduceView = insertIntroduction(introduceView);
        } else {
            mModeIntroduceView = insertEmptyDataPage(introduceView);
        }
        mModeList = (LinearLayout) view.findViewById(R.id.activity_topictype_mode_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_topictype_recyclerview);
        mModeEmpty = (LinearLayout) view.findViewById(R.id.activity_topictype_mode_empty);
        mModeEmptyImg = (ImageView) view.findViewById(R.id.activity_topictype_mode_empty_img);
        mModeEmptyTxt = (TextView) view.findViewById(R.id.activity_topictype_mode_empty_txt);
        mTopTipTextView = (TextView) view.findViewById(R.id.forum_content_typemanager_top_tip);
        mTopSortTextView = (TextView) view.findViewById(R.id.forum_content_typemanager_top_sort);
        setFontMultiple(mTopTipTextView, 14, "DX2");
        setFontMultiple(mTopSortTextView, 14, "DX2");
        CustomizationUtils.customizationBackground(mModeEmptyImg, "m78", R.drawable.icon_empty_non_net);
        CustomizationUtils.customizationBackgroundColor(mModeEmpty, "67_12_button_text_color", R.color.c5);
        return view;
    }

    private void setFontMultiple(TextView textView, float textSize, String keyStr) {
        if (textView == null || textSize <= 0) {
            return;
        }
        // Converts the dp size to pixels, lets FontConvertUtil adjust the pixel size for the given
        // key, then converts back to dp for setTextSize; a non-positive result leaves the layout's
        // text size unchanged.
        textSize = FontConvertUtil.getRealFloatValue(keyStr, ScreenUtil.dp2px(textSize));
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
        }
    }

    protected View insertIntroduction(ViewStub introduceView) {
        introduceView.setLayoutResource(R.layout.forum_content_activity_topic_type_introduction);
        return introduceView.inflate();
    }

    protected View insertEmptyDataPage(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.forum_content_activity_topic_type_empty);
        return viewStub.inflate();
    }

    @Override
    public boolean onSortIconLongClick(RecyclerView.ViewHolder viewHolder) {
        // Null outside sort mode, so the long press is not consumed and no drag starts.
        if (mTouchHelper == null) {
            return false;
        }
        mTouchHelper.startDrag(viewHolder);
        return true;
    }

    @Override
    public boolean onLongClick(TopicTypeListBean typeBean) {
        // In sort mode a long press on the row does nothing, leaving dragging to the sort icon.
        if (mPresenter.isSort()) {
            return false;
        }
        ViewModuleRouter router = new ViewModuleRouter();
        router.showDialog(TopicTypeManageActivity.this,
                "",
                getString(R.string.forumcontent_topictype_del_title),
                getString(R.string.forumcontent_common_cancel),
                getString(R.string.forumcontent_common_confirm),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Only the value 1 from the dialog triggers deletion; null or any other
                        // value leaves the item in place.
                        if (integer != null && integer == 1) {
                            mPresenter.delTypeItem(typeBean);
                        }
                    }
                });
        return true;
    }

    @Override
    public void onClick(TopicTypeListBean typeBean) {
        // Taps are ignored while sorting; otherwise the tapped type goes to openForumTypeActivity.
        if (mPresenter.isSort()) {
            return;
        }
        mPresenter.openForumTypeActivity(typeBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter, and super is not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In the shown code only the sort entry registers this listener, in initDataForActivity.
        if (id == R.id.forum_content_typemanager_top_sort) {
            mPresenter.openSelf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base layout's views can be found; their backgrounds are
        // cleared the same way as on the add screen.
        removeOverdraw();
    }

    private void removeOverdraw() {
        View mainLayout = findViewById(com.syvero.content.R.id.main_layout_container);
        if (mainLayout != null) {
            mainLayout.setBackground(null);
        }
        View root = findViewById(com.syvero.content.R.id.root);
        if (root != null) {
            root.setBackground(null);
        }
    }
}
