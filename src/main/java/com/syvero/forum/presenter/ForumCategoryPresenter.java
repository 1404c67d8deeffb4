/*
 * Supplies the category list for a picker screen and returns the chosen category to the calling
 * activity. initData shows the categories ForumProvider already holds. When there are none, it
 * requests them through TNPForumService, stores them with CategoryService on a ThreadPool task,
 * and reads them back from the provider before passing them to the view. onNextPressed sends the
 * selection back under the "newType" extra with RESULT_OK and finishes.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.List;

public class ForumCategoryPresenter implements ForumCategoryContract.Presenter {
    private ForumCategoryContract.View mView;
    private List<TNPSubscribeCategory> mCategoryList;

    public ForumCategoryPresenter(ForumCategoryContract.View view) {
        this.mView = view;
    }

    private Activity getActivity(){
        return (Activity)mView.getContext();
    }

    @Override
    public void initData() {
        final ForumProvider provider = new ForumProvider();
        mCategoryList = provider.obtainGroupClassifyList();
        // The view is updated only for a non-empty list; a null view, as after onDestroyPresenter,
        // also sends the flow to the remote request.
        if (mCategoryList != null && mCategoryList.size() > 0 && mView != null){
            mView.setDataList(mCategoryList);
        }else {
            ToonCallback<GroupClassisyBean> toonCallback = new ToonCallback<GroupClassisyBean>() {
                @Override
                public void onSuccess(MetaBean metaBean, GroupClassisyBean groupClassisyBean) {
                    // Saving and re-reading run on a ThreadPool task; the list shown is the
                    // provider's stored copy, not the response itself.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (groupClassisyBean!=null){
                                List<TNPSpreadCategory> categories = groupClassisyBean.getList();
                                if (categories!=null) {
                                    CategoryService.getCategoryService().addOrUpdateCategoryClassify(categories);
                                    mCategoryList = provider.obtainGroupClassifyList();
                                    if (mCategoryList != null && mCategoryList.size() > 0 && mView != null) {
                                        mView.setDataList(mCategoryList);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFail(int code) {
                }
            };
            TNPForumService.getGroupClassifyCategory(null, toonCallback);
        }
    }

    @Override
    public void onNextPressed() {
        Intent intent = new Intent();
        // The view's selected category is passed back under "newType", and the activity finishes
        // right after the result is set.
        intent.putExtra("newType", mView.getSelectedCategory());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView=null;
        mCategoryList = null;
    }
}
