/*
 * Hosts TopicArticleListFragment for the card and topic named in the intent's "feedId" and
 * "topicId" extras. The header and, from API 19, the top placeholder are hidden. The fragment is
 * added by a replace transaction on the content view. Activity results are passed on to that
 * fragment. After onCreate, the backgrounds of the base layout's container and root views are
 * cleared where those views exist.
 */
package com.syvero.trends.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.trends.R;
import com.syvero.trends.listener.OnRefreshTrendsTabListener;

public class TopicArticleListActivity extends BaseTitleActivity implements OnRefreshTrendsTabListener {
    private TopicArticleListFragment mFragment;
    private String feedId;
    private String topicId;


    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        return new Header.Builder(this, rlHeader).build();
    }

    @Override
    public View onCreateContentView() {
        // setTopPlaceholderVisibility is called only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            setTopPlaceholderVisibility(View.GONE);
        }
        setHeaderVisibility(View.GONE);
        feedId = getIntent().getStringExtra("feedId");
        topicId = getIntent().getStringExtra("topicId");

        View contentView = LayoutInflater.from(this).inflate(R.layout.trends_topic_topicarticlelist_activity,null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is created each time the content view is built, and replace swaps out any
        // fragment already in that container.
        mFragment = new TopicArticleListFragment(feedId,topicId);
        ft.replace(R.id.topicArticleListFragment,mFragment);
        ft.commit();
        return contentView;
    }

    @Override
    public void reFreshTrendsTab(boolean isShown) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mFragment != null){
            // Every result goes to the fragment after the base handling; nothing is forwarded
            // before the content view has created the fragment.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base layout's views can be looked up; the null checks
        // skip any view the layout lacks.
        removeOverdraw();
    }

    // 去掉容器背景，避免过度绘制
    private void removeOverdraw() {

        View view = findViewById(com.syvero.content.R.id.main_layout_container);
        if (view != null) {
            view.setBackground(null);
        }
        view = findViewById(com.syvero.content.R.id.root);
        if (view != null) {
            view.setBackground(null);
        }
    }

}
