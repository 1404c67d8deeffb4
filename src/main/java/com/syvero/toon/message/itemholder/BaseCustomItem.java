/*
 * Abstract base for custom chat items. It keeps the Context and list type and gives empty defaults
 * for every ICustomImpl callback except obtainView, bindData and loadViewPosition, which
 * subclasses must supply.
 */
package com.syvero.toon.message.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.interfaces.ICustomImpl;

public abstract class BaseCustomItem<T> implements ICustomImpl {

    protected Context mContext;
    /**
     * Set by the constructor and protected so subclasses can read it; nothing in this class uses
     * it.
     */
    protected int mListType;

    public BaseCustomItem(Context context, int listType) {
        this.mContext = context;
        this.mListType = listType;
    }

    @Override
    public void setBaseItemView(View baseView) {

    }

    @Override
    public void setTimeView(TextView timeView) {
    }

    @Override
    public void setUserView(ShapeImageView imageView, TextView chatName) {
    }

    @Override
    public void setSendStatusView(ProgressBar progressBar, ImageView imageView) {
    }

    @Override
    public void setCheck(CheckBox checkBox) {
    }

    @Override
    public void setIsChoose(boolean isChoose) {
    }

    @Override
    public void setIsShowTime(boolean isShowTime) {

    }

    @Override
    public void onViewAttach() {
    }

    @Override
    public void onViewDetach() {
    }

    /**
     * Reuse is allowed by default; override this to return false to opt out.
     */
    @Override
    public boolean isRecyclable() {
        return true;
    }
}
