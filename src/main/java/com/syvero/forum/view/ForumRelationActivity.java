/*
 * Hosts two tabs, a discovery list and the user's own forums. Each tab has its own FrameLayout,
 * and its fragment is created the first time the tab is shown. The button and container lists
 * built in onCreateContentView both use index 0 for discovery and 1 for my forums, and
 * mCurrentPosition records which index is shown. changeTo recolours the buttons and swaps
 * container visibility, then initData adds the fragment if needed and flips both user-visible
 * hints. A result for the forum-creation request shows a success view, and every result is also
 * passed to the my-forums fragment while that tab is shown.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class ForumRelationActivity extends BaseTitleActivity {
	    /**
	     * Request code matched in onActivityResult; a created forum's ids come back as extras in
	     * the result intent.
	     */
	    private  final int REQUESTCODE_CREATE= 0;
	private TextView mBtnDiscovery, mBtnMyForum;
	private FrameLayout mViewDiscovery, mViewMyForum;
	private List<FrameLayout> mViewList;
	private List<TextView> mBtnList;
	private ForumDiscoveryFragment mDiscoveryFragment;
	private MyForumFragment mMyForumFragment;
	private String mVisitFeedId;
	private int pageIndex = 1;
	/**
	 * Starts at 1 so the first changeTo greys the my-forums button and hides its container before
	 * it shows the requested tab.
	 */
	private int mCurrentPosition =1;

	@Override
	public Header onCreateHeader(RelativeLayout relativeLayout) {
		Header.Builder mBuilder = new Header.Builder(this, relativeLayout);
		mHeader = mBuilder.build();
		// The header is built but hidden, and only the top placeholder stays visible.
		mHeader.hideHeader();
		setTopPlaceholderVisibility(View.VISIBLE);
		return mHeader;
	}

	@Override
	public View onCreateContentView() {
		setHeaderVisibility(View.GONE);
		View mView = LayoutInflater.from(this).inflate(R.layout.content_activity_forum_relation,null);
		mBtnDiscovery = (TextView)mView.findViewById(R.id.forum_relation_btn_discovery);
		mBtnMyForum = (TextView)mView.findViewById(R.id.forum_relation_btn_myforum);
		mViewDiscovery = (FrameLayout)mView.findViewById(R.id.forum_relation_fragment_discovery);
		mViewMyForum = (FrameLayout)mView.findViewById(R.id.forum_relation_fragment_myforum);

		// Order matters: position 0 is discovery and 1 is my forums in both lists, matching the
		// cases in initData.
		mViewList = new ArrayList<>();
		mViewList.add(mViewDiscovery);
		mViewList.add(mViewMyForum);
		mBtnList = new ArrayList<>();
		mBtnList.add(mBtnDiscovery);
		mBtnList.add(mBtnMyForum);
		return mView;
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		for(int i=0;i<mBtnList.size();i++){
			final  int index =i;
			mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab already shown does nothing, so its fragment is not touched
					// again.
					if(mCurrentPosition != index){
						changeTo(index);
					}
				}
			});
		}
	}

	@Override
	public void initDataFromFront() {
		super.initDataFromFront();
		mVisitFeedId = getIntent().getStringExtra("visitFeedId");
		// Defaults to 0, the discovery tab, when the extra is absent.
		pageIndex = getIntent().getIntExtra("pageIndex", 0);
	}

	@Override
	public void initDataForActivity() {
		super.initDataForActivity();
		changeTo(pageIndex);
	}

	private void changeTo(int position){
		// The old position must be read before initData overwrites mCurrentPosition. For example,
		// moving from 1 to 0 greys button 1 and colours button 0 from the configured key, with c1
		// as fallback. It then hides container 1 and shows container 0.
		mBtnList.get(mCurrentPosition).setTextColor(getResources().getColor(R.color.c11));
		mBtnList.get(position).setTextColor(ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1));
		mViewList.get(mCurrentPosition).setVisibility(View.GONE);
		mViewList.get(position).setVisibility(View.VISIBLE);
		initData(position);
	}

	/**
	 * Each fragment is created and committed only once, carrying the visited feed id as its
	 * "mFeedId" argument. Later visits only toggle setUserVisibleHint, so the fragment in the
	 * hidden container is told it is off screen.
	 */
	private void initData(int position){
		mCurrentPosition = position;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch(position ){
		case 0:
			if(mDiscoveryFragment == null){
				mDiscoveryFragment = new ForumDiscoveryFragment();
				Bundle arguments = new Bundle();
				arguments.putString("mFeedId",mVisitFeedId);
				mDiscoveryFragment.setArguments(arguments);
				ft.replace(R.id.forum_relation_fragment_discovery, mDiscoveryFragment);
				ft.commit();
			}
			if(mDiscoveryFragment != null){
				mDiscoveryFragment.setUserVisibleHint(true);
			}
			if(mMyForumFragment != null){
				mMyForumFragment.setUserVisibleHint(false);
			}
			break;
		case 1:
			if(mMyForumFragment == null){
				mMyForumFragment = new MyForumFragment();
				Bundle arguments = new Bundle();
				arguments.putString("mFeedId",mVisitFeedId);
				mMyForumFragment.setArguments(arguments);
				// The my-forums fragment can ask the activity to switch tabs through this
				// listener, which runs the same changeTo path as a button tap.
				mMyForumFragment.setOnChangeTabListener(new OnChangeTabListener() {
					@Override
					public void changeTo(int position) {
						ForumRelationActivity.this.changeTo(position);
					}
				});
				ft.replace(R.id.forum_relation_fragment_myforum, mMyForumFragment);
				ft.commit();
			}
			if(mMyForumFragment != null){
				mMyForumFragment.setUserVisibleHint(true);
			}
			if(mDiscoveryFragment != null){
				mDiscoveryFragment.setUserVisibleHint(false);
			}
			break;
		default:
			break;
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ToonLog.log_d("--------", requestCode + " "+resultCode);
		switch (requestCode) {
			case REQUESTCODE_CREATE:
				if (resultCode == Activity.RESULT_OK &&data != null) {
					showSuccessView(data.getStringExtra("forumId"), data.getStringExtra("feedId"));
				}
				break;
		}
		// Forwarded only while my forums is the shown tab; in that state initData has already
		// created the fragment.
		if(mCurrentPosition ==1){
			mMyForumFragment.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void showSuccessView(String forumId, String feedId) {
		(new OpenForumAssist()).showCreateForumSuccessView(this,forumId,feedId,
				getResources().getString(R.string.forum_distory_recommend), 118);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mViewList != null){
			mViewList.clear();
			mViewList = null;
		}
		if(mBtnList != null){
			mBtnList.clear();
			mBtnList = null;
		}
		// Fragment references are dropped along with the lists after the base teardown.
		mDiscoveryFragment = null;
		mMyForumFragment = null;
	}

}
