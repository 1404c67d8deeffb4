/*
 * Shows a lucky-money popup card. setViewListener wires the buttons and a background touch to an
 * ILuckyStayOpenListener. setViewData fills in the sender avatar, title, subtitle and remark,
 * picks which status section to show, and plays an opening scale animation. Closing, from the
 * close button or a touch outside the card, plays a closing animation and reports close to the
 * listener 300 ms later; the entry and look buttons call openLuck and lookLuck at once.
 * setViewListener has to run before any click or touch reaches the view, because close and onClick
 * call the listener without a null check.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toonpay.luckymoney.interfaces.ILuckyStayOpenListener;
import com.syvero.toonpay.router.ToonPayRouter;

public class LuckyMoneyStayOpenView extends RelativeLayout implements View.OnClickListener{

    private Context mContext;
    private View rootView;
    private RelativeLayout popLayout;
    private ShapeImageView luckIcon;
    private TextView luckTitle;
    private TextView luckSubtitle;
    private TextView luckContent;
    private TextView luckOverdue;
    private LinearLayout luckStayOpenLl;
    private LinearLayout luckNothingLl;
    private TextView luckLook;
    private TextView luckNothingLook;

    private ToonDisplayImageConfig options;
    private ILuckyStayOpenListener mListener;
    /**
     * Set on the first background touch so that later touches don't start another close; nothing
     * in this class clears it.
     */
    private boolean isClick = false;

    /**
     * Packet status codes compared against getPacketStatus in setViewData; each one selects at
     * most one of the stay-open, nothing-left and overdue sections.
     */
    private final String statusCanChai = "1";
    private final String statusStolen = "2";
    private final String statusStolenNone = "3";
    private final String statusStolenOut = "4";

    public LuckyMoneyStayOpenView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LuckyMoneyStayOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LuckyMoneyStayOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView is the view itself and the touch listener set on it covers the whole popup
        // area.
        rootView = View.inflate(mContext, R.layout.view_luckmoney_stay_open, this);
        popLayout = (RelativeLayout) rootView.findViewById(R.id.pop_layout);
        luckIcon = (ShapeImageView) rootView.findViewById(R.id.luck_icon);
        luckTitle = (TextView) rootView.findViewById(R.id.luck_title);
        luckSubtitle = (TextView) rootView.findViewById(R.id.luck_subtitle);
        luckContent = (TextView) rootView.findViewById(R.id.luck_content);
        luckOverdue = (TextView) rootView.findViewById(R.id.luck_overdue);
        luckStayOpenLl = (LinearLayout) rootView.findViewById(R.id.ll_luck_stay_open);
        luckNothingLl = (LinearLayout) rootView.findViewById(R.id.ll_luck_nothing);
        luckLook = (TextView) rootView.findViewById(R.id.luck_look);
        luckNothingLook = (TextView) rootView.findViewById(R.id.luck_nothing_look);

        // The loading, empty-URI and failure images all fall back to the same default head
        // drawable; images are cached in memory and on disk, follow EXIF orientation and are not
        // scaled.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE).build();
    }

    /**
     * Stores the listener and attaches click handling; until this runs the buttons have no
     * handlers and the background touch listener is not installed.
     */
    public void setViewListener(ILuckyStayOpenListener listener){
        mListener = listener;

        rootView.findViewById(R.id.luck_close).setOnClickListener(this);
        rootView.findViewById(R.id.luck_entry).setOnClickListener(this);
        luckNothingLook.setOnClickListener(this);
        luckLook.setOnClickListener(this);
        // A no-op click listener makes the card clickable, so touches inside it are consumed by
        // the card and never reach the root touch listener below, which would otherwise close the
        // popup.
        popLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //盖子layout拦截事件，不让进行路由跳转
            }
        });
        // Touches that no child consumes, that is touches outside the card, land here and close
        // the popup; returning true consumes the whole gesture.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isClick){
                    isClick = true;
                    close();
                }
                return true;
            }
        });
    }

    /**
     * With a null input only the opening animation runs; otherwise a null packet status makes the
     * String switch throw NullPointerException.
     */
    public void setViewData(TNPLuckyMoneyInput luckyMoneyInput){
        if (luckyMoneyInput != null){
            // All three status sections are hidden first so that only the one picked below shows;
            // statusStolen and any unmatched code leave all three hidden.
            luckStayOpenLl.setVisibility(View.GONE);
            luckNothingLl.setVisibility(View.GONE);
            luckOverdue.setVisibility(View.GONE);
            switch (luckyMoneyInput.getPacketStatus()){
                case statusCanChai:
                    luckStayOpenLl.setVisibility(View.VISIBLE);
                    break;
                case statusStolen:
                    break;
                case statusStolenNone:
                    luckNothingLl.setVisibility(View.VISIBLE);
                    break;
                case statusStolenOut:
                    luckOverdue.setVisibility(View.VISIBLE);
                    break;
            }
            //头像
            if(!TextUtils.isEmpty(luckyMoneyInput.getFromIconUrl())) {
                // A non-empty icon URL is passed to the router together with the sender feed id;
                // an empty or null URL shows the default head drawable directly.
                ToonPayRouter.getInstance().showAvatar(luckyMoneyInput.getFromFeedId(), null, luckyMoneyInput.getFromIconUrl(), luckIcon);
            }else{
                luckIcon.setImageResource(R.drawable.default_head_person132);
            }

            //名称
            if(luckyMoneyInput.getFromTitle() != null){
                // A null title leaves whatever text the view already had; the subtitle and remark
                // below likewise keep their old text when empty.
                luckTitle.setText(luckyMoneyInput.getFromTitle());
            }
            //标题摘要
            if (!TextUtils.isEmpty(luckyMoneyInput.getSubTitlt())){
                luckSubtitle.setText(luckyMoneyInput.getSubTitlt());
            }
            //内容
            if (!TextUtils.isEmpty(luckyMoneyInput.getRemark())){
                luckContent.setText(luckyMoneyInput.getRemark());
            }
            // Both look buttons are toggled together by isLookLucky, whichever status section is
            // showing.
            if (luckyMoneyInput.isLookLucky()){
                luckNothingLook.setVisibility(View.VISIBLE);
                luckLook.setVisibility(View.VISIBLE);
            }else{
                luckNothingLook.setVisibility(View.GONE);
                luckLook.setVisibility(View.GONE);
            }
        }
        // The opening animation runs on every call, including when the input is null.
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.scale_open_anim);
        in.setStartOffset(0);
        popLayout.startAnimation(in);
    }

    /**
     * Switches the card to the nothing-left state and shows its look button regardless of the
     * isLookLucky value passed to setViewData.
     */
    public void showLuckyNothing(){
        luckStayOpenLl.setVisibility(View.GONE);
        luckOverdue.setVisibility(View.GONE);
        luckNothingLl.setVisibility(View.VISIBLE);
        luckNothingLook.setVisibility(View.VISIBLE);
    }

    private void close(){
        closeAnim();
        // The listener is told to close only after 300 ms so the closing animation can play first;
        // the no-argument Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                mListener.close();
            }
        }, 300);
    }

    public void closeAnim() {
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.scale_close_anim);
        in.setStartOffset(0);
        popLayout.startAnimation(in);
    }

    @Override
    public void onClick(View v) {
        // The close button goes through the delayed, animated close, while the entry and look
        // buttons call the listener straight away without animating.
        if (v.getId() == R.id.luck_close){
            close();
        }else if(v.getId() == R.id.luck_entry){
            mListener.openLuck();
        }else if (v.getId() == R.id.luck_look || v.getId() == R.id.luck_nothing_look){
            mListener.lookLuck();
        }
    }
}
