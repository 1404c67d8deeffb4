/*
 * Drives a weather header on a pull-to-refresh home page. setWeatherInfo fills the text views from
 * a LifeBean and uses its weather code to choose a background drawable, an iv_tiantan drawable and
 * an animated weather layer. setHeadViewBack can put a remote image in place of the background and
 * can switch the weather animation off through weatherState. The constructor finds the views and
 * then registers two callbacks on the HomePtrClassicFrameLayout: pull position stretches the
 * background and drifts the clouds, and prepare/reset start and stop the weather animation. The
 * calls share weatherView, mWeatherCode, weatherState, backgroundUrl and backgroundRes, so
 * setWeatherInfo and setHeadViewBack each read what the other last wrote.
 */
package com.syvero.toonlib.business.homepageround.operator;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;
import com.syvero.toonlib.business.homepageround.widget.weather.dust.DustWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.haze.HazeWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.rain.RainView;
import com.syvero.toonlib.business.homepageround.widget.weather.snow.SnowView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunShineView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunshineInitLottieView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunshineLoopLottieView;
import com.solvotec.logger.log.ToonLog;

/**
 * Description 人生视图
 */
public class LifeLayoutOperator {
    /**
     * Used for every dp-to-px conversion and to construct each weather view.
     */
    private Context context;
    /**
     * The two cloud images start hidden. They are shown with translate animations only for codes
     * 2001 and 6001, and the pull listener moves them only while both are visible.
     */
    private ImageView ivYunRight;
    private ImageView ivYunLeft;
    private TextView weatherText;
    private ImageView weater_icon;
    private TextView weather_describe;
    private TextView limit_iconText;
    private TextView tv_weather_warn;
    private ImageView iv_background;
    /**
     * weatherRl holds the rain, snow, dust and haze views and weatherRlFollow holds the sunshine
     * Lottie views; setWeatherContainerFollow and setWeatherContainerUnfollow switch which of the
     * two is visible.
     */
    private RelativeLayout weatherRl;
    private RelativeLayout weatherRlFollow;
    /**
     * Created once in the constructor and reattached to the clouds each time the cloudy or fog
     * layout is built.
     */
    private TranslateAnimation animationLeft;
    private TranslateAnimation animationRight;
    private HomePtrClassicFrameLayout mPtrFrame;
    /**
     * Fetched lazily from ToonImageLoader.getInstance() the first time a weather icon or
     * background URL has to be shown.
     */
    private ToonImageLoader mImageLoader;
    private ImageView iv_tiantan;
    /**
     * Code applied by the last setWeatherInfo call, or null once weather is switched off. Its
     * three-digit prefix decides whether a code of the same family reuses the existing views, and
     * whether the pull listener adds the fog bottom offset.
     */
    private String mWeatherCode;
    /**
     * In each pair, index 0 is the day drawable and index 1 the night one. Where the switch
     * indexes a pair, it uses CommonUtils.isNight() ? 1 : 0.
     */
    private static final int[] BACKGROUND_SUNSHINE = {
            R.drawable.background_sunshine,
            R.drawable.background_normal_night
    };

    private static final int[] BACKGROUND_CLOUDY = {
            R.drawable.background_cloudy,
            R.drawable.background_normal_night
    };

    private static final int[] BACKGROUND_OVERCAST = {
            R.drawable.background_overcast,
            R.drawable.background_normal_night
    };

    private static final int[] BACKGROUND_RAIN = {
            R.drawable.background_rain,
            R.drawable.background_normal
    };

    private static final int[] BACKGROUND_SNOW = {
            R.drawable.background_snow,
            R.drawable.background_normal_night
    };


    private static final int[] BACKGROUND_FOG = {
            R.drawable.background_fog,
            R.drawable.background_normal_night
    };

    private static final int[] BACKGROUND_DUST = {
            R.drawable.background_dust,
            R.drawable.background_normal
    };

    private static final int[] BACKGROUND_HAZE = {
            R.drawable.background_haze,
            R.drawable.background_normal
    };
    /**
     * Set by the switch. When a case skips its rebuild, these keep their earlier values, so a code
     * of the same family keeps the drawables chosen before.
     */
    private int resBg = R.drawable.background_normal;
    private int resTt = R.drawable.tiantan;
    /**
     * Written by setHeadViewBack. While it is non-empty, setWeatherInfo leaves iv_background alone
     * and keeps iv_tiantan hidden.
     */
    private String backgroundUrl;
    /**
     * Current animated weather view, held in weatherRl or weatherRlFollow; null when no animated
     * layer is shown. The pull callbacks dispatch on its runtime type.
     */
    private View weatherView;
    /**
     * Starts at 1. A value of 0 from setHeadViewBack makes onUIRefreshPrepare do nothing and makes
     * setWeatherInfo remove the layer it has just built.
     */
    private int weatherState = 1;
    /**
     * Last background drawable chosen by setWeatherInfo, restored by setHeadViewBack when no
     * background URL is given.
     */
    private int backgroundRes = R.drawable.background_normal;

    /**
     * refreshView installs the pull listeners; initLifeView looks up the life-view widgets such as
     * weatherText from headView.
     */
    public LifeLayoutOperator(Context context, View customView, View headView, HomePtrClassicFrameLayout layout) {
        // The animations are created and the views looked up before the listeners go in, so every
        // field the callbacks read is set before the first pull event.
        this.context = context;
        this.mPtrFrame = layout;
        this.animationRight = ViewUtil.getTransAnimRight();
        this.animationLeft = ViewUtil.getTransAnimLeft();
        initCustomView(customView);
        initLifeView(headView);
        refreshView();
    }

    /**
     * 初始化天气头部和其他控件
     *
     * @param customView
     */
    private void initCustomView(View customView) {
        this.iv_background = customView.findViewById(R.id.iv_background);
        this.ivYunRight = customView.findViewById(R.id.iv_yun_right);
        this.ivYunLeft = customView.findViewById(R.id.iv_yun_left);
        // The clouds stay hidden until a cloudy or fog code shows them, which also keeps the pull
        // listener from moving them.
        this.ivYunRight.setVisibility(View.GONE);
        this.ivYunLeft.setVisibility(View.GONE);
        this.weatherRl = customView.findViewById(R.id.weather_rl);
        this.weatherRlFollow = customView.findViewById(R.id.weather_rl_follow);
        this.iv_tiantan = customView.findViewById(R.id.iv_tiantan);
    }

    private void initLifeView(View lifeView) {
        this.weatherText = lifeView.findViewById(R.id.weatherText);
        this.weater_icon = lifeView.findViewById(R.id.weater_icon);
        this.weather_describe = lifeView.findViewById(R.id.weather_describe);
        this.limit_iconText = lifeView.findViewById(R.id.limit_iconText);
        this.tv_weather_warn = lifeView.findViewById(R.id.tv_weather_warn);
    }

    private void refreshView() {
        // Fixed offsets are converted to pixels once here; all the pull arithmetic below works in
        // pixels.
        final int yunRight = DensityUtil.dip2px(context, 125);
        final int yunButtom = DensityUtil.dip2px(context, 15);
        final int leftYunButtom = DensityUtil.dip2px(context, 8);
        final int bgHeight = DensityUtil.dip2px(context, 273);
        final int rlHeight = DensityUtil.dip2px(context, 66);

        mPtrFrame.setUiChangeListener(new HomePtrClassicHeader.onUIChangeListener() {
            @Override
            public void currentPos(int posy) {
                // A zero or negative position is ignored, so the layout keeps whatever the last
                // positive position set.
                if (posy > 0) {
                    // Example: posy = 100 gives mPosBottom = 50 and mPosRight = 20; the background
                    // becomes bgHeight + 100 tall, with -50 side margins, so it grows 100 px wider
                    // as well.
                    final int mPosBottom = posy / 2;
                    final int mPosRight = posy / 5;
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                    params.height = bgHeight + posy;
                    params.setMargins(-mPosBottom, 0, -mPosBottom, 0);
                    iv_background.setLayoutParams(params);
                    // Clouds move only while both are visible and half the pull is still under the
                    // 66dp container height, so they stop following once the pull reaches about
                    // 132dp.
                    if (ivYunLeft.getVisibility() == View.VISIBLE && ivYunRight.getVisibility() == View.VISIBLE
                            && mPosBottom < rlHeight) {
                        RelativeLayout.LayoutParams paramsYunLeft =
                                (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                        // Fog codes keep the 8dp bottom offset that the 6001 case gives the left
                        // cloud, so the pull adds to it rather than dropping it.
                        if (mWeatherCode != null && mWeatherCode.startsWith("600")) {
                            paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, leftYunButtom + mPosBottom);
                        } else {
                            paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, mPosBottom);
                        }
                        ivYunLeft.setLayoutParams(paramsYunLeft);

                        RelativeLayout.LayoutParams paramsYunRight =
                                (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                        // The right cloud slides left by a fifth of the pull and rises from its
                        // 15dp base by half the pull, keeping the two clouds apart.
                        paramsYunRight.setMargins(0, 0, mPosRight, yunButtom + mPosBottom);
                        ivYunRight.setLayoutParams(paramsYunRight);
                    }
                }
            }
        });

        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {
                // Nothing starts while weather is switched off or no animated layer exists.
                if (weatherState == 0 || weatherView == null) {
                    return;
                }
                // Rain, snow and dust restart their own animation; a haze view matches no branch
                // and is left as it is.
                if (weatherView instanceof RainView) {
                    ((RainView) weatherView).startAnim();
                } else if (weatherView instanceof SnowView) {
                    ((SnowView) weatherView).startAnim();
                } else if (weatherView instanceof DustWeatherView) {
                    ((DustWeatherView) weatherView).startAnim();
                } else if(weatherView instanceof SunshineInitLottieView) {
                    ToonLog.log_d("ADark", "SunshineInitLottieView => SunshineLoopLottieView========================");
                    // On the first pull after sunshine is shown, the one-shot intro Lottie is
                    // replaced by the looping one, and weatherView now points at the loop, so
                    // later pulls take the resume branch.
                    weatherRlFollow.removeAllViews();
                    SunshineLoopLottieView sunshineLoopLottieView = new SunshineLoopLottieView(context);
                    sunshineLoopLottieView.playAnimation();
                    RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Same margins as in setWeatherInfo, so the loop takes the intro view's place
                    // without a jump.
                    sunshineViewLayoutParams.topMargin = DensityUtil.dip2px(context, -80);
                    sunshineViewLayoutParams.rightMargin = DensityUtil.dip2px(context, -10);
                    weatherRlFollow.addView(sunshineLoopLottieView, sunshineViewLayoutParams);
                    weatherView = sunshineLoopLottieView;

                    // The listener reads the field weatherView on every frame, not the local view.
                    // Once a stop is requested and progress reaches 1.0, it pauses at the end of
                    // the cycle and clears the request so the next prepare can resume.
                    sunshineLoopLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ToonLog.log_d("ADark", "onAnimationUpdate========================");
                            if (((SunshineLoopLottieView) weatherView).isStopLoop()){
                                ToonLog.log_d("ADark", "Progress: " + ((SunshineLoopLottieView) weatherView).getProgress() + "========================");
                                if(!(((SunshineLoopLottieView) weatherView).getProgress() < 1.0f)) {
                                    ToonLog.log_d("ADark", "pauseAnimation========================");
                                    ((SunshineLoopLottieView) weatherView).pauseAnimation();
                                    ((SunshineLoopLottieView) weatherView).requestStopLoop(false);
                                }
                            }
                        }
                    });

                } else if(weatherView instanceof SunshineLoopLottieView){
                    // A loop paused by the update listener is resumed; one that is still playing
                    // is left alone.
                    ToonLog.log_d("ADark", "SunshineLoopLottieView isAnimating: " + ((SunshineLoopLottieView) weatherView).isAnimating() + "========================");
                    if (!((SunshineLoopLottieView) weatherView).isAnimating()){
                        ToonLog.log_d("ADark", "SunshineLoopLottieView  resumeAnimation========================");
                        ((SunshineLoopLottieView) weatherView).resumeAnimation();
                    }
                }
            }

            @Override
            public void onUIReset() {
                // Reset asks each view to wind down rather than removing it, so the same view can
                // be restarted on the next prepare.
                if (weatherView != null) {
                    ToonLog.log_d("ADark", "======onUIReset==================");
                    // Rain and snow get setMiss(true) and dust is stopped; the intro Lottie and
                    // haze views are not touched.
                    if (weatherView instanceof RainView) {
                        ((RainView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SnowView) {
                        ((SnowView) weatherView).setMiss(true);
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).stopAnim();
                    } else if (weatherView instanceof SunshineLoopLottieView) {
                        ToonLog.log_d("ADark", "requestStopLoop: " + ((SunshineLoopLottieView) weatherView).isStopLoop() + "========================");
                        ToonLog.log_d("ADark", "SunshineLoopLottieView isAnimating: " + ((SunshineLoopLottieView) weatherView).isAnimating() + "========================");
                        // Instead of pausing at once, a stop is requested, so the loop finishes
                        // its current cycle and the update listener pauses it at progress 1.0.
                        if (((SunshineLoopLottieView) weatherView).isAnimating()) {
                            ToonLog.log_d("ADark", "requestStopLoop: Trigger ========================");
                            ((SunshineLoopLottieView) weatherView).requestStopLoop(true);
                        }
                    }
                }
            }

            // Refresh begin and complete need no weather work; only prepare and reset drive the
            // animations.
            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }
        });
    }

    public void setWeatherInfo(final LifeBean lifeBean) {
        // A null bean changes nothing: texts, icon and weather layer keep their previous content.
        if (lifeBean == null) {
            return;
        }

        ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
        // The icon is loaded only for a non-empty URL; otherwise the previous icon stays in the
        // ImageView.
        if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
            if (mImageLoader == null) {
                mImageLoader = ToonImageLoader.getInstance();
            }
            mImageLoader.displayImage(lifeBean.getWeatherIcon(), weater_icon);
        }
        ViewUtil.setTexts(weather_describe, lifeBean.getWeather());
        // The warning shows only when both its text and URL are present; with either one missing
        // it is hidden, so a stale warning does not stay on screen.
        if (!TextUtils.isEmpty(lifeBean.getWarningInfo()) && !TextUtils.isEmpty(lifeBean.getWarningInfoUrl())) {
            tv_weather_warn.setVisibility(View.VISIBLE);
            tv_weather_warn.setText(lifeBean.getWarningInfo());
            tv_weather_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's context is cast to Activity, so the header must be
                    // inflated with an Activity context.
                    new VersionTransitionUtils().
                            openWebView((Activity) v.getContext(), lifeBean.getWarningInfoUrl());
                }
            });
        } else {
            tv_weather_warn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lifeBean.getCarLimitNumbers())) {
            limit_iconText.setText("限行 " + lifeBean.getCarLimitNumbers());
        } else {
            limit_iconText.setText("不限行");
        }
        // An empty code returns before the switch, so the background drawables, weatherView,
        // mWeatherCode and the weatherState teardown below are all left as they were.
        if (TextUtils.isEmpty(lifeBean.getWeatherCode())) {
            return;
        }

        switch (lifeBean.getWeatherCode()) {
            //晴 ---1001
            case "1001":
                ToonLog.log_d("ADark", "init=============================");

                //日夜周期更新
                if (weatherView != null){
                    boolean night = CommonUtils.isNight();
                    if (weatherView instanceof SunshineLoopLottieView && night == ((SunshineLoopLottieView) weatherView).isNight()){
                        ToonLog.log_d("ADark", "======Loop=====break==================");
                        break;
                    }
                    if (weatherView instanceof SunshineInitLottieView && night == ((SunshineInitLottieView) weatherView).isNight()){
                        ToonLog.log_d("ADark", "======Init=====break==================");
                        break;
                    }
                }
                // Everything from the previous weather is cleared before the sunshine intro view
                // is created.
                weatherView = null;

                ivYunLeft.clearAnimation();
                ivYunRight.clearAnimation();
                ivYunRight.setVisibility(View.GONE);
                ivYunLeft.setVisibility(View.GONE);
                weatherRl.removeAllViews();
                weatherRlFollow.removeAllViews();

                // Sunshine goes in the follow container; every other case uses weatherRl.
                setWeatherContainerFollow();
                View sunshineLottieView = loadSunshineLottieView();
                RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                sunshineViewLayoutParams.topMargin = DensityUtil.dip2px(context, -80);
                sunshineViewLayoutParams.rightMargin = DensityUtil.dip2px(context, -10);
                weatherRlFollow.addView(sunshineLottieView, sunshineViewLayoutParams);
                weatherView = sunshineLottieView;
                // Day or night is sampled once here; later changes only take effect on the next
                // 1001 that passes the check above.
                resBg = BACKGROUND_SUNSHINE[CommonUtils.isNight() ? 1 : 0];
                resTt = R.drawable.tiantan;
                break;
            // 多云 ---2001
            case "2001":
                // The unfollow container is made visible on every call. The views are rebuilt only
                // when the family changes, so "2001" after "2001" keeps the running clouds and the
                // earlier drawables.
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("200")) {
                    weatherView = null;
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    ivYunRight.setVisibility(View.VISIBLE);
                    ivYunLeft.setVisibility(View.VISIBLE);
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunLeft.setImageResource(R.drawable.yun_left);
                    ivYunRight.setImageResource(R.drawable.yun_right);
                    int leftW = DensityUtil.dip2px(context, 135);
                    int leftH = DensityUtil.dip2px(context, 62);
                    int rightW = DensityUtil.dip2px(context, 93);
                    int rightH = DensityUtil.dip2px(context, 59);
                    RelativeLayout.LayoutParams yunleft = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                    yunleft.width = leftW;
                    yunleft.height = leftH;
                    yunleft.bottomMargin = 0;
                    ivYunLeft.setLayoutParams(yunleft);
                    RelativeLayout.LayoutParams yunright = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                    yunright.width = rightW;
                    yunright.height = rightH;
                    ivYunRight.setLayoutParams(yunright);
                    // The clouds get the shared translate animations only after their size is set,
                    // so they start with the cloudy dimensions.
                    ivYunRight.setAnimation(animationRight);
                    ivYunLeft.setAnimation(animationLeft);
                    resBg = BACKGROUND_CLOUDY[CommonUtils.isNight() ? 1 : 0];
                    resTt = R.drawable.tiantan;
                }
                break;
            //阴 ---3001
            case "3001":
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("300")) {
                    weatherView = null;
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    resBg = BACKGROUND_OVERCAST[CommonUtils.isNight() ? 1 : 0];
                    resTt = R.drawable.tiantan_overcast;
                }
                break;
            //下雨 ---400*
            case "4001":
            case "4002":
            case "4003":
            case "4004":
            case "4005":
            case "4006":
            case "4007":
            case "4008":
            case "4009":
            case "4010":
            case "4011":
            case "4012":
            case "4013":
            case "4014":
            case "4015":
            case "4016": {
                setWeatherContainerUnfollow();
                // Example: going from 4001 to 4007 shares the prefix "400", so the running
                // RainView and the earlier drawables are kept; going from 1001 to 4007 rebuilds.
                if (mWeatherCode == null || !mWeatherCode.startsWith("400")) {
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    RainView rainView = new RainView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rainView.setLayoutParams(layoutParams);
                    weatherRl.addView(rainView);
                    weatherView = rainView;
                    // The new view runs its first animation straight away; later pulls call
                    // startAnim through onUIRefreshPrepare.
                    rainView.startAnimFirst();
                    // Rain takes a fixed background drawable with no day/night choice.
                    resBg = R.drawable.background_rain;
                    resTt = R.drawable.tiantan_rain;
                }
            }
            break;

            //雪 ---500*
            case "5001":
            case "5002":
            case "5003":
            case "5004":
            case "5005":
            case "5006":
            case "5007":
            case "5008": {
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("500")) {
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    SnowView snowView = new SnowView(context);
                    RelativeLayout.LayoutParams layoutParamsS = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    snowView.setLayoutParams(layoutParamsS);
                    weatherRl.addView(snowView);
                    weatherView = snowView;
                    snowView.startAnimFirst();
                    // Snow picks between day and night backgrounds like the sunshine case.
                    resBg = BACKGROUND_SNOW[CommonUtils.isNight() ? 1 : 0];
                    resTt = R.drawable.tiantan_snow;
                }
                break;
            }

            //雾 ---6001
            case "6001": {
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("600")) {
                    weatherView = null;
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.VISIBLE);
                    ivYunLeft.setVisibility(View.VISIBLE);
                    ivYunLeft.setImageResource(R.drawable.yun_left_fog);
                    ivYunRight.setImageResource(R.drawable.yun_right_fog);
                    int fogleftW = DensityUtil.dip2px(context, 140);
                    int fogleftH = DensityUtil.dip2px(context, 34);
                    // This 8dp bottom margin is the same offset that the pull listener keeps for
                    // codes starting with "600".
                    int marginBottom = DensityUtil.dip2px(context, 8);
                    int fogrightW = DensityUtil.dip2px(context, 366);
                    int fogrightH = DensityUtil.dip2px(context, 43);
                    RelativeLayout.LayoutParams yunleftFogL = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                    yunleftFogL.width = fogleftW;
                    yunleftFogL.height = fogleftH;
                    yunleftFogL.bottomMargin = marginBottom;
                    ivYunLeft.setLayoutParams(yunleftFogL);
                    RelativeLayout.LayoutParams yunrightFogL = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                    yunrightFogL.width = fogrightW;
                    yunrightFogL.height = fogrightH;
                    ivYunRight.setLayoutParams(yunrightFogL);
                    ivYunRight.setAnimation(animationRight);
                    ivYunLeft.setAnimation(animationLeft);
                    resBg = BACKGROUND_FOG[CommonUtils.isNight() ? 1 : 0];
                    resTt = R.drawable.tiantan_fog;
                }
                break;
            }

            //沙尘 ---700*
            case "7001":
            case "7002":
            case "7003":
            case "7004": {
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("700")) {
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    // Dust, like rain, takes fixed background and iv_tiantan drawables with no
                    // day/night choice.
                    resBg = R.drawable.background_dust;
                    resTt = R.drawable.tiantan_dust;
                    DustWeatherView dustWeatherView = new DustWeatherView(context);
                    RelativeLayout.LayoutParams layoutParamsD = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dustWeatherView.setLayoutParams(layoutParamsD);
                    weatherRl.addView(dustWeatherView);
                    weatherView = dustWeatherView;
                    dustWeatherView.startAnimFirst();
                }
                break;
            }

            //雾霾 ---8001
            case "8001": {
                setWeatherContainerUnfollow();
                if (mWeatherCode == null || !mWeatherCode.startsWith("800")) {
                    weatherRl.removeAllViews();
                    weatherRlFollow.removeAllViews();
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    resBg = R.drawable.background_haze;
                    resTt = R.drawable.tiantan_haze;
                    // Haze is started with startAnim rather than startAnimFirst, and
                    // onUIRefreshPrepare has no branch for it.
                    HazeWeatherView hazetWeatherView = new HazeWeatherView(context);
                    RelativeLayout.LayoutParams layoutParamsH = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    hazetWeatherView.setLayoutParams(layoutParamsH);
                    weatherRl.addView(hazetWeatherView);
                    weatherView = hazetWeatherView;
                    hazetWeatherView.startAnim();
                }
                break;
            }

            // An unknown code changes only the two drawables. Any weather view, clouds and
            // container left from an earlier code stay in place, but mWeatherCode still takes the
            // new code, so the next known code rebuilds.
            default:
                resBg = R.drawable.background_normal;
                resTt = R.drawable.tiantan;
                break;
        }
        // Remembered so setHeadViewBack can restore this background when its image URL is empty.
        backgroundRes = resBg;
        mWeatherCode = lifeBean.getWeatherCode();

        // With no remote background, the weather drawables are applied; with one, iv_background
        // keeps the remote image and only iv_tiantan is hidden.
        if (TextUtils.isEmpty(backgroundUrl)) {
            iv_tiantan.setVisibility(View.VISIBLE);
            iv_tiantan.setImageResource(resTt);
            iv_background.setImageResource(resBg);
        } else {
            iv_tiantan.setVisibility(View.GONE);
        }

        // With weather switched off, the layer just built is removed again. mWeatherCode is
        // cleared so that, once weather is re-enabled, the same code fails the prefix check and
        // rebuilds.
        if (weatherState == 0) {
            if (weatherRl.getVisibility() == View.VISIBLE) {
                weatherRl.removeAllViews();
            }
            if (weatherRlFollow.getVisibility() == View.VISIBLE) {
                weatherRlFollow.removeAllViews();
            }
            weatherView = null;
            mWeatherCode = null;
            ivYunLeft.clearAnimation();
            ivYunRight.clearAnimation();
            ivYunLeft.setVisibility(View.GONE);
            ivYunRight.setVisibility(View.GONE);
        }
    }

    /**
     * Changes visibility only when the follow container is hidden; if it is already visible, both
     * containers keep their current visibility.
     */
    private void setWeatherContainerFollow(){
        if (weatherRlFollow.getVisibility() != View.VISIBLE) {
            weatherRlFollow.setVisibility(View.VISIBLE);
            if (weatherRl.getVisibility() == View.VISIBLE) {
                weatherRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of setWeatherContainerFollow: acts only when weatherRl is hidden, then shows it and
     * hides the follow container.
     */
    private void setWeatherContainerUnfollow(){
        if (weatherRl.getVisibility() != View.VISIBLE) {
            weatherRl.setVisibility(View.VISIBLE);
            if (weatherRlFollow.getVisibility() == View.VISIBLE) {
                weatherRlFollow.setVisibility(View.GONE);
            }
        }
    }

    //晴天
    private SunShineView loadSunshineView() {
        // Builds a full-size SunShineView and starts its first animation before it is attached;
        // the caller must add it to a container.
        SunShineView sunShineView = new SunShineView(context);
        RelativeLayout.LayoutParams sunLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sunShineView.setLayoutParams(sunLayoutParams);
        sunShineView.startAnimFirst();
        return sunShineView;
    }

    private View loadSunshineLottieView() {
        // The intro Lottie starts playing before the caller attaches it to weatherRlFollow.
        SunshineInitLottieView sunshineInitLottieView = new SunshineInitLottieView(context);
        sunshineInitLottieView.playAnimation();
        return sunshineInitLottieView;
    }

    public void setBackgroundParams(int locY) {
        // Negative positions are ignored. Example: locY = 40 sets a -40 top margin, moving the
        // background up by 40 px.
        if (locY >= 0) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
            // Left and right margins go back to 0, replacing the negative side margins the pull
            // listener set.
            params.setMargins(0, -locY, 0, 0);
            iv_background.setLayoutParams(params);
        }
    }

    public void setHeadViewBack(BackgroundBean back) {
        // back is dereferenced without a check, so callers must pass a non-null bean. A state of 0
        // also makes later pulls skip onUIRefreshPrepare.
        weatherState = back.getWeatherStat();
        // Teardown matches the one at the end of setWeatherInfo, so switching weather off takes
        // effect without waiting for new weather data.
        if (weatherState == 0) {
            if (weatherRl.getVisibility() == View.VISIBLE) {
                weatherRl.removeAllViews();
            }
            if (weatherRlFollow.getVisibility() == View.VISIBLE){
                weatherRlFollow.removeAllViews();
            }
            weatherView = null;
            mWeatherCode = null;
            ivYunLeft.clearAnimation();
            ivYunRight.clearAnimation();
            ivYunRight.setVisibility(View.GONE);
            ivYunLeft.setVisibility(View.GONE);
        }

        // Stored before use so the next setWeatherInfo knows whether to apply its own background
        // drawables.
        backgroundUrl = back.getImgUrl();
        if (!TextUtils.isEmpty(backgroundUrl)) {
            if (mImageLoader == null) {
                mImageLoader = ToonImageLoader.getInstance();
            }
            iv_tiantan.setVisibility(View.GONE);
            // The remote image replaces the background, and iv_tiantan is hidden so it does not
            // sit over it.
            mImageLoader.displayImage(backgroundUrl, iv_background);
        }else{
            // With no URL, the background returns to the last weather drawable, or
            // background_normal if setWeatherInfo has not yet chosen one.
            iv_background.setImageResource(backgroundRes);
            iv_tiantan.setVisibility(View.VISIBLE);
        }
    }
}
