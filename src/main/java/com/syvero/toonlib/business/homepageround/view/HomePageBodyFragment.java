/*
 * Shows two CustomHomePageFragment pages in a ViewPager, with the header hidden, and switches
 * between them either through direct calls or when an Intent with action HOMEPAGE_CHANGE_TO_HOME
 * is posted on RxBus. onCreateContentView builds the pager and then subscribes to the bus.
 * showHomePage and changeHomePage therefore depend on the content view having been created first.
 * onDestroy releases the bus subscription.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.HomepageBodyAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HomePageBodyFragment extends BaseFragment {

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private CompositeSubscription mSubscriptions;

    /**
     * Hides the header container and returns no Header object, so the pager fills the fragment.
     */
    @Override
    protected Header onCreateHeader(RelativeLayout rl_header) {
        rl_header.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // On KitKat and later, the divider line inherited from the base fragment is hidden as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage_body, null);
        mViewPager = (ViewPager) contentView.findViewById(R.id.mVp);
        // Two separate instances of the same fragment type give the pager exactly two pages, index
        // 0 and index 1.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new CustomHomePageFragment());
        mFragmentList.add(new CustomHomePageFragment());

        HomepageBodyAdapter adapter = new HomepageBodyAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        // Subscribing only after setAdapter matters because the bus handler calls changeHomePage,
        // which reads mViewPager.
        addChangeListener();
        return contentView;
    }

    public void showHomePage() {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Toggles between the two pages: from index 0 it moves to 1, and from any other index (only 1
     * here) it moves back to 0.
     */
    public void changeHomePage() {
        if (mViewPager.getCurrentItem() == 0) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely when no subscription exists. Clearing the field
        // afterwards stops a second call from unsubscribing again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }

    private void addChangeListener() {
        mSubscriptions = new CompositeSubscription();
        // The filter passes only non-null Intents whose action exactly equals
        // HOMEPAGE_CHANGE_TO_HOME. TextUtils.equals returns false for a null action instead of
        // throwing.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                }
                if (TextUtils.equals(intent.getAction(), "HOMEPAGE_CHANGE_TO_HOME")) {
                    return true;
                } else {
                    return false;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {

            @Override
            public void call(Intent list) {
                // observeOn moves delivery to the main thread, so the ViewPager is changed on the
                // UI thread even when the event was posted from another thread.
                changeHomePage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        mSubscriptions.add(subscription);
    }
}
