/*
 * Builds view animations for the workbench. The two translate methods return unstarted animations
 * for the caller to run. The scale and alpha methods start an AnimationSet on the given view at
 * once. The set's duration and fillAfter apply to its child, so each view holds its final scale or
 * alpha afterwards. The methods come in matching pairs whose start and end values mirror each
 * other, so running one and then its partner returns the view to its original state.
 */
package com.syvero.toon.business.workbench.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * Slides the view down by one full height of its own (Y offset 0 to 1.0, relative to itself)
     * over 500 ms. fillAfter keeps it there, so a caller must run moveToViewLocation or clear the
     * animation to show it again.
     */
    public static TranslateAnimation moveToViewBottom(){
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setFillAfter(true);
        return mHiddenAction;
    }

    /**
     * 向上滑入动画
     */
    public static TranslateAnimation moveToViewLocation(){
        // Starts one full view height below and moves up to offset 0, so the end state matches the
        // layout position and no fillAfter is needed.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(500);
        mHiddenAction.setRepeatCount(0);

        return mHiddenAction;
    }

    /**
     *  以顶部为基准放大，纵向拉伸到4倍
     */
    public static void ScaleOutAnimation(View view, Animation.AnimationListener listener){
        // X goes from 1.0 to 1.2 and Y from 1.0 to 4.0. The pivot is at half the width and at Y 0,
        // so the view widens about its centre and stretches only downward from its top edge.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        // The listener lets the caller act when the 700 ms stretch ends, for example to swap
        // content.
        aa.setAnimationListener(listener);//加载监听
        aa.setFillAfter(true);
        aa.setDuration(700);
        view.startAnimation(aa);
    }

    /**
     *  以顶部为基准从拉伸状态还原
     */
    public static void ScaleInAnimation(View view){
        // The exact reverse of ScaleOutAnimation (1.2 to 1.0 across, 4.0 to 1.0 down, same pivot),
        // so after both calls the view is back to its normal size.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.2f, 1.0f, 4.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(700);
        view.startAnimation(aa);
    }


    /**
     *  以中心为基准横向还原
     */
    public static void ScaleLeftInAnimation(View view){
        // Y stays at 1.0 and the pivot is at the centre of both axes, so only the width shrinks
        // from 1.2 back to 1.0, evenly on both sides.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.2f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(700);
        view.startAnimation(aa);
    }

    /**
     * 以中心为基准横向放大
     */
    public static void ScaleLeftOutAnimation(View view){
        // Mirror of ScaleLeftInAnimation: the width grows from 1.0 to 1.2 around the centre, and
        // fillAfter keeps it wide until the matching call.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(700);
        view.startAnimation(aa);
    }

    /**
     * Dims the view slightly, from fully opaque to 0.92 alpha over 500 ms, and fillAfter keeps it
     * dimmed.
     */
    public static void AlphaInAnimation(View view){
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.92F);
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(animation);
        aa.setFillAfter(true);
        aa.setDuration(500);
        view.startAnimation(aa);
    }

    /**
     * Reverses AlphaInAnimation, taking alpha from 0.92 back to 1.0.
     */
    public static void AlphaOutAnimation(View view){
        AlphaAnimation animation = new AlphaAnimation(0.92F, 1.0F);
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(animation);
        aa.setFillAfter(true);
        aa.setDuration(500);
        view.startAnimation(aa);
    }
}
