/*
 * Shows a copy popup over a long-pressed text view and copies that view's rich text to the
 * clipboard when the copy button is tapped. The owner passes touch coordinates through setPosition
 * before the long click arrives. onLongClick then adjusts them against the view's visible rect,
 * remembers the view, and shows the popup above the view's top edge. The popup's size is measured
 * once, right after inflation. A registered OnBodyTextPanelLongClickListener hears show and
 * dismiss events.
 */
package com.syvero.content.widget.body.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.content.R;

public class PopupWindowController implements View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    private PopupWindow mPopup;
    private View mPopView;
    private int mPopHeight;
    private int mPopWidth;
    private TextView mCopyTextView;
    private int mClickX;
    private int mClickY;
    private View mTemp;
    /**
     * When false, a long press still records the view and adjusts the position but does not show
     * the popup.
     */
    private boolean mIfCanLongClick = true;
    /**
     * When false, a long press does nothing at all, although it is still reported as handled.
     */
    private boolean mPopEnable = true;
    private Context mContext;
    private OnBodyTextPanelLongClickListener mPopListener;
    private ClipboardManager mClipboardManager;

    public PopupWindowController(Context context, int layout) {
        this.mContext = context;
        mClipboardManager = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        initPop(layout);
    }

    public void setOnPopWindowListener(OnBodyTextPanelLongClickListener listener) {
        this.mPopListener = listener;
    }

    private void initPop(int layout) {

        // The layout is inflated with no parent, so layout params are set on the root by hand on
        // the next line.
        mPopView = LayoutInflater.from(mContext).inflate(layout, null);
        mPopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //设置popWindow的宽高包裹布局内容
        mPopup = new PopupWindow(mPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        mPopup.setContentView(mPopView);
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // back inside.
        mPopup.setClippingEnabled(false);
        mPopup.setOnDismissListener(this);
        mCopyTextView = (TextView) mPopView.findViewById(R.id.content_textpanel_copy);
        mCopyTextView.setOnClickListener(this);
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPopup != null && mPopup.isShowing()) {
                        mPopup.dismiss();
                    }
                }
                // Returning false leaves the touch-down unconsumed, so the content view's own
                // handling still runs after the dismiss.
                return false;
            }
        });
        //无法直接获取view的长宽，需要先测量实际大小
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is ever laid
        // out. Positioning in onLongClick and getRealPosition depends on these measured values.
        mPopView.measure(w, h);
        mPopHeight = mPopView.getMeasuredHeight();
        mPopWidth = mPopView.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {
        if (mCopyTextView != null && v.getId() == mCopyTextView.getId()) {
            // Only an AutoLinkTextView can be copied. For any other long-pressed view, a copy tap
            // leaves the popup open.
            if (mTemp != null && mTemp instanceof AutoLinkTextView) {
                mClipboardManager.setText(((AutoLinkTextView) mTemp).getRichText());
                mTemp = null;
                // The stored touch position is reset to -1, -1, so the next long press needs a
                // fresh setPosition.
                setPosition(-1, -1);
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                    if (mPopListener != null) {
                        mPopListener.onBodyTextPanelPopupWindowDismiss();
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mPopEnable) {
            // Must run before showing, because it rewrites mClickX and mClickY in place.
            getRealPosition(v);
            mTemp = v;
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // This places the popup's bottom edge on the view's visible top. For example, a top of
            // 500 and a popup height of 120 give y = 380.
            int dy = rect.top - mPopHeight;
            if (mIfCanLongClick) {
                mPopup.showAtLocation(v, Gravity.NO_GRAVITY, mClickX, dy);
                if (mPopListener != null) {
                    mPopListener.onBodyTextPanelPopupWindowShow();
                }
            }
        }
        // Always returns true, so the long press is consumed even when the popup is disabled.
        return true;
    }

    private void getRealPosition(View v) {
        Rect showArea = new Rect();
        v.getGlobalVisibleRect(showArea);
        // If the popup would run past the right edge of the visible area and there is room on the
        // left, it flips to the left of the touch. For example, with width 200, right edge 1080
        // and x 950: 950 > 200 and 130 < 200, so x becomes 750.
        if (mClickX > mPopWidth && showArea.right - mClickX < mPopWidth) {
            mClickX -= mPopWidth;
        }
        // Both branches subtract the popup height. The y value stays unchanged only when the touch
        // is at least one popup height above the bottom but within one popup height of the top.
        if (showArea.bottom - mClickY < mPopHeight) {
            mClickY -= mPopHeight;
        } else if (mClickY - showArea.top > mPopHeight) {
            mClickY -= mPopHeight;
        }
    }

    /**
     * These coordinates are compared with getGlobalVisibleRect, so they must be in that same
     * global space. They should be set before each long click.
     */
    public void setPosition(int x, int y) {
        this.mClickX = x;
        this.mClickY = y;
    }

    @Override
    public void onDismiss() {
        if (mPopListener != null) {
            mPopListener.onBodyTextPanelPopupWindowDismiss();
        }
    }

    public void setIfCanLongClick(boolean ifCanLongClick) {
        mIfCanLongClick = ifCanLongClick;
    }

    boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        } else {
            return false;
        }
    }

    void disMiss() {
        if (mPopup != null) {
            if (mPopup.isShowing()) {
                mPopup.dismiss();
            }
        }
    }

    /**
     * Disabling turns long presses into consumed no-ops.
     */
    public void setEnable(boolean enable) {
        this.mPopEnable = enable;
    }


}
