/*
 * Empty activity for the interaction home page, with only a no-argument constructor.
 */
package com.syvero.interact;

import android.support.v7.app.AppCompatActivity;

/**
 * 互动首页
 */
public class InteractMainActivity extends AppCompatActivity{

    public InteractMainActivity() {
    }

}
