/*
 * Swaps the three recovery-option icons of the forgot-password screen for red drawables and keeps
 * the parent's layout and click handling.
 */
package com.syvero.user.login.view;

import com.syvero.toon.R;

public class BJForgetPasswordActivity extends ForgetPasswordActivity{
    @Override
    protected void setImageView(){
        imgPhone.setImageResource(R.drawable.phone_red_bg);
        imgEmail.setImageResource(R.drawable.email_red_bg);
        imgQuestion.setImageResource(R.drawable.sock_red_bg);
    }
}
