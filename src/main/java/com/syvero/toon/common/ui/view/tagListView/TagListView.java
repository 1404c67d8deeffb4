/*
 * Lays out selectable text tags as TagViews children of a FlowLayout and keeps a matching list of
 * TagListBean models. Every add path ends in addTag(TagListBean, boolean). That call appends the
 * bean to mTags and builds one TagViews whose view tag is the bean, while the bean holds the view
 * through setBv. Clicks and long clicks on those children are read back through getTag and passed
 * to the registered listeners. setTags replaces the whole set.
 */
package com.syvero.toon.common.ui.view.tagListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.view.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * addTag, removeTag and setTags change this list together with the child views.
     */
    private final List<TagListBean> mTags = new ArrayList<TagListBean>();
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;
    private OnTagClickListener mOnTagClickListener;
    private OnLongItemClickListener mOnTagLongClickListener;
    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private ImageView imageView;
    private TextView textview;
    private boolean mIsDeleteMode;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onClick(View v) {
        // Only TagViews children carry a TagListBean tag, so other views are ignored. The listener
        // is optional.
        if (v instanceof TagViews) {
            TagListBean localTag = (TagListBean) v.getTag();
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagViews) v, localTag);
            }
        }
    }

    private void init() {

    }


    /**
     * The style is chosen from tag.isChecked(), so the bean's own checked flag decides how the
     * view looks.
     */
    private void inflateTagView(TagListBean tag, boolean checked) {

        Context context = getContext();
        TagViews localTagView = new TagViews(context);
        localTagView.setTextStr(tag.getTitle());
        // With the bean as the view tag, onClick, onLongClick and getViewByTag can map from view
        // to model and back.
        localTagView.setTag(tag);
        tag.setBv(localTagView);
        setTagProperty(tag.isChecked(), localTagView);
        localTagView.setOnClickListener(this);
        localTagView.setOnLongClickListener(this);
        addView(localTagView);
    }

    /**
     * Both branches use a 3 corner radius and a 0.3 stroke and differ only in config keys and
     * resource ids. Checked tags get a c3 fill and border with c20 text, and unchecked ones a
     * transparent fill with a c6 border.
     */
    private void setTagProperty(boolean isCheck, TagViews tagViews) {
        TCShape shape = new TCShape();
        if (isCheck) {

            shape.setCornersRadius("", 3.0F)
                    .setSolid("24_0_label_selected_background_color", R.color.c3)
                    .setStrokeWidth("", 0.3f)
                    .setStrokeColor("24_0_label_border_selected_color", R.color.c3);
            tagViews.setBackground(shape.createDrawable());
            tagViews.setTextColors(ToonConfigs.getInstance().getColor("24_0_label_text_selected_color", R.color.c20));
        } else {
            shape.setCornersRadius("", 3.0F)
                    .setSolid("24_0_label_normal_background_color",R.color.transparent)
                    .setStrokeWidth("", 0.3f)
                    .setStrokeColor("24_0_label_border_normal_color", R.color.c6);
            tagViews.setBackground(shape.createDrawable());
            tagViews.setTextColors(ToonConfigs.getInstance().getColor("24_0_label_text_normal_color", R.color.feed_card_label_color));
        }
    }

    public void addTag(int id, String title) {
        addTag(id, title, false);
    }

    public void addTag(int id, String title, boolean checked) {
        addTag(new TagListBean(id, title), checked);
    }

    public void addTag(TagListBean tag) {
        addTag(tag, false);
    }

    public void addTag(TagListBean tag, boolean checked) {
        mTags.add(tag);
        inflateTagView(tag, checked);
    }

    public void addTags(List<TagListBean> tags) {
        addTags(tags, false);
    }

    public void addTags(List<TagListBean> tags, boolean checked) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), checked);
        }
    }

    /**
     * Returns the backing list itself, not a copy, so editing it directly does not add or remove
     * views.
     */
    public List<TagListBean> getTags() {
        return mTags;
    }

    public View getViewByTag(TagListBean tag) {
        // findViewWithTag compares tags with equals, so any bean equal to a shown one finds that
        // view.
        return findViewWithTag(tag);
    }


    /**
     * List.remove drops only the first equal bean.
     */
    public void removeTag(TagListBean tag) {
        mTags.remove(tag);
        removeView(getViewByTag(tag));
    }

    public void setDeleteMode(boolean deleteMode) {
        mIsDeleteMode = deleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onTagLongClickListener) {
        mOnTagLongClickListener = onTagLongClickListener;
    }

    public void setTagViewBackgroundRes(int resId) {
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId) {
        mTagViewTextColorResId = resId;
    }

    public void setTags(List<? extends TagListBean> tags) {
        // Views and models are both cleared first, so the new set replaces the old one instead of
        // being appended to it.
        removeAllViews();

        mTags.clear();
        for (int i = 0; i < tags.size(); i++)
            addTag(tags.get(i), tags.get(i).isChecked());
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof TagViews) {
            TagListBean localTag = (TagListBean) v.getTag();
            if (mOnTagLongClickListener != null) {
                mOnTagLongClickListener.onLongItemClickListener((TagViews) v, localTag);
            }
        }
        // Returning true consumes the long press even with no listener set, so the platform does
        // not also deliver a click.
        return true;
    }

    public interface OnTagCheckedChangedListener {

        void onTagCheckedChanged(TagViews tagView, TagListBean tag);
    }

    /**
     * Implementations receive the pressed TagViews and the bean stored as its tag.
     */
    public interface OnTagClickListener {

        void onTagClick(TagViews tagView, TagListBean tag);
    }

    public interface OnLongItemClickListener {

        void onLongItemClickListener(TagViews tagView, TagListBean tag);
    }

}
