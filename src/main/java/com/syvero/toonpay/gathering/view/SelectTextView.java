/*
 * Text view that works as its own checkbox. Each tap flips the checked flag, swaps the left
 * compound drawable between the checked and normal icons, and then tells the listener the new
 * state. setChecked only changes the flag and icon, so onClick is the only path that notifies.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toonpay.R;

public class SelectTextView extends AppCompatTextView implements View.OnClickListener {
    private boolean isChecked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor makes the view its own click listener; setting another click listener
        // later would stop the toggle.
        setOnClickListener(this);
    }

    public SelectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public SelectTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.drawable.wallet_checked);
            // setCompoundDrawables draws nothing unless bounds are set, so each icon is first
            // sized to its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            setCompoundDrawables(drawable,null,null,null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(8));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.wallet_check_normal);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            setCompoundDrawables(drawable,null,null,null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(8));
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        onCheckedChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The state is flipped before the listener is called, so the listener receives the new
        // value.
        setChecked(!isChecked());
        if (null != onCheckedChangeListener){
            onCheckedChangeListener.onCheckedChange(isChecked());
        }
    }

    public interface OnCheckedChangeListener{
        void onCheckedChange(boolean isChecked);
    }
}
