/*
 * Runs colleague search by job title over a locally stored company tree. loadData fills mNodeList
 * on an IO thread. Each new key then filters that tree on a single-thread executor and hands the
 * result to the view on the main thread. Tapping a result's actions either saves the staff member
 * to the device contacts or opens an operation frame. Saving may wait for a permission grant, so
 * the chosen item's feed id, avatar bytes and row view are kept in fields until savePhone or
 * handleActivityResult uses them. onDestroyPresenter ends it all, and the presenter must not be
 * used afterwards.
 */
package com.syvero.companycontact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.CompanyContactColleagueSearchContract;
import com.syvero.companycontact.contract.ICompanyContactColleagueDBModel;
import com.syvero.companycontact.model.CompanyContactColleagueDBModel;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.companycontact.util.CompanyContactBusinessUtil;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyContactColleagueSearchPresenter implements CompanyContactColleagueSearchContract.Presenter {

    private Context mContext;
    private CompanyContactColleagueSearchContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Replaced as a whole by loadTreeColleague rather than edited. A search that runs before
     * loading finishes sees the empty list and shows the empty view.
     */
    List<Node> mNodeList = new ArrayList<>();

    private String mSearchKey;
    /**
     * One thread runs searches strictly in the order typed, so an older search never overlaps a
     * newer one.
     */
    private final ExecutorService mSearchExecutor = Executors.newSingleThreadExecutor();

    private View mParentView;
    private byte[] mPhotoByte;
    private String mPhoneFeedId;

    public CompanyContactColleagueSearchPresenter(CompanyContactColleagueSearchContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setAddTextChangedListener(String text) {
        // Empty text and a repeat of the current key are ignored. Clearing the field therefore
        // keeps the last results instead of searching.
        if(!TextUtils.isEmpty(text) && !text.equals(mSearchKey)) {
            this.mSearchKey = text;
            searchData();
        }
    }

    private void searchData() {
        // Captured so the filter below can compare the key this search used with whatever
        // mSearchKey holds by then. Example: typing "Li" then "Lin" runs both searches, but the
        // "Li" result is dropped because mSearchKey is already "Lin".
        final String searchKey = mSearchKey;
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                // Searches run one at a time, each with the key it was started for.
                subscriber.onNext(getSearchData(searchKey));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.from(mSearchExecutor)).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Node>, Boolean>() {
                    @Override
                    public Boolean call(List<Node> companyBeen) {
                        // Drops the result if the presenter was destroyed while the search ran,
                        // since onDestroyPresenter nulls mView, or if a newer key was typed since.
                        return mView != null && searchKey.equals(mSearchKey);
                    }
                })
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> companyBeen) {
                        // getSearchData returns null when no tree is loaded and an empty list when
                        // nothing matched; both show the empty view.
                        if (companyBeen == null || companyBeen.size() == 0){
                            mView.showEmptyView();
                        } else {
                            // Equal to searchKey here, because the filter passed only matching
                            // keys.
                            mView.showDataView(companyBeen,mSearchKey);
                        }
                    }
                });
    }

    /**
     * Builds a new, pruned tree using a case-sensitive substring match on staff titles. Companies
     * get new level-1 wrappers and departments new level-2 wrappers. Matching staff nodes are
     * reused, not copied, and their parent is reassigned to the wrapper. Example: company A holds
     * staff "Wang Li" and department D with "Li Ming" and "Zhao". Key "Li" yields A' holding Wang
     * Li and D', and D' holds Li Ming. Companies and departments with no match are left out.
     */
    private List<Node> getSearchData(String searchKey) {
        List<Node> tempCompanyList = null;
        //有公司数据才进行遍历，没有公司数据返回null
        if (mNodeList != null && mNodeList.size() != 0) {
            tempCompanyList = new ArrayList<>();
            for (Node companyBean : mNodeList) {
                Node tempCompany = new Node();
                tempCompany.setLevel(1);
                tempCompany.setName(companyBean.getName());
                List<Node> departmentBeanList = companyBean.getChildren();
                if (departmentBeanList != null && departmentBeanList.size() > 0) {
                    for (Node departmentBean : departmentBeanList) {
                        // A child with staff data is a person placed directly under the company.
                        // Any other child is treated as a department whose children are all read
                        // as staff.
                        if (departmentBean.getStaff() != null) {
                            //二级是员工时判断title是否匹配，匹配直接放在临时公司里
                            String twoTitle = departmentBean.getStaff().getTitle();
                            if (!TextUtils.isEmpty(twoTitle) && twoTitle.contains(searchKey)) {
                                tempCompany.getChildren().add(departmentBean);
                                departmentBean.setParent(tempCompany);
                            }
                        } else {
                            //遍历二级部门里的员工
                            List<Node> staffList = departmentBean.getChildren();
                            Node tempDepartment = new Node();
                            tempDepartment.setLevel(2);
                            tempDepartment.setName(departmentBean.getName());
                            if (staffList != null && staffList.size() > 0) {
                                for (Node staff : staffList) {
                                    String threeTitle = staff.getStaff().getTitle();
                                    if (!TextUtils.isEmpty(threeTitle) && threeTitle.contains(searchKey)) {
                                        tempDepartment.getChildren().add(staff);
                                        staff.setParent(tempDepartment);
                                    }
                                }
                            }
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
        }
        return tempCompanyList;
    }

    @Override
    public void setSelectedListItem(TNPStaffCardItem child) {
        FrameModuleRouter frameRouter = new FrameModuleRouter();
        // The cast requires the view's Context to be an Activity. "同事搜索" is passed as the title of
        // the screen the frame was opened from.
        frameRouter.openFrame((Activity) mContext, child.getMyFeedId(), child.getFeedId(), "同事搜索");
    }

    @Override
    public void setStaffSavePhone(Object obj, int childPosition,View view) {
        TNPStaffCardItem staffCardItem = (TNPStaffCardItem) obj;
        // Position 0 saves the contact and position 1 opens the operation frame; other positions
        // do nothing.
        if (0 == childPosition){
            //保存手机号到系统通讯录
            mPhoneFeedId = staffCardItem.getFeedId();
            if(!TextUtils.isEmpty(staffCardItem.getAvatarId())) {
                ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                // Avatar bytes are taken from the image already drawn in the row, and only when
                // the item has an avatar id.
                mPhotoByte = ComapnyContactUtil.getImageByte(imageView);
            } else {
                mPhotoByte = null;
            }

            // A non-null row view is the signal savePhone checks before saving, so it is set only
            // after the feed id and photo are stored.
            mParentView = view;

            if (PermissionsMgr.getInstance().hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
                savePhone();
            } else {
                ((BaseTitleActivity)mView.getContext()).requestPermissions(Manifest.permission.READ_CONTACTS);
            }
        } else if (1 == childPosition) {
            FrameOperateBean operaterBean = new FrameOperateBean(2, staffCardItem.getFeedId(),
                    staffCardItem.getMyFeedId(), staffCardItem.getTitle(),
                    mContext.getResources().getString(R.string.company_contact_commun), "1");
            if (!TextUtils.isEmpty(staffCardItem.getAvatarId())) {
                ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                operaterBean.setAvatarByte(ComapnyContactUtil.getImageByte(imageView));
            }
            FrameModuleRouter frameRouter = new FrameModuleRouter();
            frameRouter.openFrameOperator((Activity) mContext, operaterBean, 1);
        }
    }

    @Override
    public void loadData(String companyFeedId) {
        // An empty id or "-1" always loads the tree. Any other id loads it only for card type "3";
        // otherwise mNodeList stays empty and every search shows the empty view.
        if(TextUtils.isEmpty(companyFeedId) || "-1".equals(companyFeedId)) {
            loadTreeColleague();
        } else {
            FeedModuleRouter feedRouter = new FeedModuleRouter();
            String cardType = feedRouter.getCardType(companyFeedId);
            if("3".equals(cardType)) {
                loadTreeColleague();
            }
        }
    }

    private void loadTreeColleague() {
        // Emits nothing; its only effect is replacing mNodeList with the database tree off the
        // main thread.
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                ICompanyContactColleagueDBModel colleagueDBModel = new CompanyContactColleagueDBModel();
                mNodeList = colleagueDBModel.getColleagueNodeList();
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    @Override
    public void onDestroyPresenter() {
        if(mSubscriptions != null) {
            // Cancels pending contact saves, which are the only subscriptions added to this
            // composite.
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        // shutdown stops new searches from being queued, and nulling mView makes the filter drop
        // any search still running.
        mSearchExecutor.shutdown();
        mView = null;
        mContext = null;
    }

    @Override
    public void savePhone() {
        if(mParentView == null) {
            return;
        }
        // The AddressBookBean is built off the main thread from the stored photo and feed id. It
        // is then handed to the router on the main thread together with the row view.
        Subscription subscribe = new CompanyContactBusinessUtil().savePhone(mPhotoByte,mPhoneFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressBookBean>() {
                    @Override
                    public void call(AddressBookBean bean) {
                        new AddressBookModuleRouter().saveAddressBook((Activity) mContext, mParentView, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful result for request 10006 redoes the save. It rebuilds the bean from
        // the stored fields and opens the system contact screen with the returned data.
        if (10006 == requestCode
                && Activity.RESULT_OK == resultCode) {
            Subscription subscribe = new CompanyContactBusinessUtil().savePhone(mPhotoByte,mPhoneFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AddressBookBean>() {
                        @Override
                        public void call(AddressBookBean bean) {
                            new AddressBookModuleRouter().openSystemContact((Activity) mContext,data, bean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are logged under the "contact" tag instead of being shown
                            // to the user.
                            ToonLog.log_e("contact",throwable.getMessage());
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }
}
