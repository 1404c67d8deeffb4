/*
 * A generic host for a single fragment. onCreate builds a bare container, then either takes back
 * the fragment restored under FRAGMENT_TAG or creates one by reflection and adds it. Later,
 * resume, activity results and the back key are handed to that fragment. mFragment is the state
 * shared by all these methods.
 */
package com.syvero.toon.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one fragment full screen: the fragment class comes in the extra "fragmentCls" and gets
 * the intent's extras (with "title") as its arguments.
 */
public class SingleFragmentActivity extends BaseActivity {

    /**
     * Lets onCreate find the restored fragment after the activity is recreated.
     */
    private static final String FRAGMENT_TAG = "singleFragment";

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the add transaction below a container to target; the id is not
        // stable across recreation.
        container.setId(View.generateViewId());
        setContentView(container);
        Class<?> fragmentCls = (Class<?>) getIntent().getSerializableExtra("fragmentCls");
        // Without a fragment class there is nothing to show, so the screen closes at once.
        if (fragmentCls == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (mFragment != null) {
                // The restored fragment is reattached to a container with its old id. Giving the
                // new container that id places the fragment back into it.
                container.setId(mFragment.getId());
                return;
            }
        }
        try {
            // Needs a public no-argument constructor; if the class has none, or it is not a
            // Fragment, the screen closes.
            mFragment = (Fragment) fragmentCls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // The fragment sees every extra of the intent, "fragmentCls" included.
        mFragment.setArguments(getIntent().getExtras());
        // Committed during onCreate, so the fragment is added before the first onResumeFragments.
        getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment, FRAGMENT_TAG).commit();
    }

    /** The one fragment is always the one shown: it loads what it shows each time it comes back. */
    @Override
    protected void onResumeFragments() {
        // onShow is called on every resume of the fragments, not only the first.
        super.onResumeFragments();
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onShow();
        }
    }

    /**
     * A screen that the fragment's presenter opened through this activity answers here; the
     * fragment handles the answer (those the fragment opened itself reach it through super).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a code such as 5 shifted right by 16 is 0 and is passed on here. Codes that
        // carry a fragment index in their upper bits give a non-zero value and are left to super.
        if (mFragment != null && (requestCode >> 16) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first say; returning true from onBackPress keeps the activity
        // open.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
