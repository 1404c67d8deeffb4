/*
 * Extends BaseRecyclerAdapter so that every row is built inside a wrapper with a section title and
 * divider lines, which are then shown or hidden per position. onCreateViewHolder wraps the
 * inflated row through addHeader when isShowHeader is on. onBindViewHolder asks the subclass's
 * ContactsSectionIndexer which section a position is in and whether the row above is in another
 * section. ContactsSectionIndexer turns per-section counts into start positions and answers
 * lookups in both directions, using a binary search from position to section.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.Arrays;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are grouped in sections (e.g. by first letter): the first row
 * of a section shows the section title above it, the other rows a short divider.
 */
public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {

    /** Whether rows are wrapped with a section title. */
    protected boolean isShowHeader = true;

    /** A custom title layout holding a TextView grouping_textview; -1 for the default title. */
    protected int headLayout = -1;

    /** Sections containing "$" get no title text. */
    private static final String USD = "$";

    public ClassifyBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public ClassifyBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Called on each bind; returning null leaves every title and divider as it is.
     */
    public abstract ContactsSectionIndexer getSectionIndexer();

    /**
     * The index of the section with the given title, or -1.
     */
    public int getSectionIndex(String selected) {
        // This is the same scan as ClassBaseAdapter.getSectionIndex: titles are the indexer's
        // trimmed names, and a null selected gives -1.
        ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        if (sectionIndexer != null) {
            Object[] sections = sectionIndexer.getSections();
            if (sections == null) {
                return -1;
            }
            for (int index = 0; index < sections.length; ++index) {
                if (sections[index].toString().equals(selected)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public void setHeaderVisible(Boolean visible) {
        // The argument is unboxed, so null throws. Holders already built keep the layout they were
        // built with, while binding reads the flag each time.
        isShowHeader = visible;
    }

    public void setHeadLayout(int head) {
        // Read only when a holder is built, so it has to be set before the rows are created.
        headLayout = head;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), viewGroup, false);
        // With titles off the row is used bare, and onBindViewHolder later finds no tagged views
        // in it.
        return new RecyclerViewHolder(isShowHeader ? addHeader(view) : view);
    }

    /**
     * Shows the section title on the first row of each section and the short divider on the
     * others. The views are found by the tags that addHeader gives them.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!isShowHeader) {
            return;
        }
        View shortLine = holder.getConvertView().findViewWithTag("shortLine");
        TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
        ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        // header is null when the holder was built while titles were off.
        if (header == null || sectionIndexer == null) {
            return;
        }
        Object[] sections = sectionIndexer.getSections();
        int section = sectionIndexer.getSectionForPosition(position);
        // A position outside the indexer's range gives -1 and leaves the views as they were.
        if (sections == null || sections.length == 0 || section < 0) {
            return;
        }
        String curLetter = (String) sections[section];
        // Example: counts 3,2 with no header views give starts 0,3. Position 3 is in section 1
        // while position 2 is in section 0, so the row is a section start and shows the second
        // title. Math.max turns a -1 for the row above into section 0.
        boolean first = position == 0
                || !curLetter.equals(sections[Math.max(0, sectionIndexer.getSectionForPosition(position - 1))]);
        if (first) {
            // Empty titles and titles containing "$" hide the title but still count as a section
            // start.
            if (!TextUtils.isEmpty(curLetter) && !curLetter.contains(USD)) {
                header.setText(curLetter);
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
            if (shortLine != null) {
                // A section start shows the title instead of the short divider; other rows do the
                // reverse.
                shortLine.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
            if (shortLine != null) {
                shortLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps the row in a vertical block: top line, section title, line, short divider, row, bottom
     * line. The lines start hidden; the adapters find them by their tags and show or hide them.
     */
    protected View addHeader(View view) {
        ViewParent parent = view.getParent();
        // A view can have only one parent, so a row that is already attached is detached before it
        // is added below.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // This one params object sizes the wrapper, the title and the row: full width, with the
        // height of the content.
        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layout);

        View headerView = null;
        TextView header = null;
        // A custom title layout is used only if it holds grouping_textview; otherwise header stays
        // null and the default layout below is used.
        if (headLayout != -1) {
            headerView = View.inflate(mContext, headLayout, null);
            header = (TextView) headerView.findViewById(R.id.grouping_textview);
        }
        if (header == null) {
            // The default layout's root is cast to TextView, so that root has to be one.
            header = (TextView) View.inflate(mContext, R.layout.view_item_header, null);
            headerView = header;
        }
        // onBindViewHolder finds the title again by this tag.
        header.setTag("header");
        header.setVisibility(View.GONE);

        // onBindViewHolder here only toggles header and shortLine; the three long lines stay
        // hidden unless a subclass shows them.
        View topLongLine = new View(mContext);
        topLongLine.setTag("topLongLine");
        topLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        topLongLine.setVisibility(View.GONE);
        View normalLine = new View(mContext);
        normalLine.setTag("normalLine");
        normalLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        normalLine.setVisibility(View.GONE);
        View belowLongLine = new View(mContext);
        belowLongLine.setTag("belowLongLine");
        belowLongLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        belowLongLine.setVisibility(View.GONE);
        // One params object serves all three long lines: full width and 0.3 dp tall.
        LinearLayout.LayoutParams longLineLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.3f));

        View shortLine = new View(mContext);
        shortLine.setTag("shortLine");
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.3f));
        // The 15 dp left margin is all that sets the short divider apart from the long lines.
        lineLayout.leftMargin = ScreenUtil.dp2px(15f);
        shortLine.setBackgroundColor(mContext.getResources().getColor(R.color.c6));
        shortLine.setVisibility(View.GONE);

        // The add order is the top-to-bottom order of the block, so the tagged lines and title
        // come before the row.
        linearLayout.addView(topLongLine, longLineLayout);
        linearLayout.addView(headerView, layout);
        linearLayout.addView(normalLine, longLineLayout);
        linearLayout.addView(shortLine, lineLayout);
        linearLayout.addView(view, layout);
        linearLayout.addView(belowLongLine, longLineLayout);
        return linearLayout;
    }

    /**
     * Maps list positions to sections from per-section item counts.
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
            // With no header views, the first section starts at position 0.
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

            if (sections == null || counts == null)
                throw new NullPointerException();

            if (sections.length != counts.length)
                throw new IllegalArgumentException(
                        "The sections and counts arrays must have the same length");

            // The caller's array is kept and changed in place: nulls become " " and names are
            // trimmed.
            mSections = sections;
            mPositions = new int[counts.length];

            // Positions start after the header views. Example: counts 3,2,4 with 1 header gives
            // starts 1,4,6 and mCount 10.
            int position = headerViewCount;
            for (int index = 0; index < counts.length; index++) {

                if (mSections[index] == null)
                    mSections[index] = " ";
                else
                    mSections[index] = mSections[index].trim();

                // Each section's start is the running total before its own count is added.
                mPositions[index] = position;
                position += counts[index];
            }

            // mCount is one past the last position, header views included.
            mCount = position;

        }

        /**
         * Exact match on the trimmed name; -1 if absent. A null letter throws.
         */
        public int getPositionForSection(String letter) {
            // When names are duplicated, the first one wins.
            for (int index = 0; index < mSections.length; index++) {
                if (letter.equals(mSections[index])) {
                    return mPositions[index];
                }
            }

            return -1;
        }

        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections give -1 instead of throwing.
            if (section < 0 || section >= mSections.length) {
                return -1;
            }

            return mPositions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Positions in the header area are below the first start; binarySearch then gives -1.
            if (position < 0 || position >= mCount) {
                // Example: with starts 0,3,5 and mCount 7, both position 7 and position -1 give
                // -1.
                return -1;
            }

            // binarySearch needs mPositions in ascending order, which holds while no count is
            // negative. A section with count 0 shares its start with the next section, and the
            // search may then land on either one.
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
            // Returns the stored array itself, the same one the caller passed in, so changes to it
            // change the titles shown.
            return mSections;
        }
    }
}
