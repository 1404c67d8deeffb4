/*
 * Adds pull-up load-more to a SwipeRefreshLayout that hosts a ToongineView. On the first layout
 * that finds such a child, it appends a footer view to it and listens to the AEWebView's scroll
 * callbacks to track whether the page sits at its bottom. dispatchTouchEvent records the finger's
 * down and up Y positions. On release, loadData calls the LoadMoreListener if load-more is
 * enabled, the page is at the bottom, the finger moved up past the touch slop and no load is
 * pending. The loading flag is cleared either by onFinishFreshAndLoad or by a two-second timer.
 */
package com.syvero.toongine.adapter.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.view.lister.CanChildScrollUpCallback;
import com.syvero.toongine.aewebview.view.AEWebView;
import com.syvero.toongine.utils.log.LogUtils;

/**
 * webview下拉刷新
 *
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private final static String TAG = CustomSwipeRefreshLayout.class.getSimpleName();
    /**
     * Delay after a load-more call before isLoading is cleared automatically, so a new pull can
     * trigger again even if onFinishFreshAndLoad is never called.
     */
    private static final long DELAY_MILLIS_LOADMORE = 2000;

    private float mDownY;
    private float mUpY;
    private View mFooterView;
    private LoadMoreListener mListener;
    //上滑加载更多开关，默认关闭
    private boolean isLoadMore = false;
    //webview是否滚动到顶部/底部
    private boolean isTop = false;
    /**
     * Set by the web view scroll listener. It is cleared on every reported scroll change and set
     * again when the page reports reaching its end.
     */
    private boolean isBottom = false;

    private Context mContext;
    private ToongineView toongineView;
    private CanChildScrollUpCallback canChildScrollUpCallback;
    /**
     * System touch slop in pixels; an upward swipe shorter than this does not count as a pull for
     * load-more.
     */
    private int mScaledTouchSlop;
    private boolean isLoading;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    @Override
    public boolean canChildScrollUp() {
        // A registered callback fully replaces the default check. Returning true keeps
        // SwipeRefreshLayout from starting the pull-down refresh gesture.
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent so that onLayout can attach it to the ToongineView later. It
        // stays hidden until showFooterView is called.
        mFooterView = View.inflate(context, R.layout.toongine_layout_footer, null);
        hideFooterView();
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs only until a ToongineView is found, so the footer is added and the
        // scroll listener set once. If no such child exists, the search repeats on every layout.
        if (toongineView == null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof ToongineView) {
                    toongineView = (ToongineView) getChildAt(i);
                    //添加尾部布局
                    toongineView.addView(mFooterView);
                    setWebViewOnScroll();
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Events are only observed here and never consumed, so super still passes every
                // touch to the refresh gesture and to the child.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mUpY = ev.getY();
                if (canLoadMore()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多, 条件是开启了加载更多, 到了最底部, 手指上拉, 并且不在加载中
     *
     * @return 是否可以加载更多
     */
    private boolean canLoadMore() {
        //是否显示滑动到底部加载更多
        boolean morebuttonAble = false;
        //手指上拉
        boolean yAble = mDownY - mUpY >= mScaledTouchSlop;
        // Example: with load-more on, the page at its bottom and no load running, a down at y=800
        // and an up at y=700 give 100, which meets a slop of 16, so the result is true. A downward
        // swipe gives a negative difference and false.
        if (!isLoadMore || !yAble || !isBottom || isLoading) {
            morebuttonAble = false;
        } else {
            morebuttonAble = true;
        }
        return morebuttonAble;
    }

    /**
     * 开始加载更多
     */
    private void loadData() {
        if (mListener != null) {
            // isLoading is set before the listener runs, so a second release during the load is
            // rejected by canLoadMore.
            setLoading(true);
            mListener.onLoadMore();
            // This Handler binds to the looper of the thread delivering touch events. After 2000
            // ms it clears isLoading directly, unlike setLoading(false), so the stored Y values
            // are not reset and the footer is not hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading=false;
                }
            }, DELAY_MILLIS_LOADMORE);
        }
    }

    /**
     * 设置正在加载状态
     *
     * @param loading 是否正在加载
     */
    public void setLoading(boolean loading) {
        // 修改当前状态
        isLoading = loading;
        // 结束加载时重置触摸坐标
        if (isLoading) {
            LogUtils.d(TAG, "显示");
        } else {
            LogUtils.d(TAG, "隐藏");
            // Resetting both coordinates makes their difference 0, so a stale gesture cannot pass
            // the slop check.
            mUpY = 0;
            mDownY = 0;
        }
    }

    /**
     * Ends a running refresh and a running load, as the page asks when its data has come.
     */
    public void onFinishFreshAndLoad() {
        // Stops the refresh spinner and the load state together, so one call suits either kind of
        // completion.
        setRefreshing(false);
        setLoading(false);
        hideFooterView();
    }

    //开启外应用上下滑加载更多
    public void setEnableLoadMore(boolean isOpen) {
        this.isLoadMore = isOpen;
    }

    //开启外应用下滑刷新
    public void setEnableRefresh(boolean isRefresh) {
        // Disabling the layout turns off the pull-down gesture; the comparison skips calls that
        // would not change the state.
        if(this.isEnabled() != isRefresh) {
            this.setEnabled(isRefresh);
        }
    }

    //获取webview上下边界事件
    private void setWebViewOnScroll() {
        // setWebViewOnScroll runs only once, from onLayout. If the ToongineView has no AEWebView
        // at that point, no listener is set and isBottom stays false, so load-more never fires.
        AEWebView aeWebView = toongineView.getAeWebView();
        if (aeWebView != null) {
            aeWebView.setOnScrollChangeListener(new AEWebView.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {//离开指定高度
                    // Every reported scroll clears both flags, and the end and top callbacks set
                    // them again. So isBottom holds only after onPageEnd with no later scroll
                    // change.
                    isTop = false;
                    isBottom = false;
                }

                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {//滚动至最底部
                    isBottom = true;
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {//滚动至最顶部
                    isTop = true;
                }
            });
        }
    }

    /**
     * Invoked from loadData on a qualifying touch release. onFinishFreshAndLoad is the method that
     * ends such a load and hides the footer.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * 显示尾部布局
     */
    public void showFooterView() {
        // mFooterView is created in init, so this works even before onLayout has attached the
        // footer to the ToongineView.
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏尾部布局
     */
    public void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
    }
}
