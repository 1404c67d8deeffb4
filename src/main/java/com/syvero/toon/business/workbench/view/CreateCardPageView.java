/*
 * Last page of the workbench pager, with its own layout holding a list of card scenes. loadData
 * ignores its arguments and asks the presenter first to initialise and then to load scene data.
 * The presenter answers through showDataList and dismissLoading. mScenes mirrors the adapter row
 * for row, so a tapped position indexes straight into it to find the scene id handed to card
 * creation.
 */
package com.syvero.toon.business.workbench.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.R;
import com.syvero.toon.business.workbench.contact.CreateCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.presenter.CreateCardPresenter;
import com.syvero.toon.business.workbench.router.CardModuleRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Last workbench page: the card scenes to create a new card from; a tap opens card creation with
 * that scene.
 */
public class CreateCardPageView extends BasePageView implements CreateCardContract.View {
    private CreateCardContract.Presenter mPresenter;
    private ListView mSceneList;
    /**
     * Kept in the same order as the names given to the adapter; the click listener depends on that
     * match.
     */
    private List<SceneInfo> mScenes = new ArrayList<>();

    public CreateCardPageView(Context context, TextView headLeftTv, View headView, ImageView smallImage) {
        super(context, headLeftTv, headView, smallImage);
        mView = View.inflate(context, R.layout.view_workbench_create_card, null);
        mSceneList = (ListView) mView.findViewById(R.id.lv_workbench_scene);
        mSceneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requires the page to be built with an Activity context, since mContext is cast
                // here. The position is only valid while mScenes matches the list shown.
                new CardModuleRouter().openAgainCreateCard((Activity) mContext, mScenes.get(position).getSceneId(), 0);
            }
        });
        mPresenter = new CreateCardPresenter(this);
    }

    @Override
    public void loadData(String feedId, WorkbenchDismissCallBack loadFinishListener, boolean flag) {
        // Initialisation is asked for first, then loading, in this order.
        mPresenter.initSceneData();
        mPresenter.loadSceneData();
    }

    @Override
    public void showDataList(List<SceneInfo> list) {
        // Cleared before refilling so a second delivery replaces the scenes instead of appending
        // to them.
        mScenes.clear();
        List<String> names = new ArrayList<>();
        // A null list leaves both mScenes and the names empty, so an empty list is shown.
        if (list != null) {
            mScenes.addAll(list);
            for (SceneInfo scene : list) {
                names.add(scene.getSceneName());
            }
        }
        // A new ArrayAdapter is built each time, showing one scene name per row.
        mSceneList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void dismissLoading() {
        // Goes through the base helper, so it does nothing when the fragment is not attached.
        showHeadViewHide();
    }
}
