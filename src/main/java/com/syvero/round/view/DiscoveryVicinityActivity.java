/*
 * initDataFromFront copies the intent extras into mParam and creates the presenter.
 * initDataForActivity loads the filter tree into mFilterView, takes the given position or asks
 * ToonLocationUtil for one, and then calls loadData. Every search, filter change or position
 * result goes through loadData, which shows the loading dialog and requests the first page. The
 * presenter answers through updateListView, which first fetches the cards that person rows lack,
 * then lets showList replace the whole list. mParam is the one shared query state, and each
 * handler edits it in place.
 */
package com.syvero.round.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.round.R;
import com.syvero.round.adapter.DiscoveryHomeAdapter;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoverySearchFilterNode;
import com.syvero.round.bean.DiscoverySearchParam;
import com.syvero.round.contract.DiscoveryVicinitySearchContract;
import com.syvero.round.model.DiscoveryVicinityHomeModel;
import com.syvero.round.presenter.DiscoveryVicinitySearchPresenter;
import com.syvero.round.router.CardModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toonlib.business.homepageround.widget.DiscoverySearchEditText;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 附近: people and groups near a position (the given one, else the current one), filtered by the
 * header's filter panel and searched by a keyword.
 */
public class DiscoveryVicinityActivity extends BaseTitleActivity implements DiscoveryVicinitySearchContract.View,
        DiscoverySearchFilterView.FilterChangeListener, DiscoverySearchEditText.OnSearchListener {

    /**
     * Created in initDataFromFront; setPresenter can replace it.
     */
    private DiscoveryVicinitySearchContract.Presenter mPresenter;
    /**
     * The single query object. Handlers change its fields and then call loadData; it is never
     * rebuilt.
     */
    private final DiscoverySearchParam mParam = new DiscoverySearchParam();
    private DiscoveryHomeAdapter mAdapter;
    private TextView mEmptyView;
    private DiscoverySearchFilterView mFilterView;
    /**
     * Set only when no position came in, and stopped in onDestroy.
     */
    private ToonLocationUtil mLocationUtil;
    private String mTitle;
    private String mBackTitle;
    private String mLatLongitude;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mTitle = getIntent().getStringExtra("title");
        mBackTitle = getIntent().getStringExtra("backTitle");
        mLatLongitude = getIntent().getStringExtra("latLongitude");
        // Only non-null extras override the defaults in mParam.
        if (getIntent().getStringExtra("category") != null) {
            mParam.category = getIntent().getStringExtra("category");
        }
        if (getIntent().getStringExtra("subcategory") != null) {
            mParam.subcategory = getIntent().getStringExtra("subcategory");
        }
        mPresenter = new DiscoveryVicinitySearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // An empty or missing title falls back to vicinity_title.
        builder.setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.vicinity_title) : mTitle);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        if (TextUtils.isEmpty(mBackTitle)) {
            builder.setBackButton(back);
        } else {
            builder.setBackButton(mBackTitle, back);
        }
        builder.setRightButton(getString(R.string.vicinity_filter), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFilterView exists only after the filter list has arrived, so a tap before that
                // does nothing.
                if (mFilterView != null) {
                    mFilterView.showAsDropDown(v);
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_discovery_vicinity, null);
        DiscoverySearchEditText search = (DiscoverySearchEditText) view.findViewById(R.id.vicinity_search);
        search.setOnSearchListener(this);
        ListView listView = (ListView) view.findViewById(R.id.lv_vicinity);
        mEmptyView = (TextView) view.findViewById(R.id.tv_vicinity_empty);
        // The adapter starts empty; showList replaces its contents on every answer.
        mAdapter = new DiscoveryHomeAdapter(this, new ArrayList<DiscoveryListBean>());
        listView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The filter list loads on the io scheduler and the panel is built on the main thread. On
        // failure only the trace is printed, so mFilterView stays null and the filter button has
        // no effect.
        new DiscoveryVicinityHomeModel().getFilterList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DiscoverySearchFilterNode>>() {
                    @Override
                    public void call(List<DiscoverySearchFilterNode> nodes) {
                        mFilterView = new DiscoverySearchFilterView(DiscoveryVicinityActivity.this, DiscoveryVicinityActivity.this,
                                nodes == null ? new ArrayList<DiscoverySearchFilterNode>() : nodes);
                        mFilterView.showClearView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        // A given position skips location. For example, "39.9,116.4" sets latitude "39.9" and
        // longitude "116.4"; any parts after the second are ignored.
        if (!TextUtils.isEmpty(mLatLongitude) && mLatLongitude.contains(",")) {
            String[] latLng = mLatLongitude.split(",");
            mParam.latitude = latLng[0];
            mParam.longitude = latLng[1];
            loadData();
            return;
        }
        // without a given position the current one is taken; no fix keeps the default position
        mLocationUtil = new ToonLocationUtil(this, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int errCode) {
                // errCode 0 with a bean is the only accepted fix. Any other result still loads,
                // using whatever position mParam already holds.
                if (errCode == 0 && gpsBean != null) {
                    mParam.latitude = String.valueOf(gpsBean.getLatitude());
                    mParam.longitude = String.valueOf(gpsBean.getLongitude());
                }
                loadData();
            }
        }, 0);
    }

    private void loadData() {
        showLoadingDialog(true);
        // The pager is reset before each request, so results from a new query never continue an
        // earlier query's pages.
        mParam.resetFirstPager();
        mPresenter.getData(mParam);
    }

    @Override
    public void onSearch(String keywords) {
        // A null keyword becomes "" and the keyword is trimmed, so "  cafe " searches for "cafe".
        mParam.keyword = keywords == null ? "" : keywords.trim();
        loadData();
    }

    @Override
    public void onChange(DiscoverySearchFilterNode fn) {
        // null clears the filter; a group alone filters by its name, a chosen child by both
        mParam.category = fn == null ? "" : fn.getName();
        mParam.subcategory = fn == null || fn.getSelectChildName() == null ? "" : fn.getSelectChildName();
        // The panel closes before the reload starts. mFilterView is already set here, because this
        // activity is handed to it as listener when it is created.
        mFilterView.closeFilterConditionPanel();
        loadData();
    }

    @Override
    public void updateListView(final List<DiscoveryListBean> listBeen, int pager) {
        // a person's row shows the card (name, title, sex), which the search does not carry
        List<String> people = new ArrayList<>();
        // A row needs a card only if it is a social-user row without one yet. listBeen may be
        // null, in which case nothing is collected.
        for (int i = 0; listBeen != null && i < listBeen.size(); i++) {
            if (DiscoveryHomeAdapter.RSS_TYPE_SOCIAL_USER.equals(listBeen.get(i).getViewType())
                    && listBeen.get(i).getNetFeed() == null) {
                people.add(listBeen.get(i).getFeedId());
            }
        }
        if (!people.isEmpty()) {
            // All such rows share one batched card request. Both the success and error callbacks
            // end in showList, so the loading dialog is dismissed on either outcome.
            new CardModuleRouter().getListCard(people)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<TNPGetListCardResult>>() {
                        @Override
                        public void call(List<TNPGetListCardResult> cards) {
                            // Cards are matched to rows by feed id. Several rows with the same id
                            // all receive the card, and rows with no returned card keep a null net
                            // feed.
                            for (int i = 0; cards != null && i < cards.size(); i++) {
                                for (DiscoveryListBean bean : listBeen) {
                                    if (bean.getFeedId().equals(cards.get(i).getFeedId())) {
                                        bean.setNetFeed(cards.get(i));
                                    }
                                }
                            }
                            showList(listBeen);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            showList(listBeen);
                        }
                    });
            // Returning here makes showList run once, from a callback, instead of also running now
            // with the incomplete rows.
            return;
        }
        showList(listBeen);
    }

    /**
     * The list is replaced, not appended to. The empty view shows whenever the adapter ends up
     * with no rows.
     */
    private void showList(List<DiscoveryListBean> listBeen) {
        dismissLoadingDialog();
        mAdapter.removeAll();
        mAdapter.addAll(listBeen);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(DiscoveryVicinitySearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped so its listener cannot call loadData after the screen is gone, and
        // the presenter is told to release its work.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
