/*
 * Shows a sunshine effect made of three stacked images, each driven by its own view animation
 * loaded from resources. initView inflates the layout, hides the images and prepares the
 * animations with fill-after so each holds its last frame. startAnim reveals the images and starts
 * all three, and when the light-ray animation ends a short posted task restarts the trio while
 * isStart stays true. stopAnim only clears that flag, so the running cycle finishes and no new one
 * begins; startAnimFirst uses this to run the loop for about four seconds.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.sunshine;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toonlib.R;

public class SunShineView extends RelativeLayout {
    /**
     * Created on the thread that builds the view, so the restart and stop tasks run on that
     * thread's looper, normally the main thread.
     */
    private Handler handler = new Handler();
    private ImageView ray_low, light_ray, blur_halo;
    private Context context;
    private Animation animationLight, animationLow, animationBlurHalo;
    /**
     * True from startAnim until stopAnim; it blocks a second start and decides whether a finished
     * cycle restarts.
     */
    private boolean isStart;

    public SunShineView(Context context) {
        super(context);
        initView(context);
    }

    public SunShineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SunShineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SunShineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.anim_sunshine_view, this);
        ray_low = (ImageView) findViewById(R.id.ray_low);
        light_ray = (ImageView) findViewById(R.id.light_ray);
        blur_halo = (ImageView) findViewById(R.id.blur_halo);
        // The images stay hidden until startAnim, so nothing shows before the effect begins.
        ray_low.setVisibility(View.GONE);
        light_ray.setVisibility(View.GONE);
        blur_halo.setVisibility(View.GONE);

        animationLight = AnimationUtils.loadAnimation(context, R.anim.sunshine_light_ray_anim);
        animationLow = AnimationUtils.loadAnimation(context, R.anim.sunshine_light_low_anim);
        animationBlurHalo = AnimationUtils.loadAnimation(context, R.anim.sunshine_blur_halo_anim);
        // Fill-after keeps each image on its final animated frame between cycles and after the
        // loop stops, instead of snapping back.
        animationLight.setFillAfter(true);
        animationLow.setFillAfter(true);
        animationBlurHalo.setFillAfter(true);
    }

    public void startAnim() {
        // Calls made while running do nothing, so the animations are not restarted mid-cycle and
        // the listener is not set again.
        if (!isStart) {
            isStart = true;
            ray_low.setVisibility(View.VISIBLE);
            light_ray.setVisibility(View.VISIBLE);
            blur_halo.setVisibility(View.VISIBLE);
            light_ray.startAnimation(animationLight);
            ray_low.startAnimation(animationLow);
            blur_halo.startAnimation(animationBlurHalo);

            // Only the end of the light-ray animation drives the loop; the other two are restarted
            // with it, whatever their own durations.
            animationLight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restart all three animations together until stopAnim() is called
                    if (isStart) {
                        // The restart runs from a task posted 10 ms later rather than inside the
                        // end callback; isStart is checked only before posting, so a stop inside
                        // those 10 ms still lets one more cycle start.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first lets all three start over from their first frame
                                // together.
                                light_ray.clearAnimation();
                                ray_low.clearAnimation();
                                blur_halo.clearAnimation();
                                light_ray.startAnimation(animationLight);
                                ray_low.startAnimation(animationLow);
                                blur_halo.startAnimation(animationBlurHalo);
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
        startAnim();
        // After 4000 ms the flag is cleared and the loop ends once the current cycle plays out,
        // leaving the images visible; this is posted even if the effect was already running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
            }
        }, 4000);
    }

    public void stopAnim() {
        // Cancels neither running animations nor pending tasks; it only prevents the next restart.
        isStart = false;
    }
}
