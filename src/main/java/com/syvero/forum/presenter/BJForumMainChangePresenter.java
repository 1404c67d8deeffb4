/*
 * Builds a fixed local list of forum entry items for the main forum page and stores it in the
 * inherited apps holder. Each item holds a display name and a drawable resource id written as
 * text; the third entry is added only when isInGroup() reports true, so the list has two or three
 * entries.
 */
package com.syvero.forum.presenter;

import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

public class BJForumMainChangePresenter extends ForumMainChangePresenter {

    public BJForumMainChangePresenter (IBaseView view) {
        super(view);
    }

    @Override
    public void initLocalAppData () {
        ToonLog.log_d("ForumMainNewPresenter", "assembleAppOther 本地固定");
        //表示获取本地应用数据完成并未获取广播接口数据
        getApp=16;

        ArrayList<ForumMainAppsItem> appList = new ArrayList<>();
        ForumMainAppsItem content1 = new ForumMainAppsItem();
        content1.setName("精华");
        // The icon is the resource id's decimal string, not a path, so readers must parse it back
        // to an int.
        content1.setIcon(String.valueOf(R.drawable.content_icon_forum_main_elite));
        appList.add(content1);

        ForumMainAppsItem content2 = new ForumMainAppsItem();
        content2.setName("达人榜");
        content2.setIcon(String.valueOf(R.drawable.content_icon_forum_main_daren));
        appList.add(content2);

        if (isInGroup()) {
            ForumMainAppsItem content3 = new ForumMainAppsItem();
            content3.setName("公告");
            content3.setIcon(String.valueOf(R.drawable.content_icon_forum_main_public));
            appList.add(content3);
        }

        // getApp is changed again only after the new list is stored, so code checking it finds the
        // list already set.
        mAppsInfo.setList(appList);
        getApp = 256;
    }
}
