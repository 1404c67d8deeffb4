/*
 * Shows a grid of suggested icons for an app and hands the user's pick to a presenter. The
 * presenter is created when the content view is built. initDataForActivity then asks it for the
 * icon list, and it returns the list through setSuggestIcons. A tap on a grid item is passed to
 * the presenter, which is torn down in onDestroy.
 */
package syvero.com.app.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.adapter.PluginIconAdapter;
import syvero.com.app.contract.ChangeAvatarForAppContract;
import syvero.com.app.presenter.ChangeAvatarForAppPresenter;

public class ChangeAvatarForAppActivity extends BaseTitleActivity implements ChangeAvatarForAppContract.View, AdapterView.OnItemClickListener {
    private ChangeAvatarForAppContract.Presenter mPresenter;
    private GridView gvIcons;
    private PluginIconAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlHeaderView) {
        Header.Builder builder = new Header.Builder(this, rlHeaderView);
        builder.setTitle("选择应用图标");
        //返回事件
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getListIcon();

    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here rather than in initDataFromFront. initDataForActivity,
        // onItemClick and onDestroy all rely on mPresenter being set by this point.
        mPresenter = new ChangeAvatarForAppPresenter(this);
        return initView();
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_other_way, null);
        gvIcons = (GridView) ViewHolder.get(view, R.id.gv_other_way);
        // The adapter starts with no data. The icons arrive later through setSuggestIcons.
        mAdapter = new PluginIconAdapter(this, null);
        gvIcons.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        gvIcons.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(ChangeAvatarForAppContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setSuggestIcons(List<String> iconList) {
        // A null or empty list is ignored, so the grid keeps whatever it showed before.
        if (iconList != null && iconList.size() > 0) {
            // initView normally sets mAdapter already. This branch builds and wires a fresh
            // adapter only when it is null.
            if (mAdapter == null) {
                mAdapter = new PluginIconAdapter(this, iconList);
                gvIcons.setAdapter(mAdapter);
                gvIcons.setOnItemClickListener(this);

            } else {
                mAdapter.setData(iconList);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemClick(parent, view, position, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after base teardown. Clearing the references means nothing in this
        // activity keeps them afterwards.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        mAdapter = null;

    }
}
