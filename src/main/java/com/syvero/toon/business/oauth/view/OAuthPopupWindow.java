/*
 * Full-screen popup form of the password input, built on BasePopWindow. It inflates the same
 * oauth_popwindow layout, passes 0.4f to darkenBackGround, and relays the input view's completed
 * password to the listener set with setOnCompleteListener. A touch that reaches the content view,
 * or a back key in the input, dismisses it. showErrorMsg clears the input and shows the formatted
 * count.
 */
package com.syvero.toon.business.oauth.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.BasePopWindow;

public class OAuthPopupWindow extends BasePopWindow {
    private View mContentView;
    private TextView mErrorMsgTv;
    private OAuthPwdInputView mPasswordEditText;
    private OAuthPwdInputView.onPasswordCompleteListener mListener;
    private Context mContext;

    public OAuthPopupWindow(Activity context) {
        super(context);
        mContext = context;
        // Inflated with no parent; its size comes from the MATCH_PARENT width and height set just
        // below.
        mContentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oauth_popwindow, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        darkenBackGround(0.4f);

        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed after dismissing, so it does not pass on to views behind
                // the popup.
                dismiss();
                return true;
            }
        });

        setContentView(mContentView);
        // initView assigns mPasswordEditText, so it must run after mContentView is inflated and
        // before the next line uses that field.
        initView();
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    result = true;
                }

                return result;
            }
        });
    }

  private void initView(){
      mErrorMsgTv = (TextView) mContentView.findViewById(R.id.tv_error_msg);
      mPasswordEditText = (OAuthPwdInputView) mContentView.findViewById(R.id.et_password);
      mPasswordEditText.setOnCompleteListener(new OAuthPwdInputView.onPasswordCompleteListener() {
          @Override
          public void onComplete(String password) {
              if(mListener != null){
                  mListener.onComplete(password);
              }
          }
      });
      // This toggle is scheduled 200 ms after construction, not after show, so it fires whether or
      // not the popup is on screen by then. It uses the activity kept in mContext.
      new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
              InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          }
      }, 200);
  }

    /** 密码更改后操作（即验证失败） */
    public void showErrorMsg(String count ){
        setErrorMsgVisible(View.VISIBLE);
        mPasswordEditText.setText("");
        // The count is placed into the oauth_pwderror_msg format string, and the input is cleared
        // first so a new password can be entered.
        mErrorMsgTv.setText(String.format(mContext.getResources().getString(R.string.oauth_pwderror_msg), count));
    }

    /** 设置错误提示的可见性
     * @param visible
     */
    public void setErrorMsgVisible(int visible){
        mErrorMsgTv.setVisibility(visible);
    }

    public void setOnCompleteListener(OAuthPwdInputView.onPasswordCompleteListener listener){
        this.mListener = listener;
    }

    public interface onPasswordCompleteListener {
        void onComplete(String password);
    }
}
