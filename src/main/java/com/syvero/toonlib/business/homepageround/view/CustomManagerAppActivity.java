/*
 * Lets the user curate a personal set of apps shown above a vertical list of every app group, with
 * a side column of group names for navigation. A presenter sends the groups to showAllServe and
 * the saved personal apps to showNativeApp. The adapters report additions and removals through
 * onItemClickAPP and addDataInterface, which keep each group's select flags in TempAppGroups in
 * step with the 4-column grid. The isManager flag switches between browse and edit mode in
 * operationAppStatus, which inserts the grid as a list header and animates the navigation column.
 * resetDB writes the grid back to preferences after edit mode ends, and horizontal swipes in
 * browse mode show or hide the navigation column.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.CustomManagerGroupAdapter;
import com.syvero.toonlib.business.homepageround.adapter.ManagerAppsRAdapter;
import com.syvero.toonlib.business.homepageround.adapter.MyAppsAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.CustomManagerGroupBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.listener.drager.OnStartDragListener;
import com.syvero.toonlib.business.homepageround.listener.drager.SimpleItemTouchHelperCallback;
import com.syvero.toonlib.business.homepageround.presenter.CustomManagerAppPresenter;
import com.syvero.toonlib.business.homepageround.util.AnimatorUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.RecyclerViewUtils;
import com.syvero.toonlib.business.homepageround.widget.GuideDialogFragment;
import com.syvero.toonlib.business.homepageround.widget.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 品类管理  My App 集合页  app列表
 */

public class CustomManagerAppActivity extends BaseTitleActivity implements CustomManagerAppContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnStartDragListener, View.OnLongClickListener {

    /**
     * 我的应用上面黑框
     */
    private RecyclerView myAppsRecyclerView;
    /**
     * Grid from the activity layout; myAppsRecyclerView is the copy inside headView, and both
     * share myAppsAdapter, so a change made through either grid appears in both.
     */
    private RecyclerView myAppsRecyclerView1;
    /**
     * Reorders by drag only in myAppsRecyclerView1; a drag starts when the adapter calls
     * onStartDrag.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * 无应用
     */
    private View noapp;
    /**
     * Empty-state view from the activity layout; noapp is its twin inside headView, and the code
     * always shows or hides the two together.
     */
    private View noapp1;

    private ImageView backBtn;
    private RelativeLayout backRl;
    private LinearLayout touchLl;


    /**
     * Label switches between the manage and accomplish strings with the mode, and resetDB reads
     * this label to decide whether to save.
     */
    private TextView operationBtn;
    /**
     * Lives in headView, while view_type_a1 comes from the activity layout and is made visible
     * only in edit mode.
     */
    private View view_type_a;
    private View view_type_a1;
    /**
     * 应用搜索栏
     */
    private View rl_search_bg;
    private View service_title;
    private RecyclerView allapplist;
    private RecyclerView grouslist;

    private ManagerAppsRAdapter managerAdapter;
    private CustomManagerGroupAdapter managerGroupsAdapter;
    private MyAppsAdapter myAppsAdapter;
    private AnimatorUtil animatorUtil;
    /**
     * Edit mode flag; it starts false and only operationAppStatus flips it, so every mode check
     * elsewhere follows the last completed toggle.
     */
    private boolean isManager = false;
    private CustomManagerAppContract.Presenter mPresenter;
    /**
     * Wraps managerAdapter so that headView can be added above the group rows in edit mode and
     * removed again in browse mode.
     */
    private HeaderAndFooterRecyclerViewAdapter headAdapter;
    private View headView;
    private TextView myappName;
    private GestureDetector gestureDetector;

    /**
     * 横向滑动切换分类导航的最小距离
     */
    private static final float MAX_HEIGH = 150.0F;

    /**
     * Shared by the scroll listener, the navigation taps and the mode toggles, which treat its
     * positions as group indexes.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Set just before a programmatic scroll so that the next onScrolled call keeps the chosen
     * navigation item instead of reselecting from the first visible row; cleared after one
     * callback.
     */
    private boolean move;
    /**
     * Group index to scroll back to when edit mode ends; it is updated by scrolling only in browse
     * mode and by navigation taps in any mode.
     */
    private int groupPosition = 0;
    /**
     * Personal app list; after resetDB it is the very list returned by myAppsAdapter.getData(), so
     * edits to either object are seen by both.
     */
    private List<FirstPageInfo> nativeApp = new ArrayList<>();
    /**
     * Copy of the groups as last delivered by the presenter; ArrayList.addAll copies references,
     * so the group beans themselves are shared with TempAppGroups.
     */
    private ArrayList<AppGroupsBean> nativeAppGroups = new ArrayList<>();
    /**
     * One navigation entry per group, in the same order as the rows of allapplist, which lets an
     * index serve both lists.
     */
    private ArrayList<CustomManagerGroupBean> customManagerGroupList;

    /**
     * Only values above 0 trigger the initial jump in showAllServe.
     */
    private int intentGroupId; //进入界面之前是从哪个分类进入的，默认是0

    /**
     * Group list that managerAdapter is currently showing; after showAllServe it is the
     * presenter's list object itself.
     */
    private List<AppGroupsBean> TempAppGroups;//增加应用需要
    /**
     * Hides the base title container and returns null, because the inflated layout supplies its
     * own back and operation buttons.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        container.setVisibility(View.GONE);
        return null;
    }


    /**
     * Builds the whole screen: layoutManager must be set before intView attaches headAdapter, and
     * initClick needs the adapters and views created by the two init methods, so the order of
     * calls matters.
     */
    @Override
    public View onCreateContentView() {
        // A missing "GroupType" extra yields 0, which showAllServe treats as no group to jump to.
        intentGroupId = getIntent().getIntExtra("GroupType",0);
        mPresenter = new CustomManagerAppPresenter(this, this);
        View view = View.inflate(this, R.layout.activity_new_custom_manager_app, null);
        allapplist = (RecyclerView) view.findViewById(R.id.allapplist);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allapplist.setLayoutManager(layoutManager);
        initHeadView(view);
        intView(view);
        initClick();
        // isManager still holds its initial false here, so on creation the else branch runs and
        // both adapters start out of edit mode.
        if (isManager) {
            managerAdapter.showBG(true);
            myAppsAdapter.setEdit(true);
        } else {
            managerAdapter.showBG(false);
            myAppsAdapter.setEdit(false);
        }
        return view;
    }

    /**
     * mPresenter is assigned only in onCreateContentView, so onShow runs only if that has already
     * happened during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onShow();
        }
    }

    /**
     * Binds the title bar controls, builds the navigation column and the all-apps list, and shows
     * the guide dialog on the first visit.
     */
    private void intView(View view) {
        touchLl = (LinearLayout) view.findViewById(R.id.manager_ll);
        backBtn = (ImageView) view.findViewById(R.id.backBtn);
        backRl = (RelativeLayout) view.findViewById(R.id.back_rl);
        backBtn.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
        operationBtn = (TextView) view.findViewById(R.id.operationBtn);
        if (isManager) {
            operationBtn.setText(R.string.accomplish_text);
        } else {
            operationBtn.setText(R.string.manage_text);
        }
        rl_search_bg = view.findViewById(R.id.rl_search_bg);
        service_title = view.findViewById(R.id.service_title);

        managerAdapter = new ManagerAppsRAdapter(getContext(), onItemClickAPP);
        managerAdapter.setAppitemclick(onItemClickAPP);
        managerAdapter.setCallback(addDataInterface);
        // The all-apps list gets the wrapper rather than managerAdapter, so managerAdapter's own
        // notify calls still refresh the rows shown under the header.
        headAdapter = new HeaderAndFooterRecyclerViewAdapter(managerAdapter);
        allapplist.setAdapter(headAdapter);
        grouslist = (RecyclerView) view.findViewById(R.id.grouplist);
        LinearLayoutManager layoutManagerGroup = new LinearLayoutManager(getContext());
        layoutManagerGroup.setOrientation(LinearLayoutManager.VERTICAL);
        grouslist.setLayoutManager(layoutManagerGroup);
        managerGroupsAdapter = new CustomManagerGroupAdapter(getContext());
        grouslist.setAdapter(managerGroupsAdapter);
        // Animates the navigation column; its isFinished result gates every mode toggle in
        // operationAppStatus.
        animatorUtil = new AnimatorUtil(getContext(), grouslist);
        // The first-start flag is cleared before the dialog is shown, so the guide appears once
        // even if the dialog is dismissed abnormally.
        if (HomePreferencesUtil.getInstance().isAppsFirstStart()) {
            HomePreferencesUtil.getInstance().putIsAppsFirstStart(false);
            GuideDialogFragment guideDialogFragment = new GuideDialogFragment();
            guideDialogFragment.show(getFragmentManager(), "GuideDialogFragment");
        }


    }

    /**
     * Creates the two grids over one myAppsAdapter; only the layout grid gets the ItemTouchHelper,
     * while the headView grid is later inserted into allapplist as a header in edit mode.
     */
    private void initHeadView(View view) {
        myAppsAdapter = new MyAppsAdapter(this);

        view_type_a1 = view.findViewById(R.id.view_type_a);
        myappName = (TextView) view.findViewById(R.id.serviceType);
        view_type_a1.setVisibility(View.GONE);
        noapp1 = view.findViewById(R.id.noapp);
        noapp1.setVisibility(View.GONE);
        myAppsRecyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        myAppsRecyclerView1.setLayoutManager(layoutManager);
        myAppsRecyclerView1.setAdapter(myAppsAdapter);
        myAppsAdapter.setDragListener(this);
        // The callback works on myAppsAdapter, so a drag reorders the shared data that both grids
        // display.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAppsAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(myAppsRecyclerView1);

        // headView is inflated detached; RecyclerViewUtils.setHeaderView attaches it in
        // operationAppStatus and headAdapter.removeHeaderView detaches it.
        headView = View.inflate(this, R.layout.item_custom_manager_ceiling, null);
        view_type_a = headView.findViewById(R.id.view_type_a);
        view_type_a.setVisibility(View.GONE);
        noapp = headView.findViewById(R.id.noapp);
        noapp.setVisibility(View.GONE);
        // Same 4-column layout as the layout grid, so the header grid looks identical when it
        // appears in edit mode.
        myAppsRecyclerView = (RecyclerView) headView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        myAppsRecyclerView.setLayoutManager(layoutManager1);
        myAppsRecyclerView.setAdapter(myAppsAdapter);

    }

    /**
     * Makes the activity the handler for grid clicks, long clicks and delete clicks, for the title
     * controls and for navigation taps, then prepares the swipe detector.
     */
    private void initClick() {

        myAppsAdapter.setOnLongClickListener(this);
        myAppsAdapter.setDelClickListener(this);
        myAppsAdapter.setItemClickListener(this);
        backRl.setOnClickListener(this);
        operationBtn.setOnClickListener(this);
        rl_search_bg.setOnClickListener(this);
        // A navigation tap scrolls the list so that the group at the tapped index sits at the top,
        // and sets move so the resulting scroll callback does not overwrite the selection.
        managerGroupsAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                move = true;
                groupPosition = position;
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // Keeps the navigation highlight on the group whose row is first visible in the all-apps
        // list.
        allapplist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Skipped while move is set or before any groups have arrived; in edit mode the
                // highlight still follows scrolling but groupPosition keeps the browse-mode value
                // that is restored later.
                if (!move && managerGroupsAdapter != null && customManagerGroupList != null && customManagerGroupList.size() > 0) {
                    managerGroupsAdapter.setItemSelect(firstItemPosition);
                    if (!isManager) {
                        groupPosition = firstItemPosition;
                    }
                }
                // Reset on every callback, so exactly one scroll event is ignored after each
                // programmatic jump.
                move = false;
            }
        });
        // Fed from dispatchTouchEvent, so it sees gestures anywhere on the screen.
        gestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    /**
     * Works only in browse mode and measures the total horizontal travel since the down event; for
     * example, a down at x=100 and a current x=300 give 200, which exceeds 150 and hides the
     * navigation column, while a leftward travel of more than 150 shows it.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (!isManager) {
                float x = e2.getX() - e1.getX();
                float y = e2.getY() - e1.getY();
                // Code 2 goes with hiding the navigation column and code 1 with showing it,
                // matching the codes used in operationAppStatus.
                if (x > MAX_HEIGH) {
                    animatorUtil.animHeightToView(2, new AnimatorUtil.AnimStatusListener() {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onStart() {
                            managerAdapter.setShowLeftNavigation(false);
                            managerAdapter.notifyDataSetChanged();
                            myAppsAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (x < -MAX_HEIGH) {
                    animatorUtil.animHeightToView(1, new AnimatorUtil.AnimStatusListener() {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onStart() {
                            managerAdapter.setShowLeftNavigation(true);
                            managerAdapter.notifyDataSetChanged();
                            myAppsAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // The result is ignored by dispatchTouchEvent, so it does not affect which view
            // receives the touch.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


    };

    /**
     * Passes every touch to the detector before normal dispatch and ignores its result, so swipes
     * are seen even over child lists that still receive and handle the events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches by view id; back in edit mode leaves edit mode and asks the presenter to reload
     * local data instead of closing, and unlike the operation button it does not call resetDB.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_rl) {

            if (isManager) {
                operationAppStatus();
                mPresenter.loadLocalData();
            } else {
                finish();
            }

        } else if (i == R.id.operationBtn) {

            // operationAppStatus flips the mode before resetDB runs, so resetDB sees the new mode
            // and saves only right after edit mode ends.
            operationAppStatus();
            resetDB();

        } else if (i == R.id.rl_search_bg) {
            mPresenter.JumpSearch();

        }


    }

    /**
     * position indexes myAppsAdapter's data; in edit mode a tap deletes the app, otherwise the
     * presenter opens it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FirstPageInfo fpi = myAppsAdapter.getData().get(position);
        if (isManager) {
            if (fpi != null) {
                delApp(fpi,position);
            }
        } else {
            mPresenter.ListViewItemClick(fpi);
        }
    }

    /**
     * A long press in browse mode enters edit mode; returning true consumes the event in both
     * modes.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isManager) {
            onItemClickAPP.onitemLongClick();
        }
        return true;
    }

    /**
     * 动画和修改UI结合
     */
    private void operationAppStatus() {
        // Toggles are ignored while an animation is running, which keeps isManager, the labels and
        // the navigation column in step.
        if (animatorUtil.isFinished()) {
            if (isManager) {
                isManager = false;
            } else {
                isManager = true;
            }
            if (isManager) {
                operationBtn.setText(R.string.accomplish_text);
                rl_search_bg.setVisibility(View.GONE);
                service_title.setVisibility(View.VISIBLE);
                view_type_a1.setVisibility(View.VISIBLE);
                managerAdapter.showBG(true);
                managerAdapter.setShowLeftNavigation(true);
                // Removes the first group styled "B9999" from the shown list, because in edit mode
                // the header grid presents those apps; nativeAppGroups keeps it for resetDB to
                // restore.
                if (TempAppGroups != null) {
                    Iterator<AppGroupsBean> it = TempAppGroups.iterator();
                    while (it.hasNext()) {
                        AppGroupsBean appGroupsBean = it.next();
                        if (TextUtils.equals(appGroupsBean.getStyle(), "B9999")) {
                            it.remove();
                            break;
                        }
                    }
                    managerAdapter.setList(TempAppGroups);
                }
                myAppsAdapter.setEdit(true);
                // Inserts the grid above the group rows and scrolls to the top so that it is
                // visible at once.
                RecyclerViewUtils.setHeaderView(allapplist,headView);
                myAppsAdapter.notifyDataSetChanged();
                managerAdapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                operationBtn.setText(R.string.manage_text);
                rl_search_bg.setVisibility(View.VISIBLE);
                service_title.setVisibility(View.GONE);
                view_type_a1.setVisibility(View.GONE);
                myAppsAdapter.setEdit(false);
                managerAdapter.showBG(false);
                managerAdapter.setShowLeftNavigation(false);
                // Detaches the grid, returns to the saved group and sets move so that the scroll
                // callback keeps the navigation item selected here.
                headAdapter.removeHeaderView(headView);
                myAppsAdapter.notifyDataSetChanged();
                managerAdapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(groupPosition, 0);
                move = true;
                managerGroupsAdapter.setItemSelect(groupPosition);
            }

            // Code 1 accompanies entering edit mode with the navigation column shown, and code 2
            // leaving it with the column hidden.
            int i = 1;
            if (!isManager) {
                i = 2;
            }
            animatorUtil.animHeightToView(i, null);
        }
    }

    /**
     * 重置本地保存的数据
     */
    private void resetDB() {
        // Takes the grid's current order and contents, including drags and deletions, as the
        // personal app list.
        nativeApp = myAppsAdapter.getData();
        // Runs only in browse mode with the button showing the literal "管理"; it then saves the
        // list, marks it changed and rebuilds the shown groups so the "B9999" group returns
        // holding the edited apps.
        if (!isManager && operationBtn.getText().equals("管理")) {
            HomePreferencesUtil.getInstance().setMyCustomServices(nativeApp);
            HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(true);

            if (TempAppGroups == null) {
                TempAppGroups = new ArrayList<>();
            }
            // Contents are replaced from nativeAppGroups, which still holds the "B9999" group that
            // edit mode removed from the shown list.
            TempAppGroups.clear();
            TempAppGroups.addAll(nativeAppGroups);
            if (TempAppGroups != null) {
                for (AppGroupsBean appGroupsBean : TempAppGroups) {
                    if (appGroupsBean != null && TextUtils.equals(appGroupsBean.getStyle(), "B9999")) {
                        // The group now refers to the same list object as the grid's data, so
                        // later grid edits also change this group's apps.
                        appGroupsBean.setAppInfoList(nativeApp);
                        break;
                    }
                }
                managerAdapter.setList(TempAppGroups);
            }
        }

    }

    /**
     * Left empty because the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(CustomManagerAppContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示所有服务
     */
    @Override
    public void showAllServe(List<AppGroupsBean> appGroups) {
        // Null or empty input leaves the screen unchanged; otherwise one navigation entry is built
        // per group in input order, and the grid title is taken from the "B9999" group.
        if (appGroups != null && appGroups.size() > 0) {
            if (customManagerGroupList == null) {
                customManagerGroupList = new ArrayList<>();
            }
            customManagerGroupList.clear();
            for (AppGroupsBean appGroupsBean : appGroups) {
                CustomManagerGroupBean item = new CustomManagerGroupBean();
                item.setName(appGroupsBean.getTitle());
                item.setAppGroupId(appGroupsBean.getAppGroupId());
                customManagerGroupList.add(item);
                // If several groups carry this style, the last one with a non-empty title sets the
                // label.
                if (TextUtils.equals(appGroupsBean.getStyle(), "B9999") && !TextUtils.isEmpty(appGroupsBean.getTitle())) {
                    myappName.setText(appGroupsBean.getTitle());
                }
            }
            managerGroupsAdapter.setData(customManagerGroupList);
            nativeAppGroups.clear();
            nativeAppGroups.addAll(appGroups);
            // The presenter's list itself is shown, while nativeAppGroups holds a separate list of
            // the same beans.
            TempAppGroups = appGroups;
            managerAdapter.setList(appGroups);
            if(intentGroupId>0) {
                int position = 0;
                int groupSize = customManagerGroupList.size();
                for (int i = 0; i < groupSize; i++) {
                    CustomManagerGroupBean appGroupsBean = customManagerGroupList.get(i);
                    // The boxed id is checked for null before the numeric comparison, which would
                    // otherwise fail on unboxing.
                    if (appGroupsBean.getAppGroupId() != null && appGroupsBean.getAppGroupId() == intentGroupId) {
                        position = i;
                        break;
                    }
                }
                // For ids [5, 9, 12] and intentGroupId 12, position is 2, so item 2 is selected
                // and row 2 is scrolled to the top; a match at index 0 or no match leaves the list
                // at the top.
                if (position > 0) {
                    move = true;
                    managerGroupsAdapter.setItemSelect(position);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }


    }

    /**
     * 显示本地数据
     */
    @Override
    public void showNativeApp() {
        // Reloads the personal list from preferences; when nativeApp is the adapter's own list
        // after resetDB, clearing it also empties the grid's data until setData runs.
        if (nativeApp == null) {
            nativeApp = new ArrayList<>();
        }
        nativeApp.clear();
        List<FirstPageInfo> fpiListtemp = HomePreferencesUtil.getInstance().getMyCustomServices();
        if (fpiListtemp != null && fpiListtemp.size() > 0) {
            nativeApp.addAll(fpiListtemp);
        }
        // With no apps both empty views appear, and myAppsRecyclerView1 keeps whatever visibility
        // it had before.
        if (nativeApp.size() > 0) {
            myAppsRecyclerView1.setVisibility(View.VISIBLE);
            noapp1.setVisibility(View.GONE);
            noapp.setVisibility(View.GONE);
        } else {
            noapp1.setVisibility(View.VISIBLE);
            noapp.setVisibility(View.VISIBLE);
        }
        // The cast needs nativeApp to be an ArrayList at runtime, as it is when created by the
        // field initializer or the null branch above.
        myAppsAdapter.setData((ArrayList<FirstPageInfo>) nativeApp);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showLoadingDialogs(boolean b) {
        showLoadingDialog(b);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    /**
     * Shows the prompt asking the user to turn on the network.
     */
    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.homepage_round_empty_open_net));
    }

    /**
     * 删除某个应用，并更新各分组中该应用的选中状态
     */
    private void delApp(FirstPageInfo data,int position) {
        // Deletes from the grid by position, then clears the select flag of the matching app in
        // every group that lists it, refreshing each such group row.
        myAppsAdapter.delete(position);
        if (nativeApp == null || nativeApp.size() == 0) {
            noapp1.setVisibility(View.VISIBLE);
            noapp.setVisibility(View.VISIBLE);
            myAppsRecyclerView1.setVisibility(View.GONE);
        }
        // The empty-state check above reads nativeApp rather than asking the adapter directly.
        if (TempAppGroups != null) {
            for (int i = 0; i < TempAppGroups.size(); i++) {
                List<FirstPageInfo> list_fpi = TempAppGroups.get(i).getAppInfoList();
                if (list_fpi == null) {
                    continue;
                }
                for (int j = 0; j < list_fpi.size(); j++) {
                    FirstPageInfo fpi = list_fpi.get(j);
                    // Matches by id, so data.getId() must not be null; the inner break stops at
                    // the first match in a group, but the outer loop still visits every group.
                    if (fpi != null && data.getId().equals(fpi.getId())) {
                        fpi.setIsSelect(false);
                        list_fpi.set(j,fpi);
                        // The group index i is used as managerAdapter's position, with the group
                        // bean as the change payload.
                        managerAdapter.notifyItemChanged(i, TempAppGroups.get(i));
                        break;
                    }
                }
            }
        }

    }


    /**
     * Only the plain item click, which opens the app, and the long click, which toggles edit mode,
     * do anything; the other callbacks are no-ops.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {

        @Override
        public void scrollContentClick(ScrollContentBean item) {

        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null) {
                mPresenter.ListViewItemClick(fpi);
            }
        }

        @Override
        public void onToplineClick(ToplineBean bean) {

        }

        @Override
        public void onNoticeClick(NoticeItem bean) {

        }

        @Override
        public void OnClickMyCard() {

        }

        @Override
        public void onItemMore(int type) {

        }

        @Override
        public void onItemClickAll() {

        }

        // Reached from both long-click handlers only in browse mode, so a long press enters edit
        // mode.
        @Override
        public void onitemLongClick() {
            operationAppStatus();
        }

    };


    /**
     * Bridges managerAdapter's add and delete requests to the grid and to the select flags kept in
     * TempAppGroups.
     */
    AddDataInterface addDataInterface = new AddDataInterface() {
        @Override
        public void addData(FirstPageInfo data,String classifyName) {
            if (data != null) {
                if(myAppsRecyclerView1.getVisibility() == View.GONE){
                    myAppsRecyclerView1.setVisibility(View.VISIBLE);
                }
                if(noapp1.getVisibility() == View.VISIBLE){
                    noapp1.setVisibility(View.GONE);
                }
                if(noapp.getVisibility() == View.VISIBLE){
                    noapp.setVisibility(View.GONE);
                }
                // Appends to the grid after making it and its empty views ready to show content,
                // then marks the app selected in every group that lists the same id.
                myAppsAdapter.add(data);
                if (TempAppGroups != null) {
                    for (int i = 0; i < TempAppGroups.size(); i++) {
                        List<FirstPageInfo> list_fpi = TempAppGroups.get(i).getAppInfoList();
                        if (list_fpi != null) {
                            for (int j = 0; j < list_fpi.size(); j++) {
                                FirstPageInfo info = list_fpi.get(j);
                                if (info != null && data.getId().equals(info.getId())) {
                                    info.setIsSelect(true);
                                    list_fpi.set(j, info);
                                    managerAdapter.notifyItemChanged(i, TempAppGroups.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // position is the app's index in the grid, as delApp expects.
        @Override
        public void delData(FirstPageInfo fpi,int position) {
            delApp(fpi,position);
        }

        @Override
        public MyAppsAdapter getMyAppsAdapter() {
            return myAppsAdapter;
        }
    };

    /**
     * Invoked by myAppsAdapter so that a drag begins on the touched grid item.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Same rule as onItemLongClick: it enters edit mode only from browse mode and always consumes
     * the event.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!isManager) {
            onItemClickAPP.onitemLongClick();
        }
        return true;
    }
}
