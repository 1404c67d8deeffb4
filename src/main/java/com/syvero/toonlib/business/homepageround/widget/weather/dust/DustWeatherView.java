/*
 * Stacks a looping cloud animation over the DustView particle layer inflated from
 * view_weather_dust, and drives both from one set of start and stop calls. The isStart flag is
 * shared between the start path and the animation listener. While it is true, each finished cloud
 * pass schedules a restart 10 ms later, and stopAnim clears it so the current pass is the last.
 * startAnimFirst runs a timed show that stops itself after 4000 ms, while startAnim runs until
 * stopAnim is called.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.dust;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toonlib.R;

public class DustWeatherView extends RelativeLayout {

    private Handler handler;
    private ImageView dust_cloud;
    private boolean isStart;
    private Animation animationCloud;
    private DustView dustView;

    public DustWeatherView(Context context) {
        super(context);
        // A Handler built without a Looper argument posts to the thread that constructs the view,
        // so the delayed restarts and the timed stop run there.
        handler = new Handler();
        initView(context);
    }

    public DustWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        initView(context);
    }

    public DustWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DustWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler();
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_weather_dust, this);
        dust_cloud = (ImageView) findViewById(R.id.dust_cloud);
        dust_cloud.setVisibility(GONE);
        dustView = (DustView) findViewById(R.id.dust_ion);
        animationCloud = AnimationUtils.loadAnimation(context, R.anim.dust_cloud_anim);
        // Fill-after keeps the cloud on its final animated frame between passes and after the loop
        // ends.
        animationCloud.setFillAfter(true);
    }

    private void startAnimCloud() {
        // The guard makes repeated start calls harmless while the loop runs, so the cloud is not
        // restarted mid-pass.
        if (!isStart) {
            isStart = true;
            dust_cloud.setVisibility(VISIBLE);
            dust_cloud.startAnimation(animationCloud);
            // Setting the listener replaces any earlier one on this shared Animation, so only one
            // restart chain is driven by it.
            animationCloud.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is checked only when a pass ends, so a stop takes effect at the end
                    // of the current pass; a restart already posted still runs once.
                    if (isStart) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dust_cloud.clearAnimation();
                                dust_cloud.startAnimation(animationCloud);
                            }
                        }, 10);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void startAnimFirst() {
        startAnimCloud();
        dustView.startAnim();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // Miss makes the particles stop respawning, so they drift off the view and the
                // DustView loop halts after its countdown.
                dustView.setMiss(true);
            }
        }, 4000);
    }

    public void startAnim() {
        startAnimCloud();
        dustView.startAnim();
    }

    public void stopAnim() {
        // The cloud stays visible; only the restart loop ends.
        isStart = false;
        dustView.setMiss(true);
    }
}
