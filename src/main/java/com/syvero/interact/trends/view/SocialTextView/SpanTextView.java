/*
 * Renders a post's non-album media entries as spannable text with an icon and a clickable range
 * per entry. setList drops type 1 beans, numbers the rest, gives types 2, 3 and 4 an icon
 * resource, and hides the view when nothing is left; otherwise OperateList.getNewListString
 * returns the text to show and the list to lay out. setNewText then walks that list in order,
 * giving each entry a segment of getLength characters starting where the previous one ended. The
 * returned text must therefore hold the segments in the same order and with the same lengths. A
 * trailing "...全文" (full text) marker is coloured when the cut listener reported a cut.
 */
package com.syvero.interact.trends.view.SocialTextView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.listener.OnListCutListener;
import com.syvero.interact.trends.router.MapModuleRouter;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SpanTextView extends TextView{

    /**
     * Built from the string returned by OperateList; setNewText adds spans to it, so setList must
     * have run with a non-empty list before setNewText is called.
     */
    private SpannableString mSpannableString;
    /**
     * Holds the filtered beans at first, then is replaced by the list OperateList returns, which
     * setNewText uses for span offsets.
     */
    private List<MediaBean> mList = new ArrayList<>();
    /**
     * The same text as mSpannableString, kept as a String so the "...全文" marker can be found with
     * endsWith and lastIndexOf.
     */
    private String mResult;
    /**
     * Written only by the cut listener; the marker is coloured only while this is true.
     */
    private boolean mIsCut = false;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * maxWidth is only passed on to OperateList for measuring. A null list, or one holding only
     * type 1 beans, leaves mList empty, and GONE then removes the view from layout.
     */
    public void setList(int maxWidth, List<MediaBean> list) {

        //处理媒体列表
        mList.clear();
        // Signs count only the beans that are kept, from 0: for types [1, 2, 1, 3] the map bean
        // gets sign 0 and the video bean sign 1.
        int i = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                //不包括相册图片
                if(bean.getType() != 1){
                    bean.setSign(i++);

                    // Beans of any other type are still kept, but no icon id is set for them here.
                    switch (bean.getType()){
                        case 2:
                            bean.setIconId(R.drawable.icon_trends_spannable_map);
                            break;
                        case 3:
                            bean.setIconId(R.drawable.icon_trends_spannable_video);
                            break;
                        case 4:
                            bean.setIconId(R.drawable.icon_trends_spannable_audio);
                            break;
                        default:
                            break;
                    }

                    mList.add(bean);
                }
            }
        }

        if(mList.size() == 0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // setNewText reads mIsCut, so it sees whatever value the listener last reported before
            // that call.
            Pair<String, List<MediaBean>> pair = OperateList.getNewListString(maxWidth, this, mList, new OnListCutListener() {
                @Override
                public void isCut(boolean isCut) {
                    mIsCut = isCut;
                }
            });

            // mResult and mSpannableString come from the same string, so the marker offsets found
            // in mResult are valid span offsets.
            mResult = pair.first;
            mSpannableString = new SpannableString(pair.first);
            mList = pair.second;

            setNewText();
        }
    }

    public void setNewText(){

        //避免意外情况存在,先隐藏
        setVisibility(INVISIBLE);

        // step is the start offset of the current bean's segment. With lengths 3 and then 5, the
        // first bean spans 0..3 with its icon on 0..1, and the second spans 3..8 with its icon on
        // 3..4.
        int step = 0;
        for(final MediaBean bean : mList){
            switch (bean.getType()){
                // Tapping a map segment opens the map at that bean's coordinates through toMap.
                case 2:
                    //添加图标
                    mSpannableString.setSpan(getImageSpan(bean.getIconId())
                            , step, step + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    //添加点击事件
                    TrendsClickableSpan clickMap = new TrendsClickableSpan(getContext()) {
                        @Override
                        public void onClick(View widget) {
                            toMap(bean);
                        }
                    };
                    mSpannableString.setSpan(clickMap, step, bean.getLength()+step
                            , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    //添加图标
                    mSpannableString.setSpan(getImageSpan(bean.getIconId())
                            , step, step + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    //添加点击事件
                    TrendsClickableSpan clickVideo = new TrendsClickableSpan(getContext()) {
                        @Override
                        public void onClick(View widget) {
                        }
                    };
                    mSpannableString.setSpan(clickVideo, step, bean.getLength()+step
                            , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    break;
                case 4:
                    //添加图标
                    mSpannableString.setSpan(getImageSpan(bean.getIconId())
                            , step, step + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    //添加点击事件
                    TrendsClickableSpan clickAudio = new TrendsClickableSpan(getContext()) {
                        @Override
                        public void onClick(View widget) {
                        }
                    };
                    mSpannableString.setSpan(clickAudio, step, bean.getLength()+step
                            , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
            // The offset advances for every bean, including types without spans, so their
            // characters still take up space in the text.
            step += bean.getLength();
        }

        final String QUAN_WEN = "...全文";
        //处理全文按钮(添加颜色)
        if (mIsCut && mResult.endsWith(QUAN_WEN)) {
            int cutStart =  mResult.lastIndexOf(QUAN_WEN);
            int cutEnd = cutStart + QUAN_WEN.length();
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
            mSpannableString.setSpan(colorSpans, cutStart, cutEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(mSpannableString);
        // LinkMovementMethod is needed for the ClickableSpan ranges to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        //完成后立即显示出来
        setVisibility(VISIBLE);
    }

    /**
     * 显示图标
     */
    public CenterImageSpan getImageSpan(int resId){
        // The third argument is 6dp converted to pixels for the current screen.
        return new CenterImageSpan(getContext(), resId, ScreenUtil.dp2px(6.0F));
    }

    /**
     * The view must have an Activity as its context because of the cast. The latitude and
     * longitude strings are parsed as doubles.
     */
    private void toMap(MediaBean media){
        new MapModuleRouter().location((Activity) getContext(), "地图"
                , Double.parseDouble(media.getLatitude())
                , Double.parseDouble(media.getLongitude()));
    }
}
