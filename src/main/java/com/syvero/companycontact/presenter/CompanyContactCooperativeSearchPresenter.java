/*
 * Searches the locally stored cooperative tree as the user types and opens the chosen contact.
 * loadData gates on the feed's card type, like the list screen, and on an io thread copies the
 * database tree into mNodeList without reporting back. Each new non-empty key is matched on a
 * single-thread executor, so searches run one at a time in the order typed. The result is a pruned
 * copy of the tree, which the view shows unless a newer key or destroy has intervened.
 */
package com.syvero.companycontact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeSearchContract;
import com.syvero.companycontact.contract.ICompanyContactCooperativeDBModel;
import com.syvero.companycontact.model.CompanyContactCooperativeDBModel;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 合作搜索
 */

public class CompanyContactCooperativeSearchPresenter implements CompanyContactCooperativeSearchContract.Presenter {
    private CompanyContactCooperativeSearchContract.View mView;
    /**
     * Tree read from the database by loadTreeColleague; empty until that finishes, so an early
     * search returns null and shows the empty view.
     */
    List<PublicNode<TNPCooperativeCardItem>> mNodeList = new ArrayList<>();
    private CompositeSubscription mSubscriptions;
    /**
     * One thread runs searches one at a time in submission order; onDestroyPresenter shuts it
     * down.
     */
    private final ExecutorService mSearchExecutor = Executors.newSingleThreadExecutor();

    public CompanyContactCooperativeSearchPresenter(CompanyContactCooperativeSearchContract.View view) {
        this.mView = view;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * 搜索数据
     */
    private String mSearchKey;
    @Override
    public void setAddTextChangedListener(String key) {
        // Empty keys and a repeat of the last key are ignored, so the previous result stays on
        // screen.
        if(!TextUtils.isEmpty(key) &&!key.equals(mSearchKey)) {
            mSearchKey = key;
            searchData();
        }
    }

    @Override
    public void setSelectedListItem(TNPCooperativeCardItem child) {
        if (child != null) {
            // Opens the contact with its own feed id and the target feed id under a title from
            // resources; the view's context is cast to Activity.
            new FrameModuleRouter().openFrame((Activity) mView.getContext(), child.getMyFeedId(), child.getFeedId(), mView.getContext().getResources().getString(com.syvero.companycontact.R.string.company_contact_cooper_name));
        }
    }

    private void searchData() {
        final String searchKey = mSearchKey;
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCooperativeCardItem>>>() {
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCooperativeCardItem>>> subscriber) {
                subscriber.onNext(getSearchData(searchKey));
                subscriber.unsubscribe();
            }
        })  .subscribeOn(Schedulers.from(mSearchExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<PublicNode<TNPCooperativeCardItem>>, Boolean>() {
                    @Override
                    public Boolean call(List<PublicNode<TNPCooperativeCardItem>> companyBeen) {
                        // Drops results after destroy or when the user has typed a newer key since
                        // this search began.
                        return mView != null && searchKey.equals(mSearchKey);
                    }
                })
                .subscribe(new Action1<List<PublicNode<TNPCooperativeCardItem>>>() {
                    @Override
                    public void call(List<PublicNode<TNPCooperativeCardItem>> companyList) {
                        if (companyList == null || companyList.size() == 0) {
                            mView.showEmptyView();
                        } else {
                            mView.showDataView(companyList, mSearchKey);
                        }
                    }
                });
    }

    /**
     * Builds a new level-1 node per company holding only the matching branches; returns null when
     * no tree is loaded.
     */
    private List<PublicNode<TNPCooperativeCardItem>> getSearchData(String searchKey) {
        List<PublicNode<TNPCooperativeCardItem>> tempCompanyList = null;
        if (mNodeList!=null&&mNodeList.size()!=0){
            tempCompanyList = new ArrayList<>();
            for (PublicNode<TNPCooperativeCardItem> companyBean : mNodeList) {
                PublicNode<TNPCooperativeCardItem> tempCompany = new PublicNode<>();
                tempCompany.setLevel(1);
                tempCompany.setName(companyBean.getName());

                List<PublicNode<TNPCooperativeCardItem>> departmentBeanList = companyBean.getChildren();
                if (departmentBeanList != null && departmentBeanList.size() > 0) {
                    for (PublicNode<TNPCooperativeCardItem> departmentBean : departmentBeanList) {
                        // A department that carries data is a leaf and matches on its title by
                        // plain, case-sensitive substring.
                        if (departmentBean.getData() != null) {// 二级部门(无子部门)
                            String twoTitle = departmentBean.getData().getTitle();
                            if ((!TextUtils.isEmpty(twoTitle)&&twoTitle.contains(searchKey))){
                                tempCompany.getChildren().add(departmentBean);
                                // setParent re-parents the node taken from mNodeList onto the
                                // temporary copy.
                                departmentBean.setParent(tempCompany);
                            }
                        } else {// 二级部门(有子部门)
                            List<PublicNode<TNPCooperativeCardItem>> staffList = departmentBean.getChildren();
                            PublicNode<TNPCooperativeCardItem> tempDepartment = new PublicNode<>();
                            tempDepartment.setLevel(2);
                            tempDepartment.setName(departmentBean.getName());
                            if (staffList != null && staffList.size() > 0) {
                                for (PublicNode<TNPCooperativeCardItem> staff : staffList) {
                                    // Staff match on display name, chosen as remark name, then
                                    // part remarks, then title, or on part remarks pinyin
                                    // containing the key.
                                    String threeTitle = staff.getData().getTitle();
                                    if (!TextUtils.isEmpty(staff.getData().getRemarkName())) {
                                        threeTitle = staff.getData().getRemarkName();
                                    }else if(!TextUtils.isEmpty(staff.getData().getPartRemarks())){
                                        threeTitle = staff.getData().getPartRemarks();
                                    }
                                    if ((!TextUtils.isEmpty(threeTitle)&&threeTitle.contains(searchKey))||
                                            (!TextUtils.isEmpty(staff.getData().getPartRemarksPinyin())&&staff.getData().getPartRemarksPinyin().contains(searchKey))) {
                                        tempDepartment.getChildren().add(staff);
                                        staff.setParent(tempDepartment);
                                    }

                                }
                            }
                            // Departments and companies with no matches are dropped. Example: a
                            // company whose only department has staff "Li" and "Wang" yields, for
                            // key "Li", one company, one department and one staff node.
                            if (tempDepartment.getChildren().size() > 0) {
                                tempCompany.getChildren().add(tempDepartment);
                                tempDepartment.setParent(tempCompany);
                            }
                        }
                    }
                }
                if (tempCompany.getChildren().size() > 0){
                    tempCompanyList.add(tempCompany);
                }

            }
        }
        return tempCompanyList;
    }

    @Override
    public void loadData(String feedId) {
        // Any card type other than "3" loads nothing, so later searches find no tree.
        if (!TextUtils.isEmpty(feedId) && !"-1".equals(feedId)) {
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            String cardType = feedModuleRouter.getCardType(feedId);
            if ("3".equals(cardType)) {
                loadTreeColleague();
            }
        } else {
            loadTreeColleague();
        }
    }

    private void loadTreeColleague() {
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                //获取本地数据库数据源
                ICompanyContactCooperativeDBModel model = new CompanyContactCooperativeDBModel();
                // Replaces the tree in the background; nothing is emitted and no view is notified.
                mNodeList = model.getCooperativeNodeList();
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        if (mNodeList!=null){
            mNodeList.clear();
        }
        mNodeList = null;
        mSubscriptions = null;
        // Stops the search thread.
        mSearchExecutor.shutdown();
        mView = null;
    }
}
