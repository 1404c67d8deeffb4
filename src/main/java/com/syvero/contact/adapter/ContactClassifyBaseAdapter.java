/*
 * Base RecyclerView adapter for contact lists grouped under section letters. onCreateViewHolder
 * wraps each inflated row with addHeader, which stacks a header container, a short divider and the
 * row. onBindViewHolder asks the subclass's ContactsSectionIndexer which section each position
 * belongs to. It shows the header at the first row of a section, or the short divider between rows
 * of the same section. The tag strings are the only link between views built in addHeader and the
 * lookups at bind time. The nested indexer turns per-section counts into start positions.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.RecyclerViewHolder;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.Arrays;
import java.util.List;

public abstract class ContactClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {
    // 是否显示头部
    protected boolean isShowHeader = true;
    //头部自定义布局
    protected int headLayout = -1;
    //短分割的tag
    public String mShortLine = "shortLine";
    //分组头部布局的tag
    public String mHeaderLayout = "headerlayout";
    /**
     * Tag of the TextView holding the section label; addHeader sets it and onBindViewHolder looks
     * it up.
     */
    public String mHeader = "header";
    /**
     * A section label containing this character keeps its header container visible but hides the
     * label text.
     */
    private final String USD = "$";

    /**
     * Constructor of ContactClassifyBaseAdapter
     *
     * @param context Context of activity that use this adapter
     */
    public ContactClassifyBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * 得到指定索引位置
     *
     * @param selected 字母索引
     * @return index 索引位置
     */
    public int getSectionIndex(String selected) {

        // Linear scan over the indexer's labels, which the constructor trimmed and whose nulls it
        // replaced with a single space, so selected must match that form. Returns -1 with no
        // indexer, null sections or no match.
        ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        if (sectionIndexer != null) {
            Object[] obj = sectionIndexer.getSections();
            if (obj == null) return -1;
            int count = obj.length;
            for (int index = 0; index < count; ++index) {
                if (obj[index].toString().equals(selected)) {
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     * 头部是否显示
     *
     * @param visible
     */
    public void setHeaderVisible(Boolean visible) {
        isShowHeader = visible;
    }

    /**
     * 头部自定义布局
     *
     * @param head
     */
    public void setHeadLayout(int head) {
        headLayout = head;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(this.onCreateViewLayoutID(viewType), viewGroup, false);
        // Whether a row gets the header wrapper is fixed here. onBindViewHolder looks up the
        // tagged views only while isShowHeader is true, so it relies on holders built under the
        // same setting.
        return isShowHeader ? new RecyclerViewHolder(addHeader(view)) : new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        //需要显示
        if (isShowHeader) {
            View shortLine = holder.getConvertView().findViewWithTag(mShortLine);
            View headerView = holder.getConvertView().findViewWithTag(mHeaderLayout);
            headerView.setClickable(false);
            TextView header = (TextView) holder.getConvertView().findViewWithTag(mHeader);
            // Styles the header through ContactCustomiztaionUtils with R.color.c9 and 14 as
            // defaults; the next step sets the text size in dip from getZoomValue.
            ContactCustomiztaionUtils.getInstance().customizationTextConfig(header, "37_0_text_title_color", R.color.c9, "37_0_text_title_font", 14.0F);

            float realValue = getZoomValue("DX1", 14);
            header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, realValue);
            ContactsSectionIndexer sectionIndexer = getSectionIndexer();
            if (sectionIndexer != null) {
                Object[] sections = sectionIndexer.getSections();
                // With no sections no grouping decision can be made, so the header views keep
                // their current state.
                if (sections == null || sections.length == 0) return;

                // Example: sections A and B with counts 2 and 3 start at positions 0 and 2.
                // Position 1 maps to A, like position 0, so it shows the short line; position 2
                // maps to B and gets header B.
                String cur_letter = (String) sections[sectionIndexer.getSectionForPosition(position)];
                // 当前item是第一个元素的时候为第一个号分组加上 分组题头文字
                if (position == 0) {
                    if (!TextUtils.isEmpty(cur_letter)) {
                        if (cur_letter.contains(USD)) {
                            header.clearComposingText();
                            header.setVisibility(View.GONE);
                        } else {
                            header.setText(cur_letter);
                            header.setVisibility(View.VISIBLE);
                        }
                    } else {
                        header.setVisibility(View.GONE);
                    }
                    // The first row always keeps its header container and hides the short line,
                    // since no row precedes it.
                    headerView.setVisibility(View.VISIBLE);
                    shortLine.setVisibility(View.GONE);

                } else {
                    String last_letter = (String) sections[sectionIndexer.getSectionForPosition(position - 1)];
                    //当前item的文字和上一位的文字相同 所以不用显示分组题头
                    if (cur_letter.equals(last_letter)) {
                        headerView.setVisibility(View.GONE);
                        header.setVisibility(View.GONE);
                        shortLine.setVisibility(View.VISIBLE);

                    } else if (!TextUtils.isEmpty(cur_letter)) {
                        if (cur_letter.contains(USD)) {
                            header.clearComposingText();
                            header.setVisibility(View.GONE);
                        } else {
                            header.setText(cur_letter);
                            header.setVisibility(View.VISIBLE);
                        }
                        headerView.setVisibility(View.VISIBLE);
                        shortLine.setVisibility(View.GONE);

                    } else {
                        // An empty label still opens a new group: the container shows, but with no
                        // text.
                        header.setVisibility(View.GONE);
                        headerView.setVisibility(View.VISIBLE);
                        shortLine.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * 添加头部
     *
     * @param view
     * @return
     */
    protected View addHeader(View view) {
        LinearLayout linearLayout = null;

        if (mContext == null) {
            // Every child below is created with mContext, so construction stops here without one.
            throw new RuntimeException("Context not initialization please setContext()");
        }

        if (null != view) {

            // The row is detached from any current parent because a view may belong to only one
            // parent.
            ViewParent parent = view.getParent();
            if (null != parent) {
                ViewGroup prrentView = (ViewGroup) parent;
                prrentView.removeView(view);
            }
            linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layout);

            //标题分组
            View textview_sort = null;
            TextView header = null;
            // With no custom layout the default header is wrapped in a plain container.
            if (headLayout != -1) {
                // A custom layout is used whole as the header container, and its grouping_textview
                // becomes the label.
                textview_sort = View.inflate(mContext, headLayout, null);
                header = (TextView) textview_sort.findViewById(R.id.grouping_textview);
            } else {
                header = (TextView) View.inflate(mContext,
                        com.syvero.common.R.layout.view_item_header, null);
                textview_sort = new LinearLayout(mContext);
                ((LinearLayout) textview_sort).addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }


            if (header == null) {
                header = (TextView) View.inflate(mContext,
                        com.syvero.common.R.layout.view_item_header, null);
            }
            // These tags let onBindViewHolder find the label and its container with
            // findViewWithTag.
            header.setTag(mHeader);
            textview_sort.setTag(mHeaderLayout);
            //固定短分割
            View shortLine = new View(mContext);
            shortLine.setTag(mShortLine);
            LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
            // The short divider is 0.3dp tall and indented 15dp. It starts hidden until bind shows
            // it between rows of one section.
            lineLayout.leftMargin = ScreenUtil.dp2px(15f);
            shortLine.setBackgroundColor(mContext.getResources().getColor(com.syvero.common.R.color.c6));
            shortLine.setVisibility(View.GONE);

            linearLayout.addView(textview_sort, layout);
            linearLayout.addView(shortLine, lineLayout);
            linearLayout.addView(view, layout);

        }

        return linearLayout;
    }


    /**
     * Subclasses supply the indexer for their current data. Returning null makes getSectionIndex
     * return -1 and skips the grouping step in onBindViewHolder.
     */
    public abstract ContactsSectionIndexer getSectionIndexer();

    /**
     * 通过内容的path，返回对应的比例大小
     *
     * @param type         内容类型
     * @param defValue     默认内容
     * @return float 字体比例大小
     */
    private float getZoomValue(String type, int defValue){
        // Delegates to FontConvertUtil with the type key and the default; onBindViewHolder passes
        // DX1 and 14.
        return FontConvertUtil.getRealFloatValue(type, defValue);
    }

    /**
     * SectionIndexer over parallel arrays of section labels and item counts, storing the first
     * position of each section.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {
        /**
         * The section letters
         */
        private final String[] mSections;

        /**
         * The possible first view index for the sections
         */
        private final int mPositions[];

        /**
         * The total count of items, including the header views
         */
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        /**
         * Constructor
         *
         * @param sections The section array
         * @param counts   An array, parallel to sections, that has the count of
         *                 items in each section
         */
        public ContactsSectionIndexer(String[] sections, int[] counts,
                                      int headerViewCount) {

            // Both arrays must be non-null and the same length, since each label pairs with one
            // count.
            if (sections == null || counts == null)
                throw new NullPointerException();

            if (sections.length != counts.length)
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");

            // The caller's array is kept, not copied, so the trimming below changes it in place.
            mSections = sections;
            mPositions = new int[counts.length];

            // Start positions are a running sum beginning after the header views. headerViewCount
            // 1 with counts 2 and 3 gives positions 1 and 3 and a total count of 6.
            int position = headerViewCount;
            for (int index = 0; index < counts.length; index++) {

                if (mSections[index] == null)
                    mSections[index] = " ";
                else
                    mSections[index] = mSections[index].trim();

                mPositions[index] = position;
                position += counts[index];
            }

            mCount = position;

        }

        public int getPositionForSection(String letter) {
            for (int index = 0; index < mSections.length; index++) {
                // Compares against trimmed labels. letter must be non-null, and -1 means no
                // section has that label.
                if (letter.equals(mSections[index])) {
                    return mPositions[index];
                }
            }

            return -1;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }

            return mPositions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Positions outside 0 to mCount-1 give -1.
            if (position < 0 || position >= mCount) {
                return -1;
            }

            // binarySearch needs mPositions ascending, which holds while no count is negative. A
            // header position before the first section also yields -1: with starts 1 and 3,
            // position 0 searches to -1, and -(-1)-2 is -1.
            int index = Arrays.binarySearch(mPositions, position);

            /*
             * Consider this example: section positions are 0, 3, 5; the supplied
             * position is 4. The section corresponding to position 4 starts at
             * position 3, so the expected return value is 1. Binary search will not
             * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
             * To get from that number to the expected value of 1 we need to negate
             * and subtract 2.
             */
            return index >= 0 ? index : -index - 2;
        }

        @Override
        public Object[] getSections() {
            // Returns the internal array itself, so callers see the trimmed labels and any change
            // they make reaches the indexer.
            return mSections;
        }
    }
}
