/*
 * Presents the add-or-edit link screen. initViewData fills the view either from a target uri (new
 * link) or from an existing registered-app record. It also seeds the addBean field with the
 * visibility status. setCardLinkStatus and onActivityResultAddLink send that status to the
 * visibility screen and store the returned value in addBean. setCommitButton checks the entered
 * name, copies addBean's status into the caller's bean, and passes it to commitData. commitData
 * sends a register or update request and finishes the activity with result 3047. After
 * onDestroyPresenter, the asynchronous callbacks skip their work because they check mView.
 */
package com.syvero.link.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.link.R;
import com.syvero.link.bean.LinkCardAddBean;
import com.syvero.link.contract.LinkCardAddContract;
import com.syvero.link.model.LinkModel;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.link.router.ContactRouter;
import com.syvero.link.router.FeedRouter;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkCardAddPresenter implements LinkCardAddContract.Presenter {
    private LinkCardAddContract.View mView;

    private LinkCardAddContract.Model mModel;

    /**
     * Holds only the visibility status in the code shown. This status has to outlive the
     * visibility screen round trip so that commit can send it.
     */
    private LinkCardAddBean addBean;
    private FeedRouter feedRouter;
    private ContactRouter contactRouter;

    public LinkCardAddPresenter(LinkCardAddContract.View view) {
        mView = view;
        mModel = new LinkModel();
        addBean = new LinkCardAddBean();
        feedRouter = new FeedRouter();
        contactRouter = new ContactRouter();

    }

    @Override
    public void initViewData(boolean isAdded, String feedId, String uri, String feedIcon, int pubStatus, String feedTitle, TNPGetListRegisterAppOutput mdata) {
        // New-link path, which runs only when a target uri is given. The avatar and name set here
        // are placeholders: initTnpView overwrites them if a contact or feed record is found.
        if (isAdded) {
            if (uri != null) {
                mView.showAvatar(uri, feedIcon);
                mView.showLinkVisibility(pubStatus);
                mView.showFriendName(feedTitle);
                ContactFeed contactFeedId = contactRouter.getContactFeed(feedId, uri);
                // A contact entry is preferred only when it has a remark name. Otherwise the plain
                // feed is looked up, and a null result is ignored inside initTnpView.
                if (contactFeedId != null && !TextUtils.isEmpty(contactFeedId.getRemarkName())) {
                    initTnpView(contactFeedId);
                } else {
                    TNPFeed tnpFeedId = feedRouter.getFeedById(uri);
                    initTnpView(tnpFeedId);
                }
                addBean.setPubStatus(pubStatus);
            }
        } else {
            if (mdata != null) {
                String uriId;
                // For an existing record, an empty console title means the visitor (sf) title,
                // icon and URL are shown. Otherwise the console fields are shown. In both cases
                // the feed id is taken from the chosen URL by AppOrLinkUtils.getUriContentData.
                if (TextUtils.isEmpty(mdata.getConsoleTitle())) {
                    uriId = AppOrLinkUtils.getUriContentData(mdata.getSfUrl());
                    mView.showAvatar(uriId, mdata.getSfIcon());
                    mView.showLinkName(mdata.getSfTitle());
                } else {
                    uriId = AppOrLinkUtils.getUriContentData(mdata.getConsoleUrl());
                    mView.showAvatar(uriId, mdata.getConsoleIcon());
                    mView.showLinkName(mdata.getConsoleTitle());
                }

                mView.showLinkVisibility(mdata.getPubStatus());
                ContactFeed contactFeedId = contactRouter.getContactFeed(feedId, uriId);
                if (contactFeedId != null && !TextUtils.isEmpty(contactFeedId.getRemarkName())) {
                    initTnpView(contactFeedId);
                } else {
                    TNPFeed feed = feedRouter.getFeedById(uriId);
                    if (feed != null) {
                        initTnpView(feed);
                    } else {
                        // On a local cache miss, the feed is fetched on the io scheduler and
                        // delivered on the main thread. Errors and completion are ignored, so the
                        // screen keeps the record's own avatar and name.
                        feedRouter.obtainFeed(uriId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(TNPFeed tnpFeed) {
                                // The fetch can finish after onDestroyPresenter has set mView to
                                // null, so the result is dropped in that case.
                                if (mView == null) return;
                                if (tnpFeed != null) {
                                    initTnpView(tnpFeed);
                                }
                            }
                        });
                    }

                }
                // Seeds the status that setCommitButton later copies into the submitted bean.
                addBean.setPubStatus(mdata.getPubStatus());
            }
        }
    }


    @Override
    public void setCommitButton(LinkCardAddBean bean) {
        //点击保存,验证数据,成功之后提交网络
        String newText = mView.getLinkNameText();
        // When checkPlugin rejects the text, nothing is committed and no event is logged.
        if (AppOrLinkUtils.checkPlugin(newText)) {
            bean.setFeedTitle(newText);
            // The status comes from the presenter's addBean, not from the passed bean. addBean is
            // where initViewData and onActivityResultAddLink store visibility changes.
            bean.setPubStatus(addBean.getPubStatus());
            commitData(bean);
            //埋点，设置名称和状态
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), addBean.getFeedId(), "1", "GZ0145", null,addBean.getFeedId(),"4");
        }
    }

    @Override
    public void onActivityResultAddLink(Intent data) {
        if (data != null && addBean != null && mView != null) {
            // A returned Intent without "visible_link" is treated as status 1.
            int linkVisibility = data.getIntExtra("visible_link", 1);
            addBean.setPubStatus(linkVisibility);
            mView.showLinkVisibility(linkVisibility);
        }
    }

    @Override
    public void setCardLinkStatus(String feedId) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0148", null,null,"4");
        // The view's context must be an Activity for this cast to work. Request code 34 identifies
        // the visibility screen's result.
        new OpenLinkAssist().openStatusLink((Activity) mView.getContext(), addBean.getPubStatus(), 34);
    }


    /**
     * Shows name, avatar, subtitle, sex icon and age for a feed. For the name, a ContactFeed's
     * non-empty remark name is used in preference to the feed title.
     */
    private void initTnpView(TNPFeed feedId) {
        if (feedId == null) return;
        if (feedId instanceof com.syvero.toon.router.provider.contact.ContactFeed) {
            com.syvero.toon.router.provider.contact.ContactFeed contactFeedId = (com.syvero.toon.router.provider.contact.ContactFeed) feedId;
            if (!TextUtils.isEmpty(contactFeedId.getRemarkName())) {
                mView.showFriendName(contactFeedId.getRemarkName());
            } else {
                mView.showFriendName(feedId.getTitle());
            }
        } else {
            mView.showFriendName(feedId.getTitle());
        }
        mView.showAvatar(feedId.getFeedId(), feedId.getAvatarId());
        //副标题
        if (!TextUtils.isEmpty(feedId.getSubtitle())) {
            mView.showFriendSubtitle(feedId.getSubtitle());
        }
        //性别
        if ("男".equals(feedId.getSex())) {
            mView.showSex(R.drawable.icon_sex_boy);
        } else if ("女".equals(feedId.getSex())) {
            mView.showSex(R.drawable.icon_sex_girl);
        } else {
            mView.showSex(0);
        }
        //显示年龄
        //生日
        if (!TextUtils.isEmpty(feedId.getBirthday())) {
            Calendar birthday = Calendar.getInstance();
            // Expects "yyyy-MM-dd", for example "1990-05-20". If parsing fails, the Calendar keeps
            // the current time, and that is what getAge receives.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = timeFormat.parse(feedId.getBirthday());
                birthday.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int age = BirthdayUtils.getAge(birthday);
            //年龄
            if (age == 0) {
                mView.showAge("");
            } else {
                mView.showAge(age + "");
            }
        } else {
            mView.showAge("");
        }
    }

    /**
     * The parameter shadows the addBean field. Every read below uses the bean passed from
     * setCommitButton, which carries the edited title plus the status copied from the field.
     */
    private void commitData(LinkCardAddBean addBean) {
        mView.showLoadingDialog(true);
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        //设置属性数据
        if (addBean.getmTNPGetListRegisterAppOutput() != null)
            input.setAppId("" + addBean.getmTNPGetListRegisterAppOutput().getAppId());
        if (addBean.getmTNPGetListRegisterAppOutput() != null)
            input.setAppRegisterId("" + addBean.getmTNPGetListRegisterAppOutput().getAppRegisterId());

        // A request carries either the personal feed id or the organisation's company id, never
        // both.
        if (addBean.getEntity() == null) {
            input.setFeedId(addBean.getFeedId());
        } else {
            input.setCompanyId("" + addBean.getEntity().getComId());
        }
        input.setRegisterType("2");//注册类型
        input.setLinkType("1");//链接类别
        // One title and one icon are copied to all four audiences: followers, fans, visitors and
        // the console.
        input.setAfTitle(addBean.getFeedTitle());//关注的标题(feed标题)	String
        input.setFfTitle(addBean.getFeedTitle());//粉丝的标题	String
        input.setSfTitle(addBean.getFeedTitle());//访客标题	String
        input.setConsoleTitle(addBean.getFeedTitle());//控制台标题（自己看到的标题）	String
        input.setAfIcon(addBean.getFeedIcon());//关注的图标(存feed图标)	String
        input.setFfIcon(addBean.getFeedIcon());//粉丝的图标	String
        input.setSfIcon(addBean.getFeedIcon());//访客的图标	String
        input.setConsoleIcon(addBean.getFeedIcon());//控制台图标	String

        // A scope of -3 means the scope is left out of the request entirely.
        if(addBean.getUseScope()!= -3){
            //使用范围
            input.setUseScope("" + addBean.getUseScope());
        }

        // One map is built from the uri and serialized into the same JSON for all four URL fields.
        Map<String, String> map = AppOrLinkUtils.setUriMapData("1", addBean.getUri());
        input.setAfUrl(JsonConversionUtil.toJson(map));//关注的url	String
        input.setFfUrl(JsonConversionUtil.toJson(map));//粉丝的url	String
        input.setSfUrl(JsonConversionUtil.toJson(map));//访客的url	String
        input.setConsoleUrl(JsonConversionUtil.toJson(map));//控制台url	String
        input.setPubStatus("" + addBean.getPubStatus());//可见范围


        // isAdd selects registerApp for a new link or updateApp for an existing one. Both
        // callbacks behave the same way.
        if (addBean.isAdd()) {
            //新增，请求网络
            mModel.registerApp(input, addBean.getEntity(), new ToonModelListener<TNPAddRegisterAppOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                    // Skips the UI work if the presenter was destroyed while the request was in
                    // flight.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        setResultData();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    }
                }
            });
        } else {
            //修改，请求网络
            ToonModelListener<Object> listener = new ToonModelListener<Object>() {
                @Override
                public void onSuccess(MetaBean meta, Object data) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        setResultData();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    }
                }
            };
            mModel.updateApp(input, addBean.getEntity(), listener);
        }

    }

    /**
     * Result code 3047 tells the launching screen that the save succeeded. The view's context must
     * be an Activity.
     */
    public void setResultData() {
        ((Activity) mView.getContext()).setResult(3047);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView is what makes the pending network and feed callbacks return early.
        addBean = null;
        mModel = null;
        mView = null;
    }

}
