/*
 * Lays out text labels left to right and wraps them onto new rows, and tracks which labels the
 * user has selected. setLabels inflates one TextView per string, styles it from the current
 * selection, and attaches a click handler that updates both the view style and the shared
 * selectedLabels list. onMeasure counts the rows to set its own height, and onLayout places the
 * children. Both passes apply the same horizontal gap and wrap rule, so the computed height
 * matches the drawn rows. Label colours, fill, border and text size come from ToonConfigs keys,
 * with resource colours as defaults.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LineBreakLayout extends ViewGroup {
    //左右间距
    private int LEFT_RIGHT_SPACE;
    //上下间距
    private int ROW_SPACE;
    //子控件集合
    private List<String> labels;
    //选中的子控件集合
    private List<String> selectedLabels = new ArrayList<>();
    //单选时选中的子控件
    private TextView selectedLabelView;
    //是否单选
    private boolean isSingle = true;

    private LabelListener labelListener;

    /**
     * One shape object is reused for every label; setLabelStyle resets it first so settings from
     * the previous label do not carry over.
     */
    private TCShape mShape;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScreenUtil.init(context);
        LEFT_RIGHT_SPACE = ScreenUtil.dp2px(12);
        ROW_SPACE = ScreenUtil.dp2px(15);
        mShape = new TCShape();
    }

    public void setLabelListener(LabelListener labelListener) {
        this.labelListener = labelListener;
    }

    interface LabelListener {

        void onSelected(String selectedLabel);

    }

    /**
     * With add true, the given strings are appended to the stored list and views are added for
     * them only, after the existing views. With add false, the stored list is replaced by the
     * given list object and all views are removed before rebuilding.
     */
    public void setLabels(List<String> labels, boolean add) {
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        if (add) {
            this.labels.addAll(labels);
        } else {
            // If the caller passes the list already stored, clearing it would empty the list about
            // to be iterated and no views would be built.
            if (this.labels != labels) {
                this.labels.clear();
            }
            this.labels = labels;
            if (getChildCount() > 0) {
                removeAllViews();
            }
        }
        if (labels != null && labels.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String label : labels) {
                final TextView tv = (TextView) inflater.inflate(R.layout.item_label, null);
                tv.setText(label);
                // Matching is by string equality, so duplicate labels are all preselected. In
                // single mode the last matching view becomes selectedLabelView.
                if (selectedLabels.contains(label)) {
                    tv.setSelected(true);
                    setLabelStyle(tv, true);
                    if (isSingle) {
                        selectedLabelView = tv;
                    }
                } else {
                    tv.setSelected(false);
                    setLabelStyle(tv, false);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isSingle) {
                            // Clicking the label that is already selected does nothing, so in
                            // single mode a selection can be moved but not removed.
                            if (tv != selectedLabelView) {
                                tv.setSelected(true);
                                setLabelStyle(tv, true);
                                if (selectedLabelView != null) {
                                    selectedLabelView.setSelected(false);
                                    setLabelStyle(selectedLabelView, false);
                                }
                                selectedLabelView = tv;
                                // Clearing before adding keeps the list at exactly one entry in
                                // single mode.
                                selectedLabels.clear();
                                selectedLabels.add(label);
                                if (labelListener != null) {
                                    labelListener.onSelected(label);
                                }
                            }
                        } else {
                            // Multi-choice toggles the view state and mirrors it in
                            // selectedLabels. The listener is not called in this branch.
                            tv.setSelected(!tv.isSelected());
                            if (tv.isSelected()) {
                                setLabelStyle(tv, true);
                                selectedLabels.add(label);
                            } else {
                                setLabelStyle(tv, false);
                                // remove(Object) drops only the first equal string, which matters
                                // when labels repeat.
                                selectedLabels.remove(label);
                            }
                        }
                    }
                });
                addView(tv);
            }
        }
    }

    /**
     * Selected and normal styles use different config keys for text colour, fill and border
     * colour. Both use the same font-size key (default 14 dp), corner radius 2 and stroke width 1.
     */
    private void setLabelStyle(TextView textView, boolean isSelected) {
        mShape.reset();
        if (isSelected) {
            textView.setTextColor(
                    ToonConfigs.getInstance().getColor("24_0_label_text_selected_color",
                            R.color.c20));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ToonConfigs.getInstance().getFloat("24_0_label_text_font", 14f));
            mShape.setCornersRadius("", 2f)
                    .setSolid("24_0_label_selected_background_color",
                            R.color.c1)
                    .setStrokeWidth("", 1)
                    .setStrokeColor("24_0_label_border_selected_color",
                            R.color.c1);
            textView.setBackground(mShape.createDrawable());
        } else {
            textView.setTextColor(
                    ToonConfigs.getInstance().getColor("24_1_label_text_normal_color",
                            R.color.c12));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ToonConfigs.getInstance().getFloat("24_0_label_text_font", 14f));
            mShape.setCornersRadius("", 2f)
                    .setSolid("24_0_label_normal_background_color",
                            R.color.c20)
                    .setStrokeWidth("", 1)
                    .setStrokeColor("24_1_label_border_normal_color",
                            R.color.c6);
            textView.setBackground(mShape.createDrawable());
        }
    }

    private GradientDrawable getDrawable(int radius, int fillColor, int width, int strokeColor) {
        //通过drawable设置圆角
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 设置矩形四个角的角度
        gradientDrawable.setCornerRadius(radius);
        // 矩形内部颜色
        gradientDrawable.setColor(fillColor);
        // 第一个属性：表框线的宽度 第二个属性：表框线的颜色
        gradientDrawable.setStroke(width, strokeColor);
        return gradientDrawable;
    }

    /**
     * Returns the live list, not a snapshot.
     */
    public List<String> getSelectedLabels() {
        return selectedLabels;
    }

    /**
     * Only stores the reference. Existing label views keep their current look until setLabels
     * rebuilds them, and later clicks modify the list passed in here.
     */
    public void setSelectedLabels(List<String> selectedLabels) {
        this.selectedLabels = selectedLabels;
    }

    /**
     * Width is always the size from the spec. With an EXACTLY height the spec height is used as
     * is; otherwise rows are counted by the same rule onLayout uses.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //根据子控件的数量和宽度确定行数,以及每行摆放的子控件信息
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //1.获取自定义控件的测量模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //2.获取自定义控件的真实高度值,要注意的是,当测量模式为AT_MOST或者UNSPECIFIED时,这个值是控件"最大高度",否则为当前控件的真实高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //3.获取自定义控件的真实宽度值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //4.当前行剩余的宽度值
        int widthSpace = widthSize;
        //5.定义行数
        int row = 1;
        //7.预维护实际高度
        int actualHeight = 0;
        //当前控件高度为确定值时，无论添加多少个TextView 高度一直是heightSize
        if (heightMode == MeasureSpec.EXACTLY) {
            actualHeight = heightSize;
        } else {
            int count = getChildCount();
            if (count > 0) {
                //7.当控件测量模式是AT_MOST或者UNSPECIFIED时，处理子控件的行列信息
                //遍历子控件
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    //获取子控件的实际宽度值
                    int width = view.getMeasuredWidth();
                    // A child stays on the row while the remaining width, already reduced by the
                    // previous gap, covers it. Example: width 300, gap 30, children 100 each:
                    // 300→200→170→70→40, so the third child (100 > 40) wraps.
                    if (widthSpace >= width) {
                        widthSpace = widthSpace - width;
                    } else {
                        //换行
                        row += 1;
                        // The new row starts with this child's width already used.
                        widthSpace = widthSize - width;
                    }
                    // The gap is taken after every child, including the last in a row, matching
                    // the left += LEFT_RIGHT_SPACE step in onLayout.
                    widthSpace -= LEFT_RIGHT_SPACE;
                }
                //8.得到行数和子控件的高度,重置实际高度值
                if (getChildAt(0) != null) {
                    int childHeight = getChildAt(0).getMeasuredHeight();
                    // Every row is given the first child's height. In the example above, two rows
                    // of 40 px with a 45 px row gap give 40*2 + 45 = 125.
                    actualHeight = childHeight * row + ROW_SPACE * (row - 1);
                }
            } else {//9.当前自定义控件不包含子控件,那么获取实际高度为0
                actualHeight = 0;
            }
        }
        //10.设置最后的实际宽高值
        setMeasuredDimension(widthSize, actualHeight);
    }

    /**
     * left holds the right edge reached on the current row, including trailing gaps. A child wraps
     * when adding its width would pass the layout width, which is the same condition onMeasure
     * uses.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //当前摆放view在第几行
        int rowNum = 0;
        // 当前行已摆放到的右边界
        int left = 0;
        int width = r - l;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                // 获取测量宽度
                int measuredWidth = childView.getMeasuredWidth();
                int measuredHeight = childView.getMeasuredHeight();
                // Tentatively places the child on the current row; left is now its right edge.
                left += measuredWidth;
                // view的底部位置
                int bottom = rowNum * (measuredHeight + ROW_SPACE) + measuredHeight;
                // 换行
                if (left > width) {
                    // Wrapping puts this child at the start of the next row, so its right edge is
                    // just its own width.
                    rowNum++;
                    left = measuredWidth;
                    // Row offsets use this child's height, so rows line up evenly only when labels
                    // share one height.
                    bottom = rowNum * (measuredHeight + ROW_SPACE) + measuredHeight;
                }
                // Child coordinates are relative to this group, so they start at 0 rather than at
                // l and t.
                childView.layout(left - measuredWidth, bottom - measuredHeight, left, bottom);
                left += LEFT_RIGHT_SPACE;
            }
        }
    }
}
