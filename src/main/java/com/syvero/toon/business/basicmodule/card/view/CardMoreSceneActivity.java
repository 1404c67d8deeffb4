/*
 * Lists the available card scenes by name and opens card creation for the tapped scene.
 * CardMoreScenePresenter is built with the content view; initDataForActivity then sets up its
 * refresh receiver and requests the scene list, which comes back through showDataList. Activity
 * results and destruction are forwarded so the presenter can react and stop its work.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.basicmodule.card.contract.CardMoreSceneContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardMoreScenePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多场景: the card scenes to create another card from.
 */
public class CardMoreSceneActivity extends BaseTitleActivity implements CardMoreSceneContract.View {
    private CardMoreSceneContract.Presenter mPresenter;
    private ListView lvScenes;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes straight into it;
     * showDataList replaces both together.
     */
    private List<SceneInfo> mScenes = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_list, null);
        lvScenes = (ListView) view.findViewById(R.id.lv_card_list);
        lvScenes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the scene at the tapped position from mScenes, which matches the rows only
                // after showDataList has run; before that there are no rows to tap.
                mPresenter.openCreateCard(mScenes.get(position).getSceneId());
            }
        });
        mPresenter = new CardMoreScenePresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The receiver is set up before the first data request; both use the presenter built in
        // onCreateContentView.
        mPresenter.setRefreshReceiver();
        mPresenter.getSceneData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showDataList(List<SceneInfo> sceneList) {
        // A null list is replaced with an empty one, so the loop and later taps see no rows
        // instead of failing.
        mScenes = sceneList != null ? sceneList : new ArrayList<SceneInfo>();
        List<String> names = new ArrayList<>();
        for (SceneInfo scene : mScenes) {
            names.add(scene.getSceneName());
        }
        lvScenes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
