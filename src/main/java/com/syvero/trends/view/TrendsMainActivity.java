/*
 * Hosts one TrendsTabFragment under a titled header whose back button finishes the activity; the
 * tabs and their content live in that fragment.
 */
package com.syvero.trends.view;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.trends.R;
import com.syvero.trends.module.TrendsTabFragment;

/**
 * The trends home screen: its tabs (trends, coworkers, information) read as the user's card.
 */
public class TrendsMainActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.trends_tab_trends);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.trends_main_activity, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace, not add, so any fragment already in the container is swapped out rather than
        // stacked.
        ft.replace(R.id.trends_main_container, new TrendsTabFragment());
        // commit runs later, so the fragment attaches only after this method has returned the view
        // holding the container.
        ft.commit();
        return contentView;
    }
}
