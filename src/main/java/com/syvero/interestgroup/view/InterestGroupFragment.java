/*
 * Hosts two interest-group pages in a pager, under a header that carries two clickable title tabs.
 * onCreateContentView puts the tabs into the header and creates the pager. onShow then calls
 * changeTitleToDo, whose first run builds both child fragments, the adapter and the page listener.
 * Tab clicks and page swipes both pass through changeTitleToDo, which keeps currentPageIndex, the
 * tab highlight and the pager in step. Page indexes equal IGType ordinals, so the fragment list
 * must hold recommend at 0 and surround at 1.
 */
package com.syvero.interestgroup.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.adapter.IGFragmentStatePagerAdapter;
import com.syvero.interestgroup.presenter.OnFragmentPageChangeListener;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类中创建了一个ViewPager （InterestGroupViewPager）
 * 然后创建了两个Fragment（GSocialVicinityGroupFragment，GSurroundAndRecommendFragment）然后添加到了集合中
 * 创建两个TextView用来来展示title
 */
public class InterestGroupFragment extends BaseFragment implements OnFragmentPageChangeListener {
    /**
     * Created on the first changeTitleToDo call and reused after that; its order matches the
     * IGType ordinals.
     */
    private List<Fragment> fragmentList;
    private InterestGroupViewPager interestGroupViewPager;
    /**
     * Selected page, stored as an IGType ordinal. It starts on recommend (0) and is applied to the
     * tabs again on every onShow.
     */
    private int currentPageIndex = IGType.recommend.ordinal();

    @Override
    protected View onCreateContentView() {
        // Adds the tab views to mHeader, so the header must already exist when the content view is
        // created.
        initTitleView();
        interestGroupViewPager = new InterestGroupViewPager(getActivity());
        return interestGroupViewPager;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(getActivity(),container);
        // The back label comes from the launching intent's "backTitle" extra. If the intent, its
        // extras or that key is missing, the fixed fallback label below is used; either button
        // finishes the activity.
        String backtitle=null;
        if(getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null ){
            backtitle=getActivity().getIntent().getExtras().getString("backTitle");
        }
        if(backtitle!=null){
            hb.setBackButton(backtitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        else{
            hb.setBackButton("社交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }


        return hb.build();
    }

    @Override
    protected void onShow() {
        // Re-applies the stored page each time the fragment is shown; the first call also builds
        // the pager contents.
        changeTitleToDo(currentPageIndex);
        // Skin colours are read again on every show, not only once at creation.
        applySkin();
    }

    /**
     * Tab text uses the theme selector, so its colour follows each TextView's selected state set
     * in changeTitleToDo; both dividers take the skin's selected-title colour.
     */
    private void applySkin() {
        tvTitleRecommend.setTextColor(ThemeUtil.getTitleTabTextSelector());
        tvTitleSurround.setTextColor(ThemeUtil.getTitleTabTextSelector());
        vDivideRecommend.setBackgroundColor(SkinResourcesManager.getInstance().getColor("title_bar_txt_selected_color"));
        vDivideSurround.setBackgroundColor(SkinResourcesManager.getInstance().getColor("title_bar_txt_selected_color"));
    }

    /**
     * Tab kinds. The ordinal serves as both page index and tab index, and name holds the tab
     * label.
     */
    public enum IGType {
        recommend("推荐"),
        surround("周边");

        private final String name;

        IGType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private TextView tvTitleRecommend;
    private TextView tvTitleSurround;
    private View vDivideRecommend;
    private View vDivideSurround;


    /**
     * Inflates the two-tab title layout, centres it in the header and wires each tab to its IGType
     * ordinal. Clicks go through fragmentPageChangeListener, so clicking the tab that is already
     * selected does nothing.
     */
    private void initTitleView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LinearLayout headView = (LinearLayout) View.inflate(getActivity(), R.layout.item_interest_group_head, null);
        RelativeLayout rlLeft = (RelativeLayout) headView.findViewById(R.id.rl_recommend);
        RelativeLayout rlRight = (RelativeLayout) headView.findViewById(R.id.rl_surround);
        tvTitleRecommend = (TextView) headView.findViewById(R.id.tv_recommend);
        tvTitleSurround = (TextView) headView.findViewById(R.id.tv_surround);
        vDivideRecommend = headView.findViewById(R.id.divider_recommend);
        vDivideSurround = headView.findViewById(R.id.divider_surround);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPageChangeListener(InterestGroupFragment.IGType.recommend.ordinal());
            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPageChangeListener(InterestGroupFragment.IGType.surround.ordinal());
            }
        });
        mHeader.getView().addView(headView, lp);
        applySkin();
    }

    /**
     * Only a change of index updates the tabs and the pager. Example: with currentPageIndex 0,
     * pageIndex 1 selects surround and pageIndex 0 is ignored.
     */
    @Override
    public void fragmentPageChangeListener(int pageIndex) {//接口回调
        if (currentPageIndex != pageIndex) {
            changeTitleToDo(pageIndex);
        }
    }

    /**
     * Shows the divider under the chosen tab and marks only that tab selected. An index that
     * matches neither ordinal leaves the tabs unchanged, but it is still stored and passed to the
     * pager.
     */
    private void changeTitleToDo(int pageIndex) {
        if (pageIndex == IGType.recommend.ordinal()) {
            vDivideRecommend.setVisibility(View.VISIBLE);
            vDivideSurround.setVisibility(View.GONE);
            tvTitleRecommend.setSelected(true);
            tvTitleSurround.setSelected(false);
        } else if (pageIndex == IGType.surround.ordinal()) {
            vDivideRecommend.setVisibility(View.GONE);
            vDivideSurround.setVisibility(View.VISIBLE);
            tvTitleRecommend.setSelected(false);
            tvTitleSurround.setSelected(true);
        }
        // Stored before changeShowViewFragment, which reads it to move the pager.
        currentPageIndex = pageIndex;
        changeShowViewFragment();
    }


    //改变ViewPager数据适配器、
    private void changeShowViewFragment() {
        // The first call builds the pages; later calls only move the pager to currentPageIndex.
        // When reached from onPageSelected, the pager is already on that page.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            //推荐的群
            GSurroundAndRecommendFragment recommendFragment = new GSurroundAndRecommendFragment();
            recommendFragment.setIGType(IGType.recommend);
            fragmentList.add(recommendFragment);
            //周边的群
            GSocialVicinityGroupFragment surroundFragment = new GSocialVicinityGroupFragment();
            // The surround page gets this fragment's own arguments; the recommend page is set up
            // only through setIGType.
            surroundFragment.setArguments(this.getArguments());
            fragmentList.add(surroundFragment);
            // Pages are added in IGType order. With two pages and an offscreen limit of 1, both
            // stay loaded.
            IGFragmentStatePagerAdapter adapter = new IGFragmentStatePagerAdapter(getChildFragmentManager(), fragmentList);
            //可以理解为去的是数组中索引值对应的页面
            interestGroupViewPager.getViewPager().setCurrentItem(0);
            //设置ViewPager最多缓存多少个页面
            interestGroupViewPager.getViewPager().setOffscreenPageLimit(1);
            //用来适配数据
            interestGroupViewPager.getViewPager().setAdapter(adapter);
            interestGroupViewPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Swipes go through changeTitleToDo so the tabs follow the pager. Only a
                    // GSurroundAndRecommendFragment page, here index 0, then has flush called on
                    // selection.
                    changeTitleToDo(position);
                    if (fragmentList.get (position) instanceof GSurroundAndRecommendFragment) {
                        GSurroundAndRecommendFragment fragment = (GSurroundAndRecommendFragment) fragmentList.get (position);
                        fragment.flush ();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            interestGroupViewPager.getViewPager().setCurrentItem(currentPageIndex);
        }
    }
    /**
     * Current page as an IGType ordinal.
     */
    public int getCurrentFragmentIndex () {
        return currentPageIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
