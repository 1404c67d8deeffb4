/*
 * Shows one content item's detail page: a pull-to-refresh ListView whose header view holds feed
 * info, a location line, an embedded ListView of content pieces and a comment/favour/read tab bar,
 * with rows below it for whichever tab is selected. A second tab bar in the activity layout stays
 * hidden and is shown once the in-list bar scrolls to the top. Clicks on either bar are mirrored
 * onto the other, and both underline views are animated together. The presenter created in
 * initView loads data and pushes it back through the View methods here, while user actions are
 * forwarded to it. The totals stored by the count setters decide whether pull-up loading is
 * offered for the current tab.
 */
package com.syvero.interact.trends.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.interact.R;
import com.syvero.interact.listener.OnCommentItemClickListener;
import com.syvero.interact.trends.adapter.DetailContentAdapter;
import com.syvero.interact.trends.adapter.RichDetailAdapter;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.ReadReceiptListResult;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.interfaces.IOpenFrame;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.presenter.RichDetailPresenter;
import com.syvero.interact.trends.router.FeedModuleRouter;
import com.syvero.interact.trends.router.ViewModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.Feed;
import com.solbeto.router.Resolve;

import java.util.List;

public class RichDetailActivity extends BaseTitleActivity implements RichDetailContract.View, View.OnClickListener, DetailContentAdapter.IExtendSpace,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener {
    /**
     * Nested list inside headerView that shows the ContentBean items through headerAdapter; it can
     * also receive footers from addFootView.
     */
    public ListView headerListView;
    /**
     * Refreshable view of pullToRefreshListView; headerView is its first row, so tab rows start
     * after getHeaderViewsCount positions.
     */
    public ListView listView;

    //头部的View
    private View headerView;
    /**
     * Tab bar inside headerView that scrolls with the list; its top is the threshold for showing
     * float_header.
     */
    public View header;
    /**
     * Tab bar from the activity layout, kept GONE until the scroll listener finds header has
     * reached the top.
     */
    public View float_header;

    private RadioButton header_comment;//全部评论
    private RadioButton header_favour;//赞
    private RadioButton header_read;//阅读
    private RadioGroup header_group;//按钮组
    public View v_base_line;//分隔线

    private RadioButton header_float_comment;//全部评论
    private RadioButton header_float_favour;//赞
    private RadioButton header_float_read;//阅读
    private RadioGroup header_float_group;//按钮组
    public View v_base_line_float;//分隔线
    public View v_read_splid;//阅读分割线
    public View v_parent_read;//阅读数据容器
    public TextView tv_location;//位置

    private CheckBox btn_buttom_favour;
    private CheckBox btn_buttom_read;//阅读数据按钮

    private View bottomToolBar;

    public PullToRefreshListView pullToRefreshListView;
    public RichDetailContract.Presenter presenter;
    public DetailContentAdapter adapter;
    public RichDetailAdapter headerAdapter;
    private LinearLayout llEmpty;

    /**
     * Index passed as the "pic_index" extra; -1 means the page was not opened for a particular
     * item and no scroll is done in setDetailData.
     */
    private int view_index = -1;
    /**
     * Measured width of header_comment, set by calcLineLength after a layout pass; moveTo scales
     * the underlines relative to this width.
     */
    private int v_line_base_length = 0;//分割线固定长度

    /**
     * Saved by adjustListView on each tab switch and restored on the next switch.
     */
    private int last_list_first_visible_position;//记录listView 第一个可见的位置
    private int last_list_offset;//上次记录的第一个可见item的偏移
    /**
     * Comment index recorded by the comment click listeners; -1 means none, and deleteItemComment
     * then does nothing.
     */
    private int item_comment_delete_position = -1;//要删除的item的位置

    /**
     * Totals set by the presenter; checkPullToRefreshEnable compares each with the loaded list
     * size.
     */
    private int commentCount, favourCount, readCount;//各tab数据总数

    /**
     * When non-null, its layout() runs in onCreate after the adapters are bound and before
     * presenter.initData.
     */
    public DetailLayoutOperator operator;//详情定制接口引用

    /**
     * Builds the title bar; back and right-icon taps are handed to the presenter. mHeader must be
     * assigned before isShowDelBtn(false) hides the right icon, which stays hidden until the
     * presenter asks for it.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickBack();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickRightBtn();
            }
        });
        mHeader = builder.build();
        isShowDelBtn(false);
        return mHeader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view_index = getIntent().getIntExtra("pic_index", -1);
        allocateBusiness();
        initAdapter();
        if (operator != null) operator.layout();
        presenter.initData(this.getIntent());

    }

    /**
     * The cast needs the presenter built in initView to implement IOpenFrame. Comment rows start
     * with the click listener installed; registerOnItemClickListener can remove it later.
     */
    private void initAdapter() {
        if (adapter != null)
            adapter.setPresenter((IOpenFrame) presenter);
        adapter.setOnItemClickListener(getOnCommentClickListener());
        listView.setAdapter(adapter);
        headerListView.setAdapter(headerAdapter);
    }

    /**
     * Creates both adapters with this activity as their context; it has to run before initAdapter.
     */
    public void allocateBusiness() {
        adapter = new DetailContentAdapter(this);
        headerAdapter = new RichDetailAdapter(this);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.interact_activity_rich_detail, null);
        initView(view);
        initHeaderView();
        initBottomBar(view);
        return view;
    }

    @Override
    protected void onStart() {
        // A one-shot layout listener gives headerAdapter the usable width, which is the container
        // width minus headerListView's side padding (for example 1080 - 24 - 24 = 1032). It
        // removes itself after the first layout, and a new one is added on every onStart.
        super.onStart();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerAdapter.setContentRegionWidth(container.getWidth() - headerListView.getPaddingLeft() - headerListView.getPaddingRight());
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Pull-down refresh is turned off here; pull-up loading is switched on and off later by
     * checkPullToRefreshEnable. The presenter is created here, so it exists before onCreate binds
     * the adapters.
     */
    private void initView(View view) {
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        float_header = view.findViewById(R.id.ll_header);


        headerView = View.inflate(this, R.layout.interact_item_trends_rich_detail_view, null);
        header = headerView.findViewById(R.id.ll_header);
        tv_location = (TextView) headerView.findViewById(R.id.tv_location);
        listView.addHeaderView(headerView);

        headerListView = (ListView) headerView.findViewById(R.id.lst_detail);
        headerListView.setOnItemClickListener(this);
        presenter = new RichDetailPresenter(this);
        listView.setOnItemLongClickListener(this);
        tv_location.setOnClickListener(this);

        // Shows headerListView again the first time the scroll state changes while float_header is
        // not visible, which undoes the hiding done by scrollToHeader.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean isListViewShow = false;
            private View firstView;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isListViewShow && float_header.getVisibility() != View.VISIBLE) {
                    headerListView.setVisibility(View.VISIBLE);
                    isListViewShow = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 每次滚动，都判断Headview是否到头部，来设置悬浮header的显示与隐藏
                int scrollY = 0;
                // firstView is captured once and reused. scrollY is estimated as minus its top
                // plus its height times the first visible position; for example, top -300 at
                // position 0 gives 300.
                if (firstView == null) {
                    firstView = listView.getChildAt(0);
                }
                if (firstView != null) {
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    scrollY = -firstView.getTop()
                            + (firstView.getHeight() * firstVisiblePosition);
                }
                // A header top of 0 keeps the floating bar hidden. Otherwise the bar appears once
                // the estimated scroll reaches header's top inside headerView.
                if (scrollY >= header.getTop() && header.getTop() != 0) {
                    float_header.setVisibility(View.VISIBLE);
                } else {
                    float_header.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * 初始化头部的回复 赞  阅读按钮
     */
    private void initHeaderView() {
        header_float_group = (RadioGroup) float_header.findViewById(R.id.radio_group);
        header_comment = (RadioButton) header.findViewById(R.id.btn_comment);
        header_favour = (RadioButton) header.findViewById(R.id.btn_favour);
        header_read = (RadioButton) header.findViewById(R.id.btn_read);

        header_float_comment = (RadioButton) float_header.findViewById(R.id.btn_comment);
        header_float_favour = (RadioButton) float_header.findViewById(R.id.btn_favour);
        header_float_read = (RadioButton) float_header.findViewById(R.id.btn_read);

        // v_base_line is taken from float_header and v_base_line_float from header; moveTo
        // animates both together, so either bar shows the same underline position.
        v_base_line = float_header.findViewById(R.id.base_line);

        header_group = (RadioGroup) header.findViewById(R.id.radio_group);
        v_base_line_float = header.findViewById(R.id.base_line);

        header_comment.setOnClickListener(this);
        header_favour.setOnClickListener(this);
        header_read.setOnClickListener(this);

        header_float_comment.setOnClickListener(this);
        header_float_favour.setOnClickListener(this);
        header_float_read.setOnClickListener(this);

    }

    /**
     * 初始化底部的工具栏
     */
    private void initBottomBar(View rootView) {
        rootView.findViewById(R.id.btn_bottom_comment).setOnClickListener(this);
        bottomToolBar = rootView.findViewById(R.id.fragment_toolbar);
        btn_buttom_favour = (CheckBox) rootView.findViewById(R.id.btn_bottom_favour);
        btn_buttom_favour.setOnClickListener(this);
        rootView.findViewById(R.id.btn_bottom_share).setOnClickListener(this);

        v_read_splid = rootView.findViewById(R.id.splid_read);
        v_parent_read = rootView.findViewById(R.id.rl_read);
        btn_buttom_read = (CheckBox) rootView.findViewById(R.id.btn_bottom_read);
        btn_buttom_read.setOnClickListener(this);
    }

    /**
     * 显示删除弹出框
     */
    public void showDelDialog() {
        ViewModuleRouter router = new ViewModuleRouter();
        router.showDialog(this, "", getString(R.string.myfocusandshare_read_del_verify),
                getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                            presenter.delete();
                        }
                    }
                });

    }

    @Override
    public void isShowDelBtn(boolean show) {
        if (mHeader.getNormalView() != null) {
            mHeader.getNormalView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDetailData(List<ContentBean> data) {
        headerAdapter.setData(data);
        //进行图片预览时处理，滚动到对应内容的位置
        if (view_index != -1) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getChildAt uses the index among attached children, so an item that has not
                    // been created yet returns null and nothing happens.
                    View img_view = headerListView.getChildAt(view_index);
                    if (img_view != null) {
                        listView.setSelectionFromTop(1, headerView.getHeight() - img_view.getTop() -
                                headerListView.getTop());
                        fixPosBusiness(img_view, view_index);
                    }
                }
            }, 10);

        }
    }

    /**
     * 修复特殊业务的位置
     */
    private void fixPosBusiness(View view, int position) {
        List<ContentBean> data = headerAdapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            ContentBean bean = data.get(position);
            switch (bean.getType()) {
                case 4:
                    headerAdapter.doPlayAction(view);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setFavourData(List<FavourResultBean> data) {
        if (adapter != null) {
            adapter.setFavourData(data);
            checkPullToRefreshEnable();
        }
    }

    @Override
    public void setCommentData(List<CommentItemBean> data) {
        if (adapter != null) {
            adapter.setCommentData(data);
            checkPullToRefreshEnable();
        }
    }

    @Override
    public void setReadListData(List<ReadReceiptListResult> data) {
        if (adapter != null) {
            adapter.setReadData(data);
            checkPullToRefreshEnable();
        }
    }

    @Override
    public void setFeedData(Feed feed, Long createTime) {
        ShapeImageView shapeImageView = (ShapeImageView) mContentView.findViewById(R.id.img_head);
        TextView v_date = (TextView) mContentView.findViewById(R.id.tv_date);
        TextView v_title = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView v_sub_title = (TextView) mContentView.findViewById(R.id.tv_subTitle);
        if (feed != null) {
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            String cardType = feedModuleRouter.getCardType(feed.getFeedId());
            AvatarUtils.showAvatar(this, cardType, feed.getAvatarId(), shapeImageView);
            v_title.setText(feed.getTitle());
            v_sub_title.setText(feed.getSubtitle());
            shapeImageView.setOnClickListener(this);
        } else {
            shapeImageView.changeShapeType(1);
            shapeImageView.setImageResource(R.drawable.default_head_person132);
        }

        if (createTime != null) {
            String date = DateUtil.getTime_Circle(createTime);
            v_date.setText(date);
        }

    }

    @Override
    public void setCreateTime(Long createTime) {
        TextView v_date = (TextView) mContentView.findViewById(R.id.tv_date);
        if (createTime != null) {
            String date = DateUtil.getTime_Circle(createTime);
            v_date.setText(date);
        }
    }

    @Override
    public void isFavourHave(boolean isHave) {
        btn_buttom_favour.setChecked(isHave);
    }

    @Override
    public void scrollToHeader() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                headerListView.setVisibility(View.GONE);
                listView.setSelectionFromTop(1, header.getHeight());
            }
        }, 2);
    }

    @Override
    public void resetZan(boolean isCheck, boolean enable) {
        btn_buttom_favour.setChecked(isCheck);
        btn_buttom_favour.setEnabled(enable);
    }

    @Override
    public void setLocation(String location, String coordinate) {
        if (!TextUtils.isEmpty(location)) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(location);
            tv_location.setTag(coordinate);
        } else {
            tv_location.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReadPercent(String percent) {
        header_read.setText(percent);
        header_float_read.setText(percent);
    }

    @Override
    public void setReadButtonVisible(boolean visible) {
        v_read_splid.setVisibility(visible ? View.VISIBLE : View.GONE);
        v_parent_read.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReadButtonChecked(boolean checked) {
        if (checked) {
            btn_buttom_read.setChecked(checked);
            btn_buttom_read.setClickable(false);
        }
    }

    @Override
    public void setReadListVisible(boolean visible) {
        header_float_read.setVisibility(visible ? View.VISIBLE : View.GONE);
        header_read.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFavourCount(int count) {
        header_favour.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_favour_title)
                .toString(), DateUtil.getNum(count)));
        header_float_favour.setText(header_favour.getText());
        favourCount = count;
        calcLineLength();
    }

    @Override
    public void setFavourCount(int count, int state) {

    }

    @Override
    public void setCommentCount(int count) {
        header_comment.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_comment_title)
                .toString(), DateUtil.getNum(count)));
        header_float_comment.setText(header_comment.getText());
        commentCount = count;
        calcLineLength();
    }

    @Override
    public void setReadCount(int count) {
        readCount = count;
    }

    @Override
    public void setFeedData(Feed feed) {
        ShapeImageView shapeImageView = (ShapeImageView) mContentView.findViewById(R.id.img_head);
        TextView v_title = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView v_sub_title = (TextView) mContentView.findViewById(R.id.tv_subTitle);
        if (feed != null) {
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            String cardType = feedModuleRouter.getCardType(feed.getFeedId());
            AvatarUtils.showAvatar(this, cardType, feed.getAvatarId(), shapeImageView);
            v_title.setText(feed.getTitle());
            v_sub_title.setText(feed.getSubtitle());
            shapeImageView.setOnClickListener(this);
        } else {
            shapeImageView.setOnClickListener(this);
            shapeImageView.changeShapeType(1);
            shapeImageView.setImageResource(R.drawable.default_head_person132);
        }

    }

    /**
     * 计算分隔线的长度
     */
    private void calcLineLength() {
        header_group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = v_base_line.getLayoutParams();
                params.width = header_comment.getMeasuredWidth();
                v_base_line.setLayoutParams(params);
                v_base_line_float.setLayoutParams(params);
                v_line_base_length = header_comment.getMeasuredWidth();
                header_group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setPresenter(RichDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (headerAdapter != null) headerAdapter.stopVoice();
        int i = v.getId();
        if (i == R.id.img_head) {
            presenter.openFrame();

        } else if (i == R.id.btn_bottom_comment) {
            presenter.clickCommentBtn();

        } else if (i == R.id.ll_share) {

        } else if (i == R.id.btn_comment) {
            // Checking the same id in the other group keeps both bars in sync. The underline goes
            // to the button's left edge in group coordinates plus the group's left. Its scale is
            // the button width over the base width; for example, 150 / 200 gives 0.75.
            if (v.getParent() == header_group) {
                header_float_group.check(R.id.btn_comment);
                moveTo(v.getLeft() - header_group.getPaddingLeft() +
                        header_group.getLeft(), (float) header_comment.getWidth() / v_line_base_length);
            } else if (v.getParent() == header_float_group) {
                header_group.check(R.id.btn_comment);
                moveTo(v.getLeft() - header_float_group.getPaddingLeft() +
                        header_float_group.getLeft(), (float) header_float_comment.getWidth() / v_line_base_length);
            }
            // After the adapter switches to comments, pull-up loading is rechecked and
            // adjustListView keeps the scroll position sensible for the new row set. The favour
            // and read branches below do the same with modes 1 and 2.
            adapter.switchMode(0);//切换为评论
            checkPullToRefreshEnable();
            adjustListView();

        } else if (i == R.id.btn_favour) {
            if (v.getParent() == header_group) {
                header_float_group.check(R.id.btn_favour);
                moveTo(v.getLeft() - header_group.getPaddingLeft() +
                        header_group.getLeft(), (float) header_favour.getWidth() / v_line_base_length);
            } else if (v.getParent() == header_float_group) {
                header_group.check(R.id.btn_favour);
                moveTo(v.getLeft() - header_float_group.getPaddingLeft() +
                        header_float_group.getLeft(), (float) header_float_favour.getWidth() / v_line_base_length);
            }
            adapter.switchMode(1);//切换为赞
            checkPullToRefreshEnable();
            adjustListView();

        } else if (i == R.id.btn_read) {
            if (v.getParent() == header_group) {
                header_float_group.check(R.id.btn_read);
                moveTo(v.getLeft() - header_group.getPaddingLeft() +
                        header_group.getLeft(), (float) header_read.getWidth() / v_line_base_length);
            } else if (v.getParent() == header_float_group) {
                header_group.check(R.id.btn_read);
                moveTo(v.getLeft() - header_float_group.getPaddingLeft() +
                        header_float_group.getLeft(), (float) header_float_read.getWidth() / v_line_base_length);
            }
            adapter.switchMode(2);//切换为阅读列表
            checkPullToRefreshEnable();
            adjustListView();

        } else if (i == R.id.btn_bottom_share) {
            presenter.openShare(v);

        } else if (i == R.id.btn_bottom_favour) {
            // A CheckBox has already toggled its own state by the time onClick runs, so checked
            // means the user just favoured the item.
            if (btn_buttom_favour.isChecked()) {

                presenter.doZan();
            } else {

                presenter.cancelZan();
            }

        } else if (i == R.id.btn_bottom_read) {
            // Tapping again while checked does nothing; after doRead the box is locked against
            // further clicks.
            if (btn_buttom_read.isChecked()) {
                presenter.doRead();
                btn_buttom_read.setClickable(false);
            }

        } else if (i == R.id.tv_location) {
            // The tag holds the two parts joined by '&', as set in setLocation; the first part is
            // passed first.
            String[] coordinate = tv_location.getTag().toString().split("&");
            presenter.openMap(coordinate[0], coordinate[1]);
        }
    }

    /**
     * 调整滚动
     */
    private void adjustListView() {
        int offset = 0;
        int first_visible_position = listView.getFirstVisiblePosition();//获取当前第一个可见的位置
        View childAt0 = listView.getChildAt(0);
        if (childAt0 != null) {
            offset = childAt0.getTop();
        }
        if (listView.getFirstVisiblePosition() > 0) {
            if (last_list_first_visible_position > 0) {//如果上一个位置不为0
                listView.setSelectionFromTop(last_list_first_visible_position, last_list_offset);//那么就选中上个位置+offset
            } else
                listView.setSelectionFromTop(1, header.getHeight());//否则就选中position为1 offset为header的高度

        }
        last_list_first_visible_position = first_visible_position;//赋值第一个可见位置
        last_list_offset = offset;// 赋值偏移
    }

    /**
     * 检测上拉加载是否需要
     */
    private void checkPullToRefreshEnable() {
        switch (adapter.getCurrentDisplay()) {
            case 0://评论数据
                if (adapter.getCommentData() != null && commentCount > adapter.getCommentData().size()) {
                    pullToRefreshListView.setPullLoadEnabled(true);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(false);
                }
                break;
            case 1://赞
                if (adapter.getFavourData() != null && favourCount > adapter.getFavourData().size()) {
                    pullToRefreshListView.setPullLoadEnabled(true);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(false);
                }
                break;
            case 2://阅读
                if (adapter.getReadData() != null && readCount > adapter.getReadData().size()) {
                    pullToRefreshListView.setPullLoadEnabled(true);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(false);
                }
                break;
        }
    }

    /**
     * 动画描画切换效果
     */
    private void moveTo(int x, float ratioX) {
        ObjectAnimator v_base_line_x = ObjectAnimator.ofFloat(v_base_line, "translationX", x);
        ObjectAnimator v_base_line_float_x = ObjectAnimator.ofFloat(v_base_line_float, "translationX", x);
        ObjectAnimator v_base_line_x_scale = ObjectAnimator.ofFloat(v_base_line, "scaleX", ratioX);
        ObjectAnimator v_base_line_float_x_scale = ObjectAnimator.ofFloat(v_base_line_float, "scaleX", ratioX);
        v_base_line.setPivotX(0);//设置起始缩放点
        v_base_line_float.setPivotX(0);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(v_base_line_x, v_base_line_float_x, v_base_line_float_x_scale, v_base_line_x_scale);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
        headerAdapter.stopVoice();
    }

    @Override
    public int getSpace() {
        View last_child = listView.getChildAt(listView.getChildCount() - 1);
        View list_first = listView.getChildAt(1);
        if (last_child != null && list_first != null) {
            return listView.getHeight() - (last_child.getBottom() - list_first.getTop()) - header.getHeight();
        } else {
            return 0;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (headerAdapter != null) headerAdapter.stopVoice();
        ContentBean item = headerAdapter.getItem(position);
        if (item != null)
            switch (item.getType()) {
                case 1:
                    presenter.openPhotoPreViewActivity(headerAdapter.getData(), position);
                    break;
                case 2:
                    presenter.openMap(item.getLongitude(), item.getLatitude());
                    break;
                case 3:
                    presenter.openVideo(headerAdapter.getItem(position), view);
                    break;
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.clickBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;

    }

    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        if (resId != 0 && mNoDataView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);

            View parent = (View) imageView.getParent();
            RelativeLayout.LayoutParams params_Parent = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(params_Parent);

            if (resId != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ScreenUtil.dp2px(outWidth), ScreenUtil.dp2px(outHeight));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                params.setMargins(0, ScreenUtil.dp2px(120.0f), 0, ScreenUtil.dp2px(44.0f));
                imageView.setImageResource(resId);
            }
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, 1.0f);
            paramsTV1.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(paramsTV1);
            textView.setText(code);
            //隐藏内容界面
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    public void deleteItemComment() {
        if (item_comment_delete_position != -1) {
            adapter.deleteComment(item_comment_delete_position);
        }
    }

    @Override
    public void onSendCommentState(boolean isSuccess) {

    }

    @Override
    public void registerOnItemClickListener(boolean register) {
        adapter.setOnItemClickListener(register ?
                getOnCommentClickListener() : null);
    }

    @Override
    public void addFootView(View view) {
        // Footers go on the nested content list, so they appear after the content items inside the
        // header, not after the tab rows.
        headerListView.addFooterView(view);
    }

    @Override
    public void addButtomToolBar(View view) {
        ((ViewGroup) bottomToolBar).removeAllViews();
        ((ViewGroup) bottomToolBar).addView(view);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow)
            llEmpty.setVisibility(View.VISIBLE);
        else
            llEmpty.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup getButtomToolBarContainer() {
        return (ViewGroup) bottomToolBar;
    }

    @Override
    public ViewGroup getFixHeaderView() {
        return (ViewGroup) float_header;
    }

    @Override
    public ViewGroup getScrollHeaderView() {
        return (ViewGroup) header;
    }


    @Override
    public ViewGroup getFeedView() {
        return (ViewGroup) headerView.findViewById(R.id.rlt_feed);
    }

    @Override
    public ListView getHeaderListView() {
        return headerListView;
    }

    @Override
    public ViewGroup getHeaderView() {
        return (ViewGroup) headerView;
    }

    /**
     * A new listener is returned on each call. It records the tapped position so a later
     * deleteItemComment knows which row to remove.
     */
    public OnCommentItemClickListener getOnCommentClickListener() {
        return new OnCommentItemClickListener() {
            @Override
            public void onCilck(int position, CommentItemBean bean) {
                if (headerAdapter != null) headerAdapter.stopVoice();
                presenter.replyComment(bean);
                item_comment_delete_position = position;

            }
        };
    }

    @Override
    public RichDetailContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void openReplayCommentView(CommentItemBean target) {

    }

    /**
     * Acts only in comment mode (display 0). It subtracts the list's header count from the
     * position, and positions outside the comment list are ignored.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (headerAdapter != null) headerAdapter.stopVoice();
                if (adapter.getCurrentDisplay() == 0) {
                    int index = position - listView.getHeaderViewsCount();
                    List<CommentItemBean> comments = adapter.getCommentData();
                    if (comments != null && index >= 0 && index < comments.size()) {
                        CommentItemBean item = comments.get(index);
                        presenter.replyComment(item);
                        item_comment_delete_position = index;
                    }
                }
            }
        };
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        presenter.loadDataMore(adapter.getCurrentDisplay());
        refreshView.onPullUpRefreshComplete();
    }

    /**
     * On KitKat and later, makes the status bar translucent and adds a coloured view of status-bar
     * height to the decor view. It sets the content root to fit system windows, so content is
     * padded below that bar.
     */
    public void initStatusBar(int barColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                    "android");

            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            View rectView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            rectView.setLayoutParams(params);
            rectView.setBackgroundColor(getResources().getColor(barColor));

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

            decorView.addView(rectView);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }

    }
}
