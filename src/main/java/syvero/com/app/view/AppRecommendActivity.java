/*
 * Lists recommended apps in a ListView whose adapter and item clicks are handled through a
 * presenter. initDataFromFront first creates the presenter. If the launch intent has extras, it
 * passes the presenter the app list, range, feed id, card id and source. The adapter is built over
 * the passed list. Whenever the activity resumes with that list null or empty, the presenter is
 * asked to load apps for mRangeOfApps. Loaded data comes back through showRecommendAppGV.
 */
package syvero.com.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.adapter.AddPluginAppAdapter;
import syvero.com.app.adapter.AddRecommendAppAdapter;
import syvero.com.app.contract.AppRecommendContract;
import syvero.com.app.presenter.AppRecommendPresenter;

public class AppRecommendActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, AppRecommendContract.View {
    public static final String APPS = "recommend_apps";
    public static final String CUSTOMERFEEDID = "feed_id";
    public static final String LOOKCARDID = "lookcard_id";
    public static final String SOURCE = "source";
    public static final String RANGEOFAPPS = "range_apps";
    private ListView mAppList;
    private AddPluginAppAdapter addAdapter;
    private List<TNPGetAppInfoOutput> apps;
    private AppRecommendContract.Presenter presenter;
    private String mRangeOfApps;

    @Override
    public Header onCreateHeader(RelativeLayout rlHeaderView) {
        Header.Builder builder = new Header.Builder(this, rlHeaderView);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(R.string.company_recommend_app);
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // The presenter is created before the extras check, so presenter is set even without
        // extras. onResume, initView and onItemClick all call it.
        initPresenter();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // This is an unchecked cast of the serialized extra. A missing key leaves apps null,
            // and the onResume reload handles that case.
            apps = (List<TNPGetAppInfoOutput>) intent.getExtras().get(APPS);
            mRangeOfApps = intent.getStringExtra(RANGEOFAPPS);
            presenter.loadInitData(apps, mRangeOfApps,
                    intent.getStringExtra(CUSTOMERFEEDID),
                    intent.getStringExtra(LOOKCARDID),
                    intent.getStringExtra(SOURCE));
        }
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_recommend_list_activity, null);
        initView(view);
        return view;
    }

    // the presenter registers itself through setPresenter
    private void initPresenter() {
        new AppRecommendPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats on each resume until apps is non-empty. Since apps is only assigned from
        // the intent, a screen launched without a list reloads every time it comes back to the
        // foreground.
        if (apps == null || apps.size() == 0) {
            presenter.loadDataNew(mRangeOfApps);
        }
    }

    private void initView(View view) {
        mAppList = (ListView) view.findViewById(R.id.recommend_apps);
        mAppList.setOnItemClickListener(this);
        // The field's declared type is AddPluginAppAdapter, so AddRecommendAppAdapter is
        // assignable to it. The adapter receives the presenter as well as the possibly null
        // initial list.
        addAdapter = new AddRecommendAppAdapter(this, apps, presenter);
        mAppList.setAdapter(addAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Everything about the clicked row is passed through, and the presenter decides what to
        // open.
        presenter.openInstallAppView(parent, view, position, id);
    }

    @Override
    public void setPresenter(AppRecommendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTextViewPrompt(String error) {
        ToastUtil.showTextViewPrompt(error);
    }

    @Override
    public void showRecommendAppGV(List<TNPGetAppInfoOutput> apps) {
        // Data that arrives before onCreateContentView has built the adapter is ignored.
        if (null != addAdapter) {
            addAdapter.refreshData(apps);
            addAdapter.notifyDataSetChanged();
        }
    }

}
