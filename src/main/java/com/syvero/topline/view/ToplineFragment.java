/*
 * Home feed screen that acts as the View for a ToplinePresenter. onCreateContentView wires the
 * pull-to-refresh list, the header area and the search bar and creates the presenter.
 * onActivityCreated asks the presenter for tab "news", and the presenter then pushes lists,
 * banner, header items, dialogs and empty states back through the contract methods. A scroll
 * listener on the outer NestedScrollView fades the search bar in as the header moves off screen.
 * Pull gestures and a tap on the empty image ask the presenter for data.
 */
package com.syvero.topline.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineNewsMainAdapter;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.contract.ToplineContract;
import com.syvero.topline.presenter.ToplinePresenter;
import com.syvero.topline.util.DensityUtil;
import com.syvero.topline.util.TransitionUtils;
import com.syvero.topline.util.ViewUtils;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.ToplineEmptyView;
import com.syvero.topline.widget.ToplinePtrClassicHeader;
import com.syvero.topline.widget.ptr.PtrDefaultHandler2;
import com.syvero.topline.widget.ptr.PtrFrameLayout;

import java.util.Iterator;
import java.util.List;

public class ToplineFragment extends BaseFragment implements ToplineContract.View, View.OnClickListener {

    private CusPtrClassicFrameLayout mPtrfView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager hpLayoutManager;

    //header对应的layout
    private View headView;

    private ToplineNewsMainAdapter mAdapter;
    private ToplineContract.Presenter mPresenter;
    private ToplineHeaderLayoutOperator toplineHeaderLayoutOperator;

    private View toplineSearch;
    private View searchBg, searchBarBg, searchRl, searchLine;
    private ImageView searchIv;
    private TextView searchTv;
    private ToplineEmptyView emptyView;
    private NestedScrollView mNestedScrollView;
    private String tabCode = "news";
    /**
     * Starts true and changes only in showEmtpyView and hideEmptyView; its value is exposed
     * through IsEmptyPage.
     */
    private boolean isEmpty = true;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(getActivity(), container);
        Header mHeadView = mBuilder.build();
        // The base Header is built but hidden, so no title bar sits above the content view.
        mHeadView.hideHeader();
		return mHeadView;
	}

	@Override
	protected int statusBarColorMode() {
		return 3;
	}

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

	@Override
	protected View onCreateContentView() {
		if (Build.VERSION.SDK_INT >= 19) {
			// 4.4+ 隐藏顶部遮罩和分割线
			setTopOverlayVisibility(View.GONE);
			mDivideLine.setVisibility(View.GONE);
		}
		// The presenter must exist before setListView, which asks it for the adapter's listener.
		// setListView must run before initSearch, setHeadView and setOnClickListener, because they
		// use the views it looks up.
		mPresenter = new ToplinePresenter(this);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.topline_fragmen_old_view, null);
		setListView(view);
		initSearch(view);
		setHeadView();
		setOnClickListener();
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after the view hierarchy exists, with the default tab code "news".
        mPresenter.initData(tabCode);
    }

    private void setListView(View view) {
        emptyView = (ToplineEmptyView) view.findViewById(R.id.topline_empty_view);
        mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.topline_rv);
		hpLayoutManager = new LinearLayoutManager(getContext());
		hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(hpLayoutManager);

        headView = view.findViewById(R.id.topview);
        mAdapter = new ToplineNewsMainAdapter(getContext(), mPresenter.getListener());
        mRecyclerView.setAdapter(mAdapter);
        // The list does not scroll by itself; the enclosing NestedScrollView moves it together
        // with the header, and that scroll drives the search bar fade set up in initSearch.
        mRecyclerView.setNestedScrollingEnabled(false);

        // BOTH enables pull-down refresh and pull-up load more.
        mPtrfView.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrfView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
				mPresenter.pullUpList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
				mPresenter.pullDownList(false);
            }
        });
        mPtrfView.setRefreshState(new ToplinePtrClassicHeader.RefreshState() {
            @Override
            public void onUIRefreshPrepare() {
                // While the refresh header is being pulled, the floating search bar is hidden;
                // onUIReset shows it again once the layout is back at rest.
                if (mPtrfView.getPtrIndicator().isHeader()) {
                    toplineSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {
            }

            @Override
            public void onUIReset() {
                if (mPtrfView.getPtrIndicator().isHeader()) {
                    toplineSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initSearch(View v) {
        toplineSearch = v.findViewById(R.id.topline_search);
        searchBg = v.findViewById(R.id.search_bg);
        searchBarBg = v.findViewById(R.id.search_bar_bg);
        searchRl = v.findViewById(R.id.search_rl);
        searchLine = v.findViewById(R.id.search_line);
        searchIv = (ImageView) v.findViewById(R.id.search_icon);
        searchTv = (TextView) v.findViewById(R.id.search_text);

        // The bar background, the status-bar strip and the divider all start fully transparent.
        // The strip is given the status bar's height.
        searchBg.setAlpha(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg
				.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        searchBarBg.setLayoutParams(layoutParams);
        searchBarBg.setAlpha(0);
        searchLine.setAlpha(0);

        // oldY, in pixels, is the header travel over which the bar goes from transparent to
        // opaque.
        final int oldY = getResources().getDimensionPixelOffset(R.dimen.dimen_67);
		mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				int searchBoxs1[] = new int[2];
				headView.getLocationOnScreen(searchBoxs1);
				// locY is how far the header's top has moved above the top of the screen. It is
				// read from the on-screen position, not from scrollY, and is negative while the
				// header sits below the screen top.
				int locY = -searchBoxs1[1];
				// Negative values and values under 5 get the same transparent state, with the fade
				// at its starting color.
				if (locY < 0) {
					searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					searchBg.setAlpha(0);
					searchBarBg.setAlpha(0);
					searchLine.setAlpha(0);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0);
				} else if (locY < 5) {
					searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					searchBg.setAlpha(0);
					searchBarBg.setAlpha(0);
					searchLine.setAlpha(0);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0);
				} else if (locY < oldY) {
					// With oldY = 200 and locY = 100, porA = 0.5: the three backgrounds are half
					// opaque, text and icon are halfway through the fade, and the plain background
					// stays because 0.5 is not above 0.6. At locY = 150, porA = 0.75 switches to
					// topline_search_move_bg. porA here always lies in [5/oldY, 1).
					float porA = new Float(locY) / new Float(oldY);
					searchBg.setAlpha(porA);
					searchBarBg.setAlpha(porA);
					searchLine.setAlpha(porA);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, porA);
					if (porA > 0.6f) {
						searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
					} else {
						searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					}

				} else {
					// From oldY onward the bar is fully opaque, and text and icon sit at the far
					// end of the fade.
					searchBg.setAlpha(1);
					searchBarBg.setAlpha(1);
					searchLine.setAlpha(1);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 1);
					searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
				}
			}
		});
    }

    private void setHeadView() {
		toplineHeaderLayoutOperator = new ToplineHeaderLayoutOperator(getContext(), headView, mRecyclerView,
				mPtrfView);
    }

    private void setOnClickListener() {
        searchRl.setOnClickListener(this);
		// Taps on the empty view's image are handled in onClick under R.id.topline_empty.
		emptyView.getEmptyImg().setOnClickListener(this);
    }


    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    public void showLoadDialog() {
		// Runs 10 ms later on headView's UI-thread queue. dismissLoadDialog uses the same view and
		// delay, so a show followed by a dismiss run in that order.
		headView.postDelayed(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(true);
			}
		}, 10);
    }

    @Override
    public void dismissLoadDialog() {
		headView.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		}, 10);
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> mDataList) {
        // Replaces the adapter items as given, without the banner extraction that the two-argument
        // overload performs.
        mAdapter.update(mDataList);
    }

	@Override
	public void updateList(final List<TrendsHomePageListItem> mDataList, final boolean mIsDown) {
		updateData(mDataList, mIsDown);
	}

	@Override
    public void updateBanner(TrendsHomePageListItem bean) {
        toplineHeaderLayoutOperator.setBannerUpdate(bean);
    }

    @Override
    public void updateHeader(List<ToplineHeaderBean> list) {
        toplineHeaderLayoutOperator.updateHeader(list);
    }

    @Override
    public void refreshComplete() {
		// The refresh animation ends 10 ms later on the refresh layout's queue.
		mPtrfView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrfView.refreshComplete();
			}
		}, 10);
    }

    @Override
    public void hideEmptyView() {
        isEmpty = false;
        emptyView.setVisibility(View.GONE);
        mPtrfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmtpyView(int emtpyType) {
        isEmpty = true;
        mPtrfView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackbar() {
		// Runs 20 ms later on the empty view's queue. hideSnackbar uses the same delay, so the two
		// run in the order they were called.
		emptyView.postDelayed(new Runnable() {
			@Override
			public void run() {
				emptyView.setEmptyHintRLVisibility();
			}
		}, 20);
    }

    @Override
    public void hideSnackbar() {
		emptyView.postDelayed(new Runnable() {
			@Override
			public void run() {
				emptyView.setEmptyHintRLGone();
			}
		}, 20);
    }

    @Override
    public boolean IsEmptyPage() {
        return isEmpty;
    }

    @Override
    public void updateOnlyData(List<TrendsHomePageListItem> mDataList) {
        mAdapter.updateLikeCommentList(mDataList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled; onActivityResult checks for null, so a call after
        // this point is ignored.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(ToplineContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView; the adapter keeps the listener it
        // was built with.
        mPresenter = presenter;
    }

    private void updateData(List<TrendsHomePageListItem> mDataList, boolean mIsDown) {
        // A null list is ignored and leaves both the adapter and the banner untouched.
        if (mDataList != null) {
            TrendsHomePageListItem banner = null;
            // Only the first item with show type 9 becomes the banner, and it is removed from the
            // caller's own list, so the list must support Iterator.remove and each item needs
            // non-null trends. For example, [A(1), B(9), C(9)] gives banner B and adapter items
            // [A, C].
            for (Iterator<TrendsHomePageListItem> iterator = mDataList.iterator(); iterator.hasNext();) {
                TrendsHomePageListItem bean = iterator.next();
                if(bean.getTrends().getShowType() == 9){
                    banner = bean;
                    iterator.remove();
                    break;
                }
            }
            mAdapter.update(mDataList);
            // The banner changes only on pull-down. A pull-down page with no type-9 item passes
            // null to updateBanner.
            if(mIsDown){
                updateBanner(banner);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.search_rl) {
			TransitionUtils.openSearchNoticeActivity(getActivity(),
					"bigSearchNoticeHome", "-1", 1);
        } else if (vId == R.id.topline_empty) {
            // A tap on the empty image reloads with pullDownList(true); pull-to-refresh passes
            // false instead.
            mPresenter.pullDownList(true);
        }
    }

	/**
	 * 滚动到顶部，供外部调用
	 */
	public void scrollTop(){
		// Posted so the scroll runs on the UI thread after pending work; fullScroll(FOCUS_UP)
		// moves the content to the top.
		mNestedScrollView.post(new Runnable() {
			@Override
			public void run() {
				mNestedScrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}
}
