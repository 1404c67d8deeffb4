/*
 * Contract for a contact chooser page that mixes recent conversations, search results and
 * sub-pages opened by feed id. The presenter loads data, searches, reacts to clicks on
 * conversations and search results, and opens other pages for a result. The view renders one mixed
 * list, search results, a choice area, an empty state and a loading dialog.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import android.app.Activity;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;
import java.util.Map;

//关于通讯录主题联系人的页面;
public interface ChatRecommendCardListContract {
    interface Presenter extends IBasePresenter {
        public void init(int chatType, String myFeedId, String talker);

        public void loadData(String friendId);

        public void setAddTextChangedListener(String searchKey, String friendId);

        /**
         * Unlike the other contracts, finishPage takes no feed id here.
         */
        public void finishPage();

        /**
         * A search-result click passes a userId alongside the bean.
         */
        void onSearchResultItemClickListener(ChatRecommendSearchBean contactsSearchBean, String userId);

        void onRecentConversationItemClickListener(RecentConversation contactsSearchBean);

        public void loadAddressBookData();

        /**
         * One opener hosts a BaseFragment subclass with a title, the other starts an Activity
         * subclass. Both take a request code so the started page can report back to the calling
         * Activity.
         */
        void openItemPage(Activity activity, String feedId, String title, int requestCode, Class<? extends BaseFragment> fragmentClass);

        void openItemPageActivity(Activity activity, String feedId, int requestCode, Class<? extends Activity> fragmentClass);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showChoiceView(boolean isShow);

        void showEmptyView(boolean isEmpty);

        void resetView();

        void showMyLoadingDialog(boolean isShow, String loadingText, Map<String, Object> map);
        /**
         * The list is typed List<Object> so one list can hold entries of more than one type, so
         * the view must check each element's type before binding it.
         */
        void showContactListView(List<Object> resultList);

        void showSearchDataView(List<ChatRecommendSearchBean> searchBeans, String keyword);

    }
}
