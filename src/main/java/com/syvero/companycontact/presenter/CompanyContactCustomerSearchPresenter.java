/*
 * Presenter for customer search. loadData, for all feeds or card type "3", reads the customer node
 * tree from the database on an io thread into mNodeList and emits nothing. Each new non-empty key
 * runs a substring search over that tree on a single-thread executor, and a filter passes only the
 * result for the current key to a live view. The search builds a pruned copy of the tree, but
 * matched leaves are the original nodes re-parented onto the copy. Selecting an item opens either
 * a frame or an address-book detail, depending on its type.
 */
package com.syvero.companycontact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.contract.CompanyContactCustomerSearchContract;
import com.syvero.companycontact.model.CompanyContactCustomerDBModel;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.toon.bean.AddressBookBean;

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

public class CompanyContactCustomerSearchPresenter implements CompanyContactCustomerSearchContract.Presenter {

    private CompanyContactCustomerSearchContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Filled only by loadTreeColleague; until that finishes, or when loadData skips loading,
     * searches return null and show the empty view.
     */
    List<PublicNode<TNPCustomerCardItem>> mNodeList = new ArrayList<>();
    private String mSearchKey;
    /**
     * A single thread runs searches one at a time, in the order keys arrive.
     */
    private final ExecutorService mSearchExecutor = Executors.newSingleThreadExecutor();

    public CompanyContactCustomerSearchPresenter(CompanyContactCustomerSearchContract.View view) {
        this.mView = view;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setAddTextChangedListener(String s) {
        // Empty keys are ignored and the current results stay; repeating the same key does
        // nothing.
        if (!TextUtils.isEmpty(s)) {
            if(!s.equals(mSearchKey)){
                this.mSearchKey = s;
                searchData();         // to limit the number of search
            }
        }
    }

    private void searchData() {
        final String searchKey = mSearchKey;
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCustomerCardItem>>>(){
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCustomerCardItem>>> subscriber) {
                subscriber.onNext(getSearchData(searchKey));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.from(mSearchExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<PublicNode<TNPCustomerCardItem>>, Boolean>() {
                    @Override
                    public Boolean call(List<PublicNode<TNPCustomerCardItem>> companyBeen) {
                        return mView != null && searchKey.equals(mSearchKey);
                    }
                })
                .subscribe(new Action1<List<PublicNode<TNPCustomerCardItem>>>() {
                    @Override
                    public void call(List<PublicNode<TNPCustomerCardItem>> companyList) {
                        if(companyList == null || companyList.size() == 0){
                            mView.showEmptyView();
                        }
                        else {
                            mView.showDataView(companyList, mSearchKey);
                        }
                    }
                });
    }


    /**
     * 获取模糊查询结果
     */
    private List<PublicNode<TNPCustomerCardItem>> getSearchData(String searchKey) {
        List<PublicNode<TNPCustomerCardItem>> tempCompanyList;
        if(mNodeList == null || mNodeList.size() == 0){
            return null;
        }
        else {
            // Level-1 and level-2 nodes are fresh copies holding only matches. Matched leaves are
            // the original nodes, and their parent is changed to point at the copy.
            tempCompanyList = new ArrayList<>();
            //三级树
            for (PublicNode<TNPCustomerCardItem> companyBean : mNodeList) {
                //公司
                PublicNode<TNPCustomerCardItem> tempCompany = new PublicNode<>();
                tempCompany.setLevel(1);
                tempCompany.setName(companyBean.getName());
                List<PublicNode<TNPCustomerCardItem>> departmentBeanList = companyBean.getChildren();
                if (departmentBeanList != null && departmentBeanList.size() > 0) {
                    for (PublicNode<TNPCustomerCardItem> departmentBean : departmentBeanList) {
                        // A node with data directly under a company is a card matched on its title
                        // alone; a node without data is treated as a department whose children are
                        // searched.
                        if (departmentBean.getData() != null) { //部门的人
                            String twoTitle = departmentBean.getData().getTitle();
                            if (!TextUtils.isEmpty(twoTitle)) {
                                if (twoTitle.contains(searchKey)) {
                                    tempCompany.getChildren().add(departmentBean);
                                    departmentBean.setParent(tempCompany);
                                }
                            }
                        } else {
                            List<PublicNode<TNPCustomerCardItem>> staffList = departmentBean.getChildren();
                            PublicNode<TNPCustomerCardItem> tempDepartment = new PublicNode<>();
                            tempDepartment.setLevel(2);
                            tempDepartment.setName(departmentBean.getName());
                            if (staffList != null && staffList.size() > 0) {
                                for (PublicNode<TNPCustomerCardItem> staff : staffList) {
                                    String threeTitle;
                                    //泛名片
                                    if(!TextUtils.equals(staff.getData().getType(), "5")
                                            && !TextUtils.equals(staff.getData().getType(), "6")){
                                        threeTitle = staff.getData().getTitle();
                                        if (!TextUtils.isEmpty(staff.getData().getRemarkName())) {
                                            threeTitle = staff.getData().getRemarkName();
                                        } else if (!TextUtils.isEmpty(staff.getData().getCustRemarks())) {
                                            threeTitle = staff.getData().getCustRemarks();
                                        }
                                        //根据中文名筛选
                                        if ((!TextUtils.isEmpty(threeTitle) && threeTitle.contains(searchKey))
                                                || (!TextUtils.isEmpty(staff.getData().getCustRemarksPinyin()) &&
                                                staff.getData().getCustRemarksPinyin().contains(searchKey))) {
                                            tempDepartment.getChildren().add(staff);
                                            staff.setParent(tempDepartment);
                                        }
                                    }
                                    else { //手机联系人
                                        // Types "5" and "6" match on the customer name only.
                                        threeTitle = staff.getData().getCustName();
                                        //根据名字筛选
                                        if (!TextUtils.isEmpty(threeTitle) && threeTitle.contains(searchKey)){
                                            tempDepartment.getChildren().add(staff);
                                            staff.setParent(tempDepartment);
                                        }
                                    }
                                }
                            }
                            // Departments and companies without matches are dropped, so an empty
                            // result list means nothing matched.
                            if (tempDepartment.getChildren().size() > 0) {
                                tempCompany.getChildren().add(tempDepartment);
                                tempDepartment.setParent(tempCompany);
                            }
                        }
                    }
                }
                if (tempCompany.getChildren().size() > 0) {
                    tempCompanyList.add(tempCompany);
                }
            }
            return tempCompanyList;
        }
    }

    @Override
    public void setSelectedListItem(TNPCustomerCardItem child) {
        if(child != null){
            // Types "3" and "4" open a frame for the card; "5" and "6" open the address-book
            // detail with status "1" and "0" respectively. Other types and null do nothing.
            if(TextUtils.equals(child.getType(), "3")){
                openFrame(child);
            } else if(TextUtils.equals(child.getType(), "4")){
                openFrame(child);
            } else if(TextUtils.equals(child.getType(), "5")){
                openPhone("1", child.getCustPhone(), child.getCustName() != null ?child.getCustName():"");
            } else if(TextUtils.equals(child.getType(), "6")){
                openPhone("0", child.getCustPhone(), child.getCustName() != null ? child.getCustName():"");
            }
        }
    }

    /**
     * Builds a one-number entry and opens its address-book detail; the view's context is cast to
     * Activity, so it must be one.
     */
    private void openPhone(String status, String custPhone, String name){
        AddressBookBean addressBookBean = new AddressBookBean();
        addressBookBean.setStatus(status);
        List<String> phone = new ArrayList<>();
        phone.add(custPhone);
        addressBookBean.setPhoneList(phone);
        addressBookBean.setName(name);
        new AddressBookModuleRouter().openAddressBookDetail((Activity)mView.getContext(), addressBookBean, "客户");
    }

    private void openFrame(TNPCustomerCardItem cardItem) {
        new FrameModuleRouter().openFrame((Activity) mView.getContext(),
                cardItem.getMyFeedId(), cardItem.getFeedId(),
                mView.getContext().getResources().getString(com.syvero.companycontact.R.string.company_contact_customer_name));
    }

    @Override
    public void loadData(String feedId) {
        // All feeds or card type "3" load the tree; any other feed leaves mNodeList as it was.
        if(TextUtils.isEmpty(feedId) || "-1".equals(feedId)){
            loadTreeColleague();
        } else {
            String cardType = new FeedModuleRouter().getCardType(feedId);
            if("3".equals(cardType)){
                loadTreeColleague();
            }
        }
    }

    private void loadTreeColleague() {
        Observable.create(new Observable.OnSubscribe<List<PublicNode<TNPCustomerCardItem>>>(){
            @Override
            public void call(Subscriber<? super List<PublicNode<TNPCustomerCardItem>>> subscriber) {
                // Nothing is emitted; the tree is only stored in mNodeList, and later searches
                // read it on the search thread.
                CompanyContactCustomerDBModel model = new CompanyContactCustomerDBModel();
                mNodeList = model.getCustomerNodeList();
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        // Ends the search thread; mView set to null makes the search filter drop any result still
        // pending.
        mSearchExecutor.shutdown();
        mView = null;
    }
}
