/*
 * Full-screen list for one news tab: places a NewsFragment with tab code "subjects" in
 * R.id.newsFragment and closes the screen when the back image is tapped.
 */
package com.syvero.topline.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.syvero.interact.view.NewsFragment;
import com.syvero.topline.R;

/**
 * 精选话题
 */
public class HotTalkListActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView mBack;

	/**
	 * Adds one NewsFragment showing tab "subjects" into R.id.newsFragment. After a configuration
	 * change the restored fragment is reused instead of adding a new one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_talk_list);
		mBack = ((ImageView) findViewById(R.id.back));
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment existing = fragmentManager.findFragmentById(R.id.newsFragment);
		if (existing instanceof NewsFragment) {
			((NewsFragment) existing).setTabCode("subjects");
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			NewsFragment newsFragment = new NewsFragment();
			newsFragment.setTabCode("subjects");
			transaction.add(R.id.newsFragment,newsFragment);
			// commit() is asynchronous, so the fragment attaches after onCreate returns, not at
			// this line.
			transaction.commit();
		}
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Only mBack is registered with this listener, so no other id reaches this method.
		if (vId == R.id.back) {
			finish();
		}
	}
}
