/*
 * Turns a button into a 60-second countdown for resending a verification code. init creates the
 * timer once, and start runs it unless a countdown is already active. Each tick disables the
 * button and shows the seconds left; when time runs out, the button is re-enabled with the plain
 * label. mVerifyCodeSending is the flag that start, cancel and onFinish share to block overlapping
 * runs.
 */
package com.syvero.toon.business.companymanage.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.syvero.org.R;

public class VerifyButton extends AppCompatButton {
    private CountDownTimer mTimerTask;
    private boolean mVerifyCodeSending = false;
    public VerifyButton(Context context) {
        super(context);
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before start, which uses mTimerTask without a null check. Repeat calls keep the
     * first timer.
     */
    public void init(Activity context){
        if(mTimerTask == null){
            mTimerTask = new CodeCountDownTimer(60*1000,1000);
        }
    }

    public void cancel(){
        if(mTimerTask != null){
            mTimerTask.cancel();
            mVerifyCodeSending = false;
        }
    }

    public void start(){
        // Calls made while a countdown runs are ignored.
        if(!mVerifyCodeSending){
            mTimerTask.start();
            mVerifyCodeSending = true;
        }
    }

    private class CodeCountDownTimer extends CountDownTimer{

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            setText(getContext().getString(R.string.company_again_verify_code) +
                    "(" + millisUntilFinished / 1000 + ")");
            setTextColor(getResources().getColor(R.color.c9));
        }

        @Override
        public void onFinish() {
            setEnabled(true);
            setText(getContext().getString(R.string.company_again_verify_code));
            setTextColor(getResources().getColor(R.color.c1));
            mVerifyCodeSending = false;
        }
    }
}
