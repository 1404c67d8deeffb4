/*
 * Shows an instance's recommendations in a drag-sortable list, with an empty state when there are
 * none, and hands every user action to a RecommendListContract presenter. Intent extras are read
 * first, then the header, then the content view, which also creates the presenter, and then the
 * data is requested. The presenter calls back through setData, setDataView, setNoDataView and
 * setRightButtonVisible. Editing, dragging, adding and the long-press delete or reason menu are
 * offered only when aspect is 3.
 */
package com.syvero.toon.business.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.adapter.RecommendAdapter;
import com.syvero.toon.business.recommend.contract.RecommendListContract;
import com.syvero.toon.business.recommend.presenter.RecommendListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dslv.DragSortListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.TNPRecommendOutput;

import java.util.List;

public class RecommendListActivity extends BaseTitleActivity implements RecommendListContract.View,
        View.OnClickListener {
    private DragSortListView recommendList;
    private RelativeLayout rlList;
    private LinearLayout rlAdd;
    private View topLine;
    private RecommendAdapter mAdapter;
    private RelativeLayout emptyView;
    private CCardPopupWindow popupWindow;
    private RecommendListContract.Presenter mPresenter;
    private Button btnEmpty, btnAdd;
    private String appName;
    private View mView;
    /**
     * Zero when the intent carries no "instanceId", since Bundle.getLong falls back to 0.
     */
    private long instanceId;
    /**
     * Controls which editing controls appear; only the value 3 turns on ordering, adding and the
     * long-press menu.
     */
    private int aspect;
    /**
     * Lowest and highest positions touched by drags so far; -1 means no drag has been recorded.
     */
    private int mFrom = -1, mTo = -1;
    /**
     * The header button's current label, which also serves as its state: the order label means not
     * editing, the finish label means editing.
     */
    private String rightBtnName;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Missing extras leave appName null (default title), instanceId 0 and aspect 0 (no editing
        // controls).
        if (getIntent() != null && getIntent().getExtras() != null) {
            appName = getIntent().getExtras().getString("appName");
            instanceId = getIntent().getExtras().getLong("instanceId");
            aspect = getIntent().getExtras().getInt(CommonConfig.ASPECT);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlRootView) {
        Header.Builder builder = new Header.Builder(this, rlRootView);
        builder.setTitle(TextUtils.isEmpty(appName) ? getString(R.string.recommend) : appName);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Builds the toggle button only when aspect is 3, so for other aspects the header has no
        // right button.
        if (aspect == 3) {
            rightBtnName = getString(R.string.recommend_order);
            builder.setRightButton(rightBtnName, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // First tap enters editing and relabels the button to finish; second tap
                    // leaves editing, asks the presenter to complete the change, and relabels it
                    // back.
                    if (TextUtils.equals(rightBtnName, getString(R.string.recommend_order))) {
                        setEditable(true);
                    } else {
                        setEditable(false);
                        mPresenter.completeRecommend();
                    }
                    rightBtnName = TextUtils.equals(rightBtnName, getString(R.string.recommend_order)) ?
                            getString(R.string.finish) : getString(R.string.recommend_order);
                    mHeader.getRightButton().setText(rightBtnName);
                }
            });
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // mPresenter must already exist here; initView creates it when the content view is built.
        mPresenter.getRecommendData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // The presenter is built from instanceId and aspect, so initDataFromFront must have run
        // before the content view is created.
        mPresenter = new RecommendListPresenter(this, instanceId, aspect);

        mView = View.inflate(getContext(), R.layout.activity_recommend_list_view, null);
        topLine = ViewHolder.get(mView, R.id.top_divider);
        rlList = ViewHolder.get(mView, R.id.rl_recommend_listView);
        recommendList = ViewHolder.get(mView, R.id.lv_recommend_listView);
        rlAdd = ViewHolder.get(mView, R.id.add_button);
        btnAdd = ViewHolder.get(mView, R.id.btn_owner_committee_button);
        btnAdd.setText(R.string.add);
        emptyView = ViewHolder.get(mView, R.id.rl_common_drag_base_empty);
        btnEmpty = ViewHolder.get(emptyView, R.id.but_base_empty_bg);
        btnEmpty.setTextColor(getResources().getColor(R.color.c1));
        btnEmpty.setText(R.string.recommend_add_item_hint);
        setRightButtonVisible(false);
        // mAdapter is still null at this point, so only dragging is turned off here.
        setEditable(false);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnAdd.setOnClickListener(this);
        btnEmpty.setOnClickListener(this);
        // Each drop widens the stored [mFrom, mTo] range to cover both ends of the move, then
        // moves the item in the adapter. Example: drop(2,5) on a fresh range gives mFrom 2, mTo 5;
        // a later drop(4,1) lowers mFrom to 1 and leaves mTo at 5.
        recommendList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                if (from < to) {
                    if (mFrom == -1 || mFrom > from) {
                        mFrom = from;
                    }
                    if (mTo != to && (mTo == -1 || mTo < to)) {
                        mTo = to;
                    }
                } else {
                    // The from != to test keeps a drop back onto the same slot from recording that
                    // slot as the range start.
                    if (from != to && (mFrom == -1 || mFrom > to)) {
                        mFrom = to;
                    }
                    if (mTo != to && (mTo == -1 || mTo < from)) {
                        mTo = from;
                    }
                }
                // The item is read before removal, because after remove(from) that position holds
                // a different row.
                TNPRecommendOutput item = mAdapter.getItem(from);
                mAdapter.remove(from);
                mAdapter.insert(item, to);
            }
        });
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setOnItemClickListener(parent, view, position, id);
            }
        });
        recommendList.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * Long press opens a delete or reason menu only for recommendation rows and only when aspect
     * is 3.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            final Object objItem = parent.getAdapter().getItem(position);
            if (objItem instanceof TNPRecommendOutput) {
                final TNPRecommendOutput cardRecommendItem = (TNPRecommendOutput) objItem;
                if (aspect == 3) {
                    showPopWindow(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The popup is dismissed before acting, so it is gone whichever button
                            // was tapped.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            int i = v.getId();
                            if (i == R.id.accept) {
                                mPresenter.deleteRecommend(position, cardRecommendItem);
                            } else if (i == R.id.reject) {
                                mPresenter.updateRecommendation(cardRecommendItem);
                            }
                        }
                    });
                }
            }
            // Returning true consumes the long press even when no menu opens, so the item click
            // listener does not also fire.
            return true;
        }
    };

    /**
     * Turns dragging on or off in the list and editing mode in the adapter; before setData has
     * created the adapter, only dragging is changed.
     */
    private void setEditable(boolean isEdit) {
        recommendList.setDragEnabled(isEdit);
        if (mAdapter != null) {
            mAdapter.setEditable(isEdit);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The empty-state button and the add button both lead to the same presenter action.
        if (i == R.id.but_base_empty_bg || i == R.id.btn_owner_committee_button) {
            mPresenter.addRecommendClick();
        }
    }

    /**
     * Creates a new popup on each call and keeps only the latest in popupWindow, which the click
     * handler dismisses.
     */
    private void showPopWindow(View.OnClickListener onClick) {
        popupWindow = new CCardPopupWindow(this, onClick);
        popupWindow.getButton1().setTextColor(getResources().getColor(R.color.c1));
        popupWindow.getButton2().setTextColor(getResources().getColor(R.color.c1));
        popupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        popupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        popupWindow.getButton1().setText(R.string.delete);
        popupWindow.getButton2().setText(R.string.card_recommend_reason);
        popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void setData(List<TNPRecommendOutput> recommendations) {
        // The first call creates and attaches the adapter; later calls refresh the same adapter so
        // list state is kept.
        if (mAdapter == null) {
            mAdapter = new RecommendAdapter(getContext(), recommendations);
            recommendList.setAdapter(mAdapter);
        } else {
            mAdapter.refreshData(recommendations);
        }
    }

    @Override
    public void setDataView() {
        // Switches from the empty view to the list; the add row is shown only when aspect is 3.
        rlAdd.setVisibility(aspect == 3 ? View.VISIBLE : View.GONE);
        rlList.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setRightButtonVisible(boolean isShow) {
        // Only aspect 3 has a right button (see onCreateHeader), so other aspects ignore this
        // call.
        if (aspect == 3) {
            mHeader.getRightButton().setVisibility(isShow ? View.VISIBLE : View.GONE);
            mHeader.setRightBtnEnable(true);
        }
    }

    @Override
    public void setNoDataView() {
        // Fills the shared empty layout with this screen's image, a 180 by 162 image box centered
        // horizontally, and text from the skin resources, then hides the list, divider and add
        // row.
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_base_empty_bg);
        imageView.setTop(ScreenUtil.dp2px(180));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(180), ScreenUtil.getViewWidth(162));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.recommend_empty_hint);
        TextView tvBottomDesc = (TextView) emptyView.findViewById(R.id.tv_base_empty_bg);
        tvBottomDesc.setText(ToonResourcesManager.getInstance(getContext()).getString("recommend_manager_null"));
        rlList.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
        rlAdd.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        btnEmpty.setVisibility(aspect == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public List<TNPRecommendOutput> getCurrentDataList() {
        // Returns null until setData has created the adapter.
        return mAdapter != null ? mAdapter.getCurrentDataList() : null;
    }

    @Override
    public void showToast(String toast) {
        // Uses the application context rather than the activity for the toast.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
    }

    private void showDeleteDialog(final int position, final TNPRecommendOutput item) {
        mPresenter.deleteRecommend(position, item);
    }

    @Override
    public void setPresenter(RecommendListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped before the presenter is told to tear down; mPresenter itself is
        // kept so that call still works.
        mAdapter = null;
        popupWindow = null;
        recommendList = null;
        mPresenter.onDestroyPresenter();
    }
}
