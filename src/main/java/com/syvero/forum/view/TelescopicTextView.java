/*
 * TextView that folds long text into lineThreshold lines, ending in an ellipsis and a tappable
 * suffix; tapping the suffix switches between the folded and the full text. setTelescopicText
 * stores the text and starting state, each onMeasure rebuilds both versions in measureText, and
 * onDraw applies the version matching collapsed. The click span flips collapsed itself and reports
 * the new state, with the caller-set position, to the OnTelescopicClick listener.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;

public class TelescopicTextView extends TextView {
    private static final String TAG = TelescopicTextView.class.getName();
    /**
     * Number of lines kept in the folded version; text estimated to need more lines gets folded.
     */
    private int lineThreshold = LINES_THRESHOLD;//折叠行数
    private String ellipsis = "...";//省略号前缀
    private String collapsedSuffix = "全文";//折叠后缀
    private String expandedSuffix = "收起";//收起后缀
    private String suffixColor = "#FF0000";//后缀颜色
    private static final String EXPANDED_SUFFIX = "全文";
    private static final boolean COLLAPSED = true;
    private static final String COLLAPSED_SUFFIX = "收起";
    private static final String ELLIPSIS = "...";
    private static final String SUFFIX_COLOR = "#FF0000";
    private static final boolean LINE_BREAK = true;
    private static final int LINES_THRESHOLD = 2;
    /**
     * true shows collapsedText and false shows expandedText; both onDraw and the click span read
     * it.
     */
    private boolean collapsed = true;//是否折叠
    /**
     * When true, the suffix goes on its own line after a CRLF; when false it follows the ellipsis
     * on the last line.
     */
    private boolean lineBreak = true;//折叠后是否换行
    /**
     * Both texts are rebuilt by measureText on every measure pass.
     */
    private CharSequence collapsedText;
    private CharSequence expandedText;
    private String originText = "";
    /**
     * A single color span and a single click span are applied to both the folded and the full
     * text.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private Paint paint;
    private TelescopicClickableSpan telescopicClickableSpan = new TelescopicClickableSpan();
    /**
     * Set by the caller and echoed back unchanged in the click callback.
     */
    private int position;//点击位置

    public void setPosition(int position) {
        this.position = position;
    }

    public TelescopicTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TelescopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TelescopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * XML attributes override the defaults; an empty string attribute keeps the default, and the
     * color is parsed once here, so an unparseable color string makes Color.parseColor throw
     * during construction.
     */
    private void init(Context context, AttributeSet attrs){
        paint = getPaint();
        /*对属性进行初始化*/
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TelescopicTextView);
            lineThreshold = ta.getInteger(R.styleable.TelescopicTextView_lineThreshold, LINES_THRESHOLD);
            if(!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_ellipsis)))
                ellipsis = ta.getString(R.styleable.TelescopicTextView_ellipsis);
            if(!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_collapsedSuffix)))
                collapsedSuffix = ta.getString(R.styleable.TelescopicTextView_collapsedSuffix);
            if(!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_expandedSuffix)))
                expandedSuffix = ta.getString(R.styleable.TelescopicTextView_expandedSuffix);
            if(!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_suffixColor)))
                suffixColor = ta.getString(R.styleable.TelescopicTextView_suffixColor);
            collapsed = ta.getBoolean(R.styleable.TelescopicTextView_collapsed, COLLAPSED);
            lineBreak = ta.getBoolean(R.styleable.TelescopicTextView_lineBreak, LINE_BREAK);

        }
        /*不能以string方式创建ForegroundColorSpan*/
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(suffixColor));
    }

    /**
     * Starts folded.
     */
    public void setTelescopicText(String originText){
        setTelescopicText(originText, true);
    }

    public void setTelescopicText(String originText, boolean collapsed){
        // Null becomes the empty string; the displayed text changes only after the next measure
        // and draw.
        this.originText = originText == null ? "" : originText;
        this.collapsed = collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure spec, not from the measured size, and the texts are
        // rebuilt on every pass.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureText(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(collapsed){
            setText(collapsedText);
        }else{
            setText(expandedText);
        }
    }

    /**
     * Works out how many characters fit on each of the first lineThreshold lines, with room left
     * on the last line for the ellipsis and, when there is no line break, the suffix. Example:
     * text 1000px wide in a 300px area needs 4 lines, which is more than 2; with 80 characters the
     * first guess is 20 per line, then each line is shrunk or grown to fit, and the next line
     * starts where that one ended.
     */
    private void measureText(int width, int height){
        /*先取得全部文字所占的宽度*/
        float allTextWidth = paint.measureText(originText);
        /*使用全部宽度减去左右边距计算出实际显示宽度*/
        int textViewWidth = width - getPaddingRight() - getPaddingLeft();
        // Integer division rounded up: 1000/300 gives 3, and the 100px remainder adds a fourth
        // line.
        int expectNumberOfLines = (int) (allTextWidth / textViewWidth);
        if(allTextWidth % textViewWidth != 0){
            expectNumberOfLines += 1;
        }
        if(expectNumberOfLines > lineThreshold){
            /*估算每行的平均字数*/
            int expectLineTextNum = originText.length() / expectNumberOfLines;
            /*初始状态是折叠的状态,所以要计算出折叠状态下的字符串*/
            int thresholdStart = 0;
            int thresholdEnd = 0;
            /*计算出后缀"..."加"全文"的宽度,即为最后一行末尾要给它预留的空间*/
            int bottomLineReserve = (int) paint.measureText(ellipsis);
            if(!lineBreak){
                // The wider of the two suffixes is reserved so the line fits whichever one is
                // shown.
                int suffixWidth = Math.max((int) paint.measureText(collapsedSuffix),
                        (int) paint.measureText(expandedSuffix));
                //不换行情况下需要考虑"全文"长度对其的影响
                bottomLineReserve = bottomLineReserve + suffixWidth;
            }
            for(int i = 1; i <= lineThreshold; i++){
                int rightReserve = 0;
                if(i == lineThreshold){//设置尾巴的宽度
                    rightReserve = bottomLineReserve;
                }
                thresholdEnd += expectLineTextNum;
                if(thresholdEnd > originText.length()){
                    thresholdEnd = originText.length();
                }
                // Guess too wide: drop characters one by one until the slice fits.
                if(paint.measureText(originText, thresholdStart, thresholdEnd)
                        > textViewWidth - rightReserve){//取出大概的一行,然后计算出准确的位置
                    for(; paint.measureText(originText, thresholdStart, --thresholdEnd)
                                > textViewWidth - rightReserve;);
                }else{
                    // Guess fits: add characters until the slice reaches the limit, then step back
                    // one, because the loop exits one character past the last one that fits.
                    while(paint.measureText(originText, thresholdStart, ++thresholdEnd)
                            < textViewWidth - rightReserve);
                    thresholdEnd--;
                }
                thresholdStart = thresholdEnd;
            }
            // Folded version: the fitted prefix, the ellipsis, an optional CRLF, then the folded
            // suffix.
            SpannableStringBuilder collapsedTextSpannableStringBuilder =  new SpannableStringBuilder(originText, 0, thresholdEnd).append(ellipsis);
            if(lineBreak){
                collapsedTextSpannableStringBuilder.append("\r\n");
            }

            collapsedTextSpannableStringBuilder.append(collapsedSuffix);
            SpannableStringBuilder expandedTextSpannableStringBuilder = new SpannableStringBuilder(originText);
            if(lineBreak){
                expandedTextSpannableStringBuilder.append("\r\n");
            }
            expandedTextSpannableStringBuilder.append(expandedSuffix);
            expandedText = addClickableSpan(expandedTextSpannableStringBuilder, expandedSuffix);
            // Both helpers change and return the same builder, so it ends up with both the click
            // span and the color span.
            expandedText = addClickableSpanColor(expandedTextSpannableStringBuilder, expandedSuffix);
            // 给collapsedTextSpannableStringBuilder添加ClickableSpan
            collapsedText = addClickableSpan(collapsedTextSpannableStringBuilder, collapsedSuffix);
            collapsedText = addClickableSpanColor(collapsedTextSpannableStringBuilder, collapsedSuffix);
            // ClickableSpan gets taps only while a LinkMovementMethod is installed.
            setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            // Text that fits needs no suffix, so both versions are the plain text.
            collapsedText = originText;
            expandedText = originText;
        }
    }

    private SpannableStringBuilder addClickableSpan(SpannableStringBuilder spannableStringBuilder, CharSequence textTip){
        // The span covers the last textTip.length() characters, which is the suffix just appended.
        spannableStringBuilder.setSpan(telescopicClickableSpan, spannableStringBuilder.length() - textTip.length(),
                spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private SpannableStringBuilder addClickableSpanColor(SpannableStringBuilder spannableStringBuilder, CharSequence textTip){
        spannableStringBuilder.setSpan(foregroundColorSpan, spannableStringBuilder.length() - textTip.length(), spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public int getLineThreshold() {
        return lineThreshold;
    }

    public void setLineThreshold(int lineThreshold) {
        this.lineThreshold = lineThreshold;
    }

    public String getEllipsis() {
        return ellipsis;
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    public String getCollapsedSuffix() {
        return collapsedSuffix;
    }

    public void setCollapsedSuffix(String collapsedSuffix) {
        this.collapsedSuffix = collapsedSuffix;
    }

    public String getExpandedSuffix() {
        return expandedSuffix;
    }

    public void setExpandedSuffix(String expandedSuffix) {
        this.expandedSuffix = expandedSuffix;
    }

    public String getSuffixColor() {
        return suffixColor;
    }

    public void setSuffixColor(String suffixColor) {
        this.suffixColor = suffixColor;
        /*不能以string方式创建ForegroundColorSpan*/
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(this.suffixColor));
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        // Only the flag changes; the visible text follows on the next onDraw.
        this.collapsed = collapsed;
    }

    public boolean isLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 点击回调,以参数形式将点击的位置和收起或展开状态传给外部.
     */
    public interface OnTelescopicClick {
        //点击事件
        void onClick(int position, boolean isCollapsed);
    }

    private TelescopicTextView.OnTelescopicClick onTelescopicClick;//点击事件监听

    public void setOnTelescopicClick(TelescopicTextView.OnTelescopicClick onTelescopicClick) {
        this.onTelescopicClick = onTelescopicClick;
    }

    /**
     * Draws the suffix without an underline and, when tapped, swaps in the other text and flips
     * collapsed; the listener then receives the new state, true meaning now folded.
     */
    private class TelescopicClickableSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if(collapsed){
                setText(expandedText);
            }else{
                setText(collapsedText);
            }
            collapsed = !collapsed;
            //回调事件告诉位置和折叠状态
            if (onTelescopicClick != null) {
                onTelescopicClick.onClick(position, collapsed);
            }
        }
    }
}
