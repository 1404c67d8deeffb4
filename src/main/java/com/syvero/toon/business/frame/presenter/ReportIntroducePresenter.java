/*
 * Drives the report-detail screen: it gathers evidence images and chosen chat messages, checks
 * them against the report type, uploads the images and submits the report. Images come back
 * through onActivityResult and pass through setReportImageFromLocal, which may compress them
 * before handing them to the view. onRightButtonClick validates, then upDateImage uploads each
 * image on a pool thread and counts the callbacks on the UI thread. Once every callback has
 * arrived, submitReport serializes the bean that fits the type and submit sends it. introduceBean,
 * trendsReportBean, imageList and pics are shared across these steps, and onDestroyPresenter nulls
 * them and the view so late callbacks stop.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.syvero.frame.R;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.frame.adapter.ReportIntroduceAdapter;
import com.syvero.toon.business.frame.bean.ReportBean;
import com.syvero.toon.business.frame.bean.ReportImageSource;
import com.syvero.toon.business.frame.bean.ReportIntroduceBean;
import com.syvero.toon.business.frame.bean.TNPFeedGroupChat;
import com.syvero.toon.business.frame.bean.TNPReportInputForm;
import com.syvero.toon.business.frame.bean.TrendsReportBean;
import com.syvero.toon.business.frame.contract.ReportIntroduceContract;
import com.syvero.toon.business.frame.model.ReportModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.router.ImageModuleRouterFrame;
import com.syvero.toon.router.MessageModuleRouterFrame;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class ReportIntroducePresenter implements ReportIntroduceContract.Presenter {
    /**
     * Request code for the chat-message picker; its result is handled by the CHOOSE_CHAT_REPORT
     * branch of onActivityResult.
     */
    private static final int CHOOSE_CHAT_REPORT = 1000;
    /**
     * Local images chosen for the report; setReportImageFromLocal appends to it and pushes the
     * whole list to the view each time.
     */
    private List<ReportImageSource> imageList;
    /**
     * Holds the ids, type and reason from the constructor, plus the chat report bean that the
     * picker result and the image uploads fill in.
     */
    private ReportIntroduceBean introduceBean;
    private ReportIntroduceContract.View myView;
    /**
     * Non-null only when the constructor received a HashMap; uploads then store their URLs here,
     * and submitReport sends it for types outside 1 to 4.
     */
    private TrendsReportBean trendsReportBean;
    /**
     * Decoded-size limit of 32 MiB (33,554,432 bytes) that decides whether a picked image must be
     * compressed before use.
     */
    private static final int PIC_SIZE = 32 * 1024 * 1024;


    /**
     * Intent extra key under which the chat picker returns its report bean as JSON.
     */
    public static final String REPORT_BEAN = "reportBean";

    /**
     * Set when at least one upload in the current round returned a public URL; reset at the start
     * of each round.
     */
    public boolean hasOneSuccess;

    public ReportIntroducePresenter(ReportIntroduceContract.View view, String userId, String myFeedId, String reportId,
                                    String type, String reasonId, Object reprotObject) {
        imageList = new ArrayList<>();
        trendsReportBean = null;
        hasOneSuccess = false;

        myView = view;
        introduceBean = new ReportIntroduceBean();
        introduceBean.setUserId(userId);
        introduceBean.setMyFeedId(myFeedId);
        introduceBean.setReportFeedId(reportId);
        introduceBean.setType(type);
        introduceBean.setReasonId(reasonId);
        //动态举报
        if (reprotObject != null && reprotObject instanceof HashMap) {
            @SuppressWarnings("unchecked")
            Map<String, String> map = (HashMap<String, String>) reprotObject;
            trendsReportBean = new TrendsReportBean();
            trendsReportBean.setContentId(map.get("contentId"));
            trendsReportBean.setRssId(map.get("rssId"));
            trendsReportBean.setTrendsId(map.get("trendsId"));
        }

        mSubscription = new CompositeSubscription();
    }

    /**
     * 根据举报的内容显示不同的界面
     */
    public void showViewWithType() {
        //需要根据type来设置单聊，群聊，组织，圈子显示不同的布局
        myView.showView(introduceBean.getType());
    }

    /**
     * 拍照可以选择图片
     */
    public void onTakePicButtonClick() {
        // The view's context is cast to Activity here and in the other navigation calls, so the
        // view must be hosted by an Activity.
        GetPhotoWay.getInstance().takePhoto((Activity) myView.getContext(), false, 1, 2);
    }

    public void onOpenChooseChatValue(View v) {
        int chatType;
        // Type "3" opens the chat picker with chat type 52 and every other type with 53; the
        // picked messages come back under CHOOSE_CHAT_REPORT.
        if (TextUtils.equals(introduceBean.getType(), "3")) {
            chatType = 52;
        } else {
            chatType = 53;
        }
        new MessageModuleRouterFrame().openChatReport((Activity) myView.getContext(), introduceBean.getMyFeedId(),
                introduceBean.getReportFeedId(), chatType, CHOOSE_CHAT_REPORT);
    }

    public void onOpenChooseImageValue(ReportIntroduceAdapter adapter) {
        // The last grid cell acts as the add slot (see onGridViewItemClick), so a count under 10
        // means fewer than nine images and room for another.
        if (adapter.getCount() < 10) {
            //弹出框直接写死
            myView.showDialogChooseImage();
        } else {
            //提示最多只能选9张
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }
    }

    public void onPictureButtonClick(ReportIntroduceAdapter adapter) {
        // Remaining slots: 4 cells (3 images plus the add cell) give 10 - 4 = 6; 9 cells give 1,
        // the only case where the boolean argument is true; a null adapter or a full grid falls
        // back to 9.
        int pictureSize = 9;
        if (adapter != null && adapter.getCount() < 10) {
            pictureSize = 10 - adapter.getCount();
        }
        new ImageModuleRouterFrame().openActivity((Activity) myView.getContext(), pictureSize == 1, pictureSize, 1);
    }

    public void onGridViewItemClick(ReportIntroduceAdapter adapter, View view, int position, long id) {
        //点击最后一项添加图片
        if (position == adapter.getCount() - 1 && adapter.getCount() < 10) {
            myView.showDialogChooseImage();
        } else if (adapter.getCount() >= 0 && position < adapter.getCount() - 1) {
            //点击某个图片查看大图
            new ImageModuleRouterFrame().openBigIcon((Activity) myView.getContext(), "file://" + adapter.getData().get(position).getImageSourceURL());
        } else if (adapter.getCount() >= 10) {
            //提示最多只能选9张
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }
    }

    public void onDeleteImageClick(ReportIntroduceAdapter adapter, int position) {
        // Removes the image from the adapter's own list, then re-pushes the count, the data and
        // the right-button state so the view stays in step.
        adapter.getData().remove(position);
        myView.showImgSourceNumber(adapter.getCount());
        myView.setAdapterData(adapter.getData());
        myView.isShowRightButton(introduceBean.getType());
    }

    /**
     * 提交举报
     */
    public void onRightButtonClick(final ReportIntroduceAdapter adapter, final String reportValue) {
        // Banned words are rejected before any other check or upload, with the same
        // setDelPic(TRUE) call the other failure paths make.
        if (StringMatchUtil.isIllegalWord(reportValue)) {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_edit_error));
            myView.setDelPic(Boolean.TRUE);
            return;
        }
        boolean isPass = checkInputValue(adapter);
        if (isPass) {
            // The loading dialog opens before uploads start; submit's callbacks close it, or
            // upDateImage does when no upload succeeds.
            myView.showLoadingDialog(false);
            // Uploading starts off the UI thread; the upload callbacks post their work back to the
            // UI thread.
            ThreadPool.execute(new Runnable() {
                public void run() {
                    upDateImage(adapter, reportValue);
                }
            });
        }
    }

    /**
     * Callback count and collected public URLs for the current upload round, reset by upDateImage
     * and then updated inside callbacks that run on the UI thread.
     */
    private int number;
    private List<String> pics;
    /**
     * Uploads each image that has a non-empty local path and submits once all callbacks are in;
     * with one cell or none (only the add cell) the report goes out without images.
     */
    public void upDateImage(final ReportIntroduceAdapter adapter, final String reportValue) {
        if (adapter.getCount() > 1) {
            final List<ReportImageSource> images = adapter.getData();
            pics = new ArrayList<>();
            hasOneSuccess = false;
            number = 0;
            // Each upload reports back through onSuccess or onFail, and number counts both, so
            // whichever callback arrives last decides the outcome.
            for (ReportImageSource imageSource : images) {
                if (!TextUtils.isEmpty(imageSource.getImageSourceURL())) {
                    UpDownManager.getInstance().upload(UpDownManager.newUpInfo(imageSource.getImageSourceURL(), "organizationAvatar", false, new UpCallback<TNPRtnUploadReq>() {
                        @Override
                        public void onSuccess(final TNPRtnUploadReq result) {
                            if (myView != null) {
                                ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        number++;
                                        // A result without a public URL still counts toward number
                                        // but adds nothing to pics.
                                        if (result != null && !TextUtils.isEmpty(result.getPubUrl())) {
                                            hasOneSuccess = true;
                                            pics.add(result.getPubUrl());
                                            // Each success re-stores pics on the trends bean if
                                            // there is one; otherwise it goes on the chat report
                                            // bean, which is created here if none exists yet.
                                            if (trendsReportBean != null) {
                                                trendsReportBean.setPics(pics);
                                            } else {
                                                if (introduceBean.getReportBean() != null) {
                                                    introduceBean.getReportBean().setPics(pics);
                                                } else {
                                                    ReportBean reportBean = new ReportBean();
                                                    reportBean.setPics(pics);
                                                    introduceBean.setReportBean(reportBean);
                                                }
                                            }

                                        }
                                        // Example with 3 images of which 2 succeed: the third
                                        // callback makes number 3 and hasOneSuccess is true, so
                                        // the report is sent with 2 URLs. If all 3 fail, the
                                        // dialog closes and nothing is sent.
                                        if (number == images.size()) {
                                            if (hasOneSuccess) {
                                                submitReport(reportValue);
                                            } else {
                                                myView.dismissLoadingDialog();
                                                myView.setDelPic(Boolean.TRUE);
                                                myView.showToast(myView.getContext().getString(R.string.upload_image_error));
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String failLocalPath) {
                            if (myView != null) {
                                ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        number++;
                                        // A toast appears for each failed image, even when the
                                        // report is still submitted afterward.
                                        myView.showToast(myView.getContext().getString(R.string.upload_image_error));
                                        if (number == images.size()) {
                                            if (hasOneSuccess) {
                                                submitReport(reportValue);
                                            } else {
                                                myView.dismissLoadingDialog();
                                                myView.setDelPic(Boolean.TRUE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }));
                }
            }
        } else {
            submitReport(reportValue);
        }
    }

    /**
     * 检验输入的合法性
     */
    private boolean checkInputValue(ReportIntroduceAdapter adapterData) {
        // Only types 3 and 4 require at least one chosen chat message and a non-empty image list;
        // any other type passes at once.
        if (introduceBean.getType().equals("3") || introduceBean.getType().equals("4")) {
            if (introduceBean.getReportBean() == null || introduceBean.getReportBean().getWords() == null || introduceBean.getReportBean().getWords().size() == 0) {
                myView.showToast(myView.getContext().getString(R.string.tnc_report_chat_words));
                myView.setDelPic(Boolean.TRUE);
                return false;
            }
            List<ReportImageSource> imageList = adapterData.getData();
            if (imageList == null || imageList.size() == 0) {
                myView.showToast(myView.getContext().getString(R.string.tnc_report_chat_pics));
                myView.setDelPic(Boolean.TRUE);
                return false;
            }
        }
        return true;
    }

    /**
     * 提交举报
     */
    public void submitReport(final String reportValue) {
        // Stays empty when the type is outside 1 to 4 and there is no trends bean, so submit then
        // sends an empty contents string.
        String reportContents = "";
        if(introduceBean.getType().equals("1") || introduceBean.getType().equals("2") || introduceBean.getType().equals("3")){
            // Types 1 to 3 send the chat report bean with its feed id set to the reported id.
            introduceBean.getReportBean().setFeedId(introduceBean.getReportFeedId());
            reportContents = JsonConversionUtil.toJson(introduceBean.getReportBean());
        }else if(introduceBean.getType().equals("4")){
            // Type 4 first looks up the group-chat record for the reported id; when one is found,
            // its group type and id are copied into the bean, and the submission happens inside
            // this callback.
            new MessageModuleRouterFrame().getChatGroupDesByChatId(introduceBean.getReportFeedId(), new Resolve<TNPFeedGroupChat>() {
                @Override
                public void call(TNPFeedGroupChat result) {
                    if(result != null){
                        introduceBean.getReportBean().setGroupType(String.valueOf(result.getGroupType()));
                        introduceBean.getReportBean().setGroupId(result.getGroupId());
                    }
                    String  reportContents = JsonConversionUtil.toJson(introduceBean.getReportBean());
                    submit(reportContents, reportValue);
                }
            });
            // Returns so that the submit call at the end is not run as well; the callback submits
            // instead.
            return;
        } else {
            // Any other type sends the trends bean built in the constructor, if there is one.
            if (trendsReportBean != null) {
                reportContents = JsonConversionUtil.toJson(trendsReportBean);
            }
        }
        submit(reportContents, reportValue);
    }

    /**
     * Builds the request form from introduceBean and the serialized contents and hands it to
     * ReportModel. Both outcomes close the loading dialog and call setDelPic(TRUE), but only while
     * the view is still attached.
     */
    private void submit(String reportContents, String reportValue) {
        TNPReportInputForm input = new TNPReportInputForm();
        input.setUserId(introduceBean.getUserId());
        // For type 4 the reported id gets a "gc_" prefix, so 123 is sent as gc_123; other types
        // send it unchanged.
        if(TextUtils.equals(introduceBean.getType(),"4")){
            input.setReportFeedId("gc_" + introduceBean.getReportFeedId());
        }else {
            input.setReportFeedId(introduceBean.getReportFeedId());
        }
        input.setMyFeedId(introduceBean.getMyFeedId());
        input.setType(introduceBean.getType());
        input.setReasonId(introduceBean.getReasonId());
        input.setReportDesc(reportValue);
        input.setReportContents(reportContents);
        new ReportModel().submitReport(input, new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (myView != null) {
                    myView.setDelPic(Boolean.TRUE);
                    myView.dismissLoadingDialog();
                    //显示提交完成
                    myView.showDialogReportFinish();
                }
            }

            @Override
            public void onFail(int code) {
                if (myView != null) {
                    myView.dismissLoadingDialog();
                    myView.setDelPic(Boolean.TRUE);
                    // The failure toast uses the application context rather than the view's.
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), AppContextUtils.getAppContext().getString(R.string.net_error));
                }
            }
        });
    }


    /**
     * Reads only the pixel bounds of each path and estimates the decoded size at 4 bytes per
     * pixel. 4000 x 3000 gives 48,000,000 bytes, above PIC_SIZE, so that path goes to compression;
     * 3000 x 2000 gives 24,000,000 and is added directly. Direct images are added first and
     * compressed ones later, so the order can differ from the picked order.
     */
    private void setReportImageFromLocal(ArrayList<String> photos) {
        if (photos != null && photos.size() > 0) {
            boolean hasOneCompress = false;
            List<String> paths = new ArrayList<>();
            for (String imageUrl : photos
                    ) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUrl, options);
                int bitWidth = options.outWidth;
                int bitHeight = options.outHeight;
                if (bitWidth * bitHeight * 4 > PIC_SIZE) {//大于32M
                    hasOneCompress = true;
                    paths.add(imageUrl);
                    continue;
                }
                ReportImageSource imageSource = new ReportImageSource();
                imageSource.setImageSourceURL(imageUrl);
                imageList.add(imageSource);
            }

            // With nothing to compress, the list is shown at once; otherwise the display waits for
            // the compression callback.
            if (!hasOneCompress) {
                myView.showImageData(imageList);
                setUIView();
            } else {
                new NativeUtil().compressPaths(paths, new NativeUtil.onCompressListListener() {
                    @Override
                    public void compressed(List<NativeUtil.CompressEntity> list) {
                        // The presenter may have been destroyed during compression; in that case
                        // the results are dropped.
                        if (myView == null || imageList == null) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            for (NativeUtil.CompressEntity imageBean : list) {
                                // Entries without a compressed path are skipped, so an image whose
                                // compression produced no path is left out.
                                if (imageBean != null && !TextUtils.isEmpty(imageBean.getCompressedPath())) {
                                    ReportImageSource imageSource = new ReportImageSource();
                                    imageSource.setImageSourceURL(imageBean.getCompressedPath());
                                    imageList.add(imageSource);
                                }
                            }
                        }
                        ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (myView == null) {
                                    return;
                                }
                                myView.showImageData(imageList);
                                setUIView();
                            }
                        });

                    }
                });
            }

        } else {
            // An empty or null selection still refreshes the counts and the right-button state.
            setUIView();
        }
    }

    /**
     * Shows how many chat messages are chosen (0 when none) and refreshes the right button for the
     * current type.
     */
    private void setUIView() {
        //显示输入的来源个数
        int reportChatCount = 0;
        if (introduceBean.getReportBean() != null && introduceBean.getReportBean().getWords() != null) {
            reportChatCount = introduceBean.getReportBean().getWords().size();
        }
        myView.showSourceNumber(reportChatCount, introduceBean.getType());
        myView.isShowRightButton(introduceBean.getType());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each image branch turns its result into a list of local paths and passes it to
        // setReportImageFromLocal.
        switch (requestCode) {
            case 1:
                //来自相册
                if (data != null) {
                    ArrayList<String> photos = (ArrayList<String>) data
                            .getSerializableExtra("PHOTOS");
                    setReportImageFromLocal(photos);
                }
                break;
            case 2:
                //来自剪切后
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()
                                ) {
                            photos.add(imageUrlBean.getLocationUrl());
                        }
                        setReportImageFromLocal(photos);
                    }
                }
                break;
            case 3:
                //来自拍照后
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()
                                ) {
                            photos.add(imageUrlBean.getLocationUrl());
                        }
                        setReportImageFromLocal(photos);
                    }
                }
                break;
            // Fields from the picker's JSON are merged into the existing chat report bean only
            // when present, so an empty field keeps its earlier value. setUIView also runs when
            // data is null, but not when the JSON is empty or fails to parse.
            case CHOOSE_CHAT_REPORT:
                if (data != null) {
                    String reportJson = data.getStringExtra(REPORT_BEAN);
                    if (TextUtils.isEmpty(reportJson)) {
                        break;
                    }
                    ReportBean bean = JsonConversionUtil.fromJson(reportJson, ReportBean.class);
                    if (bean == null) {
                        break;
                    }
                    if (bean.getWords() != null) {
                        introduceBean.getReportBean().setWords(bean.getWords());
                    }
                    if (!TextUtils.isEmpty(bean.getFeedId())) {
                        introduceBean.getReportBean().setFeedId(bean.getFeedId());
                    }
                    if (!TextUtils.isEmpty(bean.getGroupId())) {
                        introduceBean.getReportBean().setGroupId(bean.getGroupId());
                    }
                    if (!TextUtils.isEmpty(bean.getGroupType())) {
                        introduceBean.getReportBean().setGroupType(bean.getGroupType());
                    }
                }
                setUIView();
                break;
        }
    }

    /**
     * The async callbacks test the nulled view so they stop touching the UI once the screen is
     * gone.
     */
    @Override
    public void onDestroyPresenter() {
        pics = null;
        myView = null;
        imageList = null;
        introduceBean = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Created in the constructor, then unsubscribed and dropped in onDestroyPresenter.
     */
    public CompositeSubscription mSubscription;
}
