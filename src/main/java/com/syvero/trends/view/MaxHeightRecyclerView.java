/*
 * RecyclerView that measures itself shorter by a settable bottom space, reports size changes to an
 * OnResizeListener and watches touches before the list handles them. On touch down it hides the
 * soft keyboard unless the touch falls inside the focused EditText or the footer view. On move and
 * up beyond the system touch slop it notifies a ListDispatchListner. Every event is still passed
 * on to RecyclerView, and the context is cast to Activity on each touch down, so it must be one.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvero.trends.listener.OnResizeListener;

public class MaxHeightRecyclerView extends RecyclerView {
    private int bottomSpaceHeight;
    private Context mContext;
    private InputMethodManager im;
    private OnResizeListener mListener;
    private View footerView;
    private RichEditActivity.ListDispatchListner listDispatchListner;
    /**
     * Touch coordinates from the last down, move and up events; later events are compared only
     * against the down values.
     */
    float downY, upY, moveY, downX, upX, moveX;
    /**
     * Zero means not read yet; it is filled from ViewConfiguration on the first dispatched event.
     */
    int touchSlop;

    public void setListDispatchListner(RichEditActivity.ListDispatchListner listDispatchListner) {
        this.listDispatchListner = listDispatchListner;
    }

    public void setmListener(OnResizeListener mListener) {
        this.mListener = mListener;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
        mContext = context;
    }


    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setBottomSpaceHeight(int height) {
        bottomSpaceHeight = height;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's mode is kept and bottomSpaceHeight is subtracted from its size. For
        // example, AT_MOST 1000 with a bottom space of 200 becomes AT_MOST 800; with the default 0
        // the spec is unchanged.
        int h_spec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec) - bottomSpaceHeight,
                MeasureSpec.getMode(heightSpec));
        super.onMeasure(widthSpec, h_spec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            // Runs after the superclass has taken the new size and passes new and old dimensions
            // in pixels.
            mListener.OnResize(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                View v = ((Activity) mContext).getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    if (v != null) {
                        hideSoftInput(v.getWindowToken());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                // Fires on every move event past the slop, so one drag can notify the listener
                // many times, and once more at up.
                if ((Math.abs(moveX - downX) > touchSlop) ||
                        (Math.abs(moveY - downY) > touchSlop)) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();
                if ((Math.abs(upX - downX) > touchSlop) ||
                        (Math.abs(upY - downY) > touchSlop)) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Both sides use screen coordinates (getRawX/Y against getLocationOnScreen). The bounds
        // are strict, so a touch exactly on an edge counts as outside. A focused view that is not
        // an EditText skips this check, and then only the footer can keep the keyboard open.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0], top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            }
        }
        if (footerView != null) {
            int[] leftTop = {0, 0};
            footerView.getLocationOnScreen(leftTop);
            int left = leftTop[0], top = leftTop[1],
                    bottom = top + footerView.getHeight(),
                    right = left + footerView.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            }
        }
        // Also true when nothing is focused; the caller's null check then skips hiding.
        return true;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            if (im == null) {
                // Looked up once and cached. HIDE_NOT_ALWAYS leaves the keyboard up if it was
                // shown with SHOW_FORCED.
                im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
