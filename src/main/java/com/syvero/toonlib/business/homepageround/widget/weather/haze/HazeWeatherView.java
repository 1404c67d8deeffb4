/*
 * Shows a haze cloud image that repeats its animation from haze_cloud_anim, with a 1500 ms pause
 * between passes while the view is started. The isStart flag ties the start methods to the
 * animation listener. startAnimCloud sets the flag and installs the listener, the end of each pass
 * rechecks the flag before scheduling the next pass, and stopAnim clears it so no further pass is
 * scheduled. startAnimFirst runs the loop and stops it after 4000 ms; startAnim runs it until
 * stopAnim is called.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.haze;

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

public class HazeWeatherView extends RelativeLayout {

    private Handler handler;
    private Context context;
    private ImageView haze_cloud;
    private boolean isStart;
    private Animation animationCloud;

    public HazeWeatherView(Context context) {
        super(context);
        // A Handler built without a Looper argument posts to the thread that constructs the view,
        // so the delayed restarts run there.
        handler = new Handler();
        initView(context);
    }

    public HazeWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        initView(context);
    }

    public HazeWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HazeWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_weather_haze, this);
        haze_cloud = (ImageView) findViewById(R.id.haze_cloud);
        // The cloud is hidden until the first start, and nothing here hides it again, so after
        // stopAnim it stays on screen holding its last frame through setFillAfter.
        haze_cloud.setVisibility(GONE);
        animationCloud = AnimationUtils.loadAnimation(context, R.anim.haze_cloud_anim);
        animationCloud.setFillAfter(true);
    }

    private void startAnimCloud() {
        // Repeated starts while the loop runs are ignored, so the current pass is not cut short.
        if (!isStart) {
            isStart = true;
            haze_cloud.setVisibility(VISIBLE);
            haze_cloud.startAnimation(animationCloud);
            animationCloud.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If a pass lasts d ms, passes begin about d + 1500 ms apart; a stop during
                    // that pause still lets the restart already posted run one more pass.
                    if (isStart) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                haze_cloud.clearAnimation();
                                haze_cloud.startAnimation(animationCloud);
                            }
                        }, 1500);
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
        // Later start calls do not cancel this stop, so it still ends a loop that was restarted
        // within those 4000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
            }
        }, 4000);
    }

    public void startAnim() {
        startAnimCloud();
    }

    public void stopAnim() {
        // Only the flag changes; the current pass and any restart already posted finish normally.
        isStart = false;

    }
}
