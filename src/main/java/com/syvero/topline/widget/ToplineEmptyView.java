/*
 * Empty-state view for the topline screen. It inflates its layout, gives the search bar backdrop
 * the height of the status bar, and stretches the empty image to the full screen width in a fixed
 * proportion. The search bar starts opaque and the hint panel starts hidden. The two public
 * methods then animate the hint panel in or out, and all four constructors share the same setup.
 */
package com.syvero.topline.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.util.DensityUtil;
import com.syvero.topline.util.TransitionUtils;
import com.syvero.topline.util.ViewUtils;

public class ToplineEmptyView extends LinearLayout{
    private Animation animation;
    private Animation animationExit;
    private ImageView emptyImg;
    private Context context;
    private RelativeLayout toplineEmptyHintRL;
    private View searchRl,searchBg,searchBarBg,searchLine;
    private ImageView searchIv;
    private TextView searchTv;

    public ToplineEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ToplineEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToplineEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToplineEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The context is final so the search click listener can cast it to Activity later; it must be
     * an Activity.
     */
    private void initView(final Context context){
        this.context = context;
        View.inflate(context, R.layout.topline_fragment_empty, this);
        toplineEmptyHintRL = (RelativeLayout) findViewById(R.id.topline_empty_hint);
        searchBg = findViewById(R.id.search_bg);
        searchBarBg = findViewById(R.id.search_bar_bg);
        searchRl = findViewById(R.id.search_rl);
        searchLine = findViewById(R.id.search_line);
        searchIv = (ImageView) findViewById(R.id.search_icon);
        searchTv = (TextView) findViewById(R.id.search_text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        // The backdrop sits under the status bar, so its height matches the status bar height.
        params.height = DensityUtil.getStatusBarHeight(getContext());
        searchBarBg.setLayoutParams(params);

        emptyImg = (ImageView) findViewById(R.id.topline_empty);
        LinearLayout.LayoutParams linearparams = (LayoutParams) emptyImg.getLayoutParams();
        linearparams.width = DensityUtil.getWidth(getContext());
        // Keeps a 1125 by 3738 proportion; for example, a width of 1080 gives 1080 × 3738 / 1125 =
        // 3588.48, stored as 3588.
        linearparams.height = (int) (DensityUtil.getWidth(getContext()) * 3738 / 1125F);
        emptyImg.setLayoutParams(linearparams);
        //刚开始不透明
        searchBg.setAlpha(1f);
        searchBarBg.setAlpha(1f);
        searchLine.setAlpha(1f);
        ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 1f);
        searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
        // The hint panel starts hidden and only appears through setEmptyHintRLVisibility.
        toplineEmptyHintRL.setVisibility(View.GONE);
        searchRl.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Tapping the search row opens the search notice screen with fixed arguments.
                TransitionUtils.openSearchNoticeActivity((Activity) context, "bigSearchNoticeHome", "-1", 1);
            }
        });
        // Both animations are loaded once here and reused on every show or hide.
        animation = AnimationUtils.loadAnimation(context, R.anim.enter_anim);
        animationExit = AnimationUtils.loadAnimation(context, R.anim.exit_anim);
    }

    public ImageView getEmptyImg() {
        return emptyImg;
    }

    /**
     * The animation only starts when the panel is not already visible, so repeated calls do not
     * restart it.
     */
    public void setEmptyHintRLVisibility(){
        if(toplineEmptyHintRL.getVisibility() != View.VISIBLE){
            toplineEmptyHintRL.startAnimation(animation);
            toplineEmptyHintRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This only runs when the panel is not already GONE; a panel that is INVISIBLE still plays the
     * exit animation.
     */
    public void setEmptyHintRLGone(){
        if(toplineEmptyHintRL.getVisibility() != View.GONE){
            toplineEmptyHintRL.startAnimation(animationExit);
            toplineEmptyHintRL.setVisibility(View.GONE);
        }
    }
}
