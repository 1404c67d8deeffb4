/*
 * Connects a rich-text editing screen to the publishing pipeline. It reads the editor content and
 * settings from an Intent, reshapes the block list for display, and opens the photo, location and
 * audience pickers. When the user publishes, it turns the finished blocks into a
 * TrendsAddContentInput. Publishing runs through a RichPublishUploadUtils instance whose
 * listeners, set in listenPublish, choose between a direct upload, handing JSON back to an H5
 * caller, or saving a draft after backing up local files. The config, audience choice, location,
 * block list and per-presenter publish id are shared by all these paths, and onDestroyPresenter
 * drops the view, after which the view-guarded methods only log and return.
 */
package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.BroadcastUtils;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.trends.R;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichEditContentBean;
import com.syvero.trends.bean.RichPublishUploadUtilBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsLocation;
import com.syvero.trends.config.RichEditConfig;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.IAddDraftBack;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.trends.util.CameraUtils;
import com.syvero.trends.util.RichPublishUploadUtils;
import com.syvero.trends.util.TrendsBackcupFileUtils;
import com.syvero.trends.view.CirclePhotoPreviewActivity;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Presenter half of RichEditContract; one instance serves one editor screen, and its mPublishId
 * stays fixed for that lifetime, so repeated publish attempts reuse the same sync token and draft
 * id.
 */
public class RichEditPresenter implements RichEditContract.Presenter {
    private final String tag = "RichEditPresenter";
    private RichEditContract.View mView;
    protected List<ContentBean> mDataList;
    private RichEditConfig config;
    /**
     * Editor mode from the "publish_type" extra: 1 offers photograph and album, while 0 offers a
     * quota-aware camera label and opens the camera through openRichCameraActivity.
     */
    private Integer editMode = 1;
    /**
     * Filled by onGetResourceBeanList and paired index by index with the backed-up paths in
     * backcupResource, so its order must match the path list's order.
     */
    private List<ContentBean> mResourceList;// 资源文件列表
    /**
     * Only read for source channel 1, where it becomes the 0/1 isTrendsSynchronized flag of the
     * publish input.
     */
    private boolean isTrendsSynchronized = false;
    /**
     * Built once per publish tap in stepExec and reused by the later callbacks, which may replace
     * its detail content on the H5 path or serialize it into a draft.
     */
    private TrendsAddContentInput mTrendsAddContentInput;
    private TrendsLocation mLocation;
    /**
     * Audience list taken from the content bean or from the authorize screen's result;
     * getAuthorFeedList turns it into the feed ids sent with the publish input.
     */
    private ArrayList<ContactHeadBean> mPermissionsList;
    private RichPublishUploadUtils mRichPublishUploadUtils;
    private final String mStrEmpty = "";
    private final int mNumberZero = 0;
    /**
     * These final ints with constant initializers are compile-time constants, which is what lets
     * openPhotoSelect use them as switch case labels.
     */
    private final int mPossition0 = 0;
    private final int mPossition1 = 1;
    /**
     * When true, checkAsynchronousPublishing returns false and the H5 path ends by handing the
     * serialized input back to the calling activity instead of broadcasting.
     */
    private boolean isCallFromH5 = false;// h5调用
    /**
     * Selectors for checkoutNullableException, whose switch compares these strings by value.
     */
    private final String VIEW_TAG = "view_tag";
    private final String CONFIG_TAG = "config_tag";
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    /**
     * Visibility code 1 to 5, matched in dealWithContentData to the authorize_* strings; stays 1
     * until content or the authorize screen sets another.
     */
    private Integer permissionType = 1;
    /**
     * Shared as the publish input's sync token, the draft uuid and the id passed to
     * TrendsBackcupFileUtils, which ties these three records together.
     */
    private String mPublishId;

    public RichEditPresenter(@NonNull RichEditContract.View view) {
        if (view == null) {
            // Fails at construction, because the view must receive setPresenter before anything
            // else runs.
            throw new RuntimeException(tag + " View is null");
        }
        mView = view;
        mView.setPresenter(this);
        // A default config is in place so later getters work even when initData finds no
        // "edit_config" extra.
        config = new RichEditConfig();
        // A random UUID with its hyphens removed, giving a 32-character hex string.
        mPublishId = StringUtils.remove(UUID.randomUUID().toString(), '-');
    }

    /**
     * 初始化数据入口
     *
     * @param intent
     */
    @Override
    public void initData(@NonNull Intent intent) {
        // Without extras, the constructor defaults stay: edit mode 1 and a fresh RichEditConfig.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        editMode = bundle.getInt("publish_type", 1);

        Serializable serializable = bundle.getSerializable("edit_config");
        if (serializable != null) {
            // The passed config replaces the default one, and the feed id below is written onto
            // whichever config is now active.
            config = (RichEditConfig) serializable;
        }

        String feedId = bundle.getString("feedId");

        if (!TextUtils.isEmpty(feedId)) {
            config.setVisitFeedId(feedId);
            String cardType = new FeedModuleRouter().getCardType(config.getVisitFeedId());
            // Card types "3" and "2" turn spreading off; any other card type, including null,
            // leaves the config's setting unchanged.
            if (TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2")) {
                config.setSpreadEnable(false);
            }
        }
        String contentStr = bundle.getString("edit_content");
        if (!TextUtils.isEmpty(contentStr)) {
            try {
                // Any exception here is caught and printed, including the RuntimeException for a
                // missing view and a JSON parse failure, so bad content leaves the editor empty
                // rather than crashing.
                checkoutNullableException(VIEW_TAG, tag + " initData view is null");
                RichEditContentBean bean = JsonConversionUtil.fromJson(contentStr, RichEditContentBean.class);
                mView.setRichEditContentBean(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理内容数据，整理后设置到界面。
     *
     * @param richEditContentBean
     */
    @Override
    public void dealWithContentData(@NonNull RichEditContentBean richEditContentBean) {
        // Nothing is shown when this is called with no view, including after onDestroyPresenter.
        if (mView == null || richEditContentBean == null) {
            ContentLog.log_d(tag, "dealWithContentData view is null");
            return;
        }
        // 先加载编辑内容
        List<ContentBean> list = richEditContentBean.getBeanList();
        if (list != null && list.size() > mPossition0) {
            ArrayList<ContentBean> datalist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ContentBean bean = list.get(i);
                if (bean == null) {//先对bean判空
                    continue;
                }
                Integer type = bean.getType();
                if (type == null) {//如果bean不为空，则对它的type判空
                    continue;
                }
                // Blocks are rebuilt so the list starts with a title and text pair. A title (type
                // 5) is kept only at index 0 with isAddTitle on. Text (type 0) at index 0 gets an
                // empty title before it. Each image or video (type 1 or 3) is followed by an empty
                // text block, and at index 0 also gets an empty title and text before it. Other
                // types and misplaced titles are dropped. Example: [image, text] becomes [title,
                // text, image, text, text], with the inserted blocks empty.
                if (type == 5
                        && config.isAddTitle()
                        && i == mPossition0) {
                    datalist.add(bean);
                } else if (type == 0) {
                    if (i == mPossition0) {
                        ContentBean titlebean = new ContentBean();
                        titlebean.setText(mStrEmpty);
                        titlebean.setType(5);
                        datalist.add(titlebean);
                    }
                    datalist.add(bean);
                } else if (type == 1
                        || type == 3) {
                    ContentBean titlebean = new ContentBean();
                    titlebean.setText(mStrEmpty);
                    titlebean.setType(5);
                    if (i == mPossition0) {
                        datalist.add(titlebean);
                        ContentBean textbean = new ContentBean();
                        textbean.setText(mStrEmpty);
                        textbean.setType(0);
                        datalist.add(textbean);
                    }
                    datalist.add(bean);
                    ContentBean textbean = new ContentBean();
                    textbean.setText(mStrEmpty);
                    textbean.setType(0);
                    datalist.add(textbean);
                }
            }
            // The view receives a new list; the bean's own list is left as it was.
            mView.setData(datalist);
        } else {
            // 处理编辑入口，如果没有内容主动触发,显示界面就自己触发
            mView.performFirsetFocus();
        }

        permissionType = richEditContentBean.getPermissionType();
        String permisson = "";
        // An unmatched code leaves the label empty, but the raw code is still passed to the view
        // below.
        switch (permissionType) {
            case 1: {
                permisson = mView.getContext().getResources().getString(R.string.authorize_public);
                break;
            }
            case 2: {
                permisson = mView.getContext().getResources().getString(R.string.authorize_private);
                break;
            }
            case 3: {
                permisson = mView.getContext().getResources().getString(R.string.authorize_friend);
                break;
            }
            case 4: {
                permisson = mView.getContext().getResources().getString(R.string.authorize_public_part);
                break;
            }
            case 5: {
                permisson = mView.getContext().getResources().getString(R.string.authorize_private_part);
                break;
            }
        }

        List<ContactHeadBean> lists = richEditContentBean.getFeedBeanList();
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Stored so the authorize screen opens with the current selection and so the publish input
        // can list its feed ids.
        mPermissionsList = (ArrayList<ContactHeadBean>) lists;

        mView.setPermisson(permisson, mPermissionsList, permissionType);

        // The location is replaced only when the bean carries one, so a location picked earlier
        // survives content that has none.
        TrendsLocation trendsLocation = richEditContentBean.getLocation();
        if (trendsLocation != null) {
            mLocation = trendsLocation;
            mView.setLocation(mLocation.getAddress());
        }
    }

    /**
     * 点击发表按钮
     *
     * @param beanList
     */
    @Override
    public void stepExec(@NonNull List<ContentBean> beanList) {
        if (mView == null) {
            ContentLog.log_d(tag, "stepExec view is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(tag, "stepExec config is null");
            return;
        }

        // Empty input is rejected with the data-error toast before any network or content check.
        if (beanList == null || beanList.size() == mNumberZero) {
            ContentLog.log_d(tag, "stepExec beanlist is null or size is 0");
            ToastUtil.showTextViewPrompt(R.string.trends_publish_data_error);
            return;
        }
        // Being offline is fatal only for direct publishing; when checkAsynchronousPublishing is
        // true, the flow continues offline because it ends in a local draft.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext()) && !checkAsynchronousPublishing()) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        // verify shows its own toast for unmet minimum counts; for other failures it only logs, so
        // the tap has no visible effect.
        if (!verify(beanList)) {
            return;
        }
        // The dialog is closed later by the listeners set in listenPublish, by the backup
        // callbacks, or by the draft callback in asynchronousPublishing.
        mView.showLoadingDialog(true);
        // The caller's list is kept by reference, so filterEmptyData, which runs while the input
        // is built, removes empty text and title blocks from that same list.
        mDataList = beanList;
        mTrendsAddContentInput = generateTrendsAddContentInput();

        generateRichPublishUploadUtils(mTrendsAddContentInput);
        if (mRichPublishUploadUtils == null) {
            ContentLog.log_d(tag, "stepExec mRichPublishUploadUtils is null");
            return;
        }

        // 异步发表
        if (checkAsynchronousPublishing() || isCallFromH5) {
            // Draft and H5 paths go through buildContentData rather than a full upload; the direct
            // path calls stepExec.
            mRichPublishUploadUtils.buildContentData();
        } else {
            // 正常发表
            mRichPublishUploadUtils.stepExec();
        }
    }

    /**
     * 显示底部工具栏
     */
    @Override
    public void showBottonTool() {
        if (mView == null) {
            return;
        }
        mView.showBottonTool();
    }

    /**
     * 隐藏底部工具栏
     */
    @Override
    public void hideBottonTool() {
        if (mView == null) {
            return;
        }
        mView.hideBottonTool();
    }

    @Override
    public boolean isEmojiOpen() {
        // Reports false when no view is attached.
        boolean isEmojiOpen = false;
        if (mView != null) {
            isEmojiOpen = mView.isEmojiOpen();
        } else {
            ContentLog.log_d(tag, "isEmojiOpen view is null");
        }
        return isEmojiOpen;
    }

    @Override
    public void setScrollVertically(boolean enable) {
        if (mView != null) {
            mView.setScrollVertically(enable);
        } else {
            ContentLog.log_d(tag, "setScrollVertically view is null");
        }
    }

    /**
     * 跳转到地图定位界面
     *
     * @param requestCode
     * @param requestType
     */
    @Override
    public void openMapLocation(int requestCode, int requestType) {
        if (mView != null) {
            MapModuleRouter router = new MapModuleRouter();
            // The view's context is cast to Activity here, so the view must live in an activity.
            router.openLocationMap((Activity) mView.getContext(), requestType, requestCode);
        } else {
            ContentLog.log_d(tag, "openMapLocation view is null");
        }
    }


    /**
     * 打开图片选择界面（选择相机或相册）
     */
    @Override
    public void openPhotoSelect() {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        final Context context = mView.getContext();
        // The labels depend on editMode and the remaining picture quota; see
        // generatePhotoOptionMenu.
        List<SpannableString> spannableStringsList = generatePhotoOptionMenu();

        List<String> menus = new ArrayList<>();
        // Blank labels are skipped, so menu positions count only the labels that remain.
        for (SpannableString spannableString : CommonUtils.nonNullList(spannableStringsList)) {
            if (!TextUtils.isEmpty(spannableString)) {
                menus.add(spannableString.toString());
            }

        }
        Map<Integer, String> mapDec = new HashMap<>();
        // In mode 0, when the first label is the shot text (a remaining quota of exactly 9), index
        // 0 gets the pic_video text as its description.
        if (editMode == 0 && TextUtils.equals(menus.get(mPossition0), mView.getContext().getResources().getString(R.string.shot))) {
            mapDec.put(mPossition0, mView.getContext().getResources().getString(R.string.pic_video));

        }

        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showOperateDialog((Activity) context, menus, null, 1, false, mapDec, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // A null index is ignored, and no picker opens.
                if (integer == null) {
                    return;
                }// 选择相机和相册
                checkoutNullableException(VIEW_TAG, tag + " openPhotoSelect view is null");
                checkoutNullableException(CONFIG_TAG, tag + " openPhotoSelect config is null");
                switch (integer.intValue()) {
                    // Index 0 is the camera entry in both modes.
                    case mPossition0:
                        if (editMode == 1) {
                            // If the camera cannot be used, a dialog offers to open the system
                            // application settings, which happens only when its callback reports
                            // 1.
                            if (CameraUtils.cameraIsCanUse()) {
                                GetPhotoWay.getInstance().takePhoto((Activity) context, 1, 0, 2);
                            } else {
                                if (mViewModuleRouter == null) {
                                    mViewModuleRouter = new ViewModuleRouter();
                                }
                                mViewModuleRouter.showDialog((Activity) context, "", context.getResources().getString(R.string.trends_publish_request_permission_camera), context.getResources().getString(R.string.trends_comment_del_confirm_leftbtn), context.getResources().getString(R.string.trends_comment_del_confirm_rightbtn), new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        if (integer == 1) {
                                            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                                        }
                                    }
                                });
                            }
                        } else if (editMode == 0) {
                            int pictureNum = mView.getPictureNum();
                            // Passes 0 as the isFrontCamera argument when the view has no pictures
                            // yet and 1 otherwise, with request code 768.
                            int isFrontCamera = pictureNum == 0 ? 0 : 1;
                            openRichCameraActivity(isFrontCamera, 768);
                        }

                        break;
                    case mPossition1:
                        if (config != null) {

                            if (config.getImage() == null) {
                                throw new RuntimeException(tag + " openPhotoSelect config.getImage is null");
                            }
                            if (config.getImage() != null) {
                                // Gallery quota is the configured maximum minus the type 1 media
                                // already in the editor; for example, a maximum of 9 with 4 images
                                // leaves 5 to pick, and a negative result throws.
                                int pictureNum = config.getImage().getCount_max()
                                        - mView.getMediaTypeCount(1);
                                if (pictureNum < 0) {
                                    throw new RuntimeException(tag + " openPhotoSelect pictureNum is negative");
                                }
                                GalleryActivity.openActivity((Activity) context, false,
                                        pictureNum, 1);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 打开图片预览界面
     *
     * @param items    数据源列表
     * @param position 当前索引
     */
    @Override
    public void openPhotoPreViewActivity(@NonNull List<ContentBean> items, int position) {
        if (mView == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity view is null");
            return;
        }
        if (items == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity items is null");
            return;
        }
        if (position < 0) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity position is negative");
            return;
        }

        List<ImageUrlBean> iBeans = new ArrayList<>();
        int size = items.size();
        int indext = 0;
        // Only type 1 blocks become preview items, and indext counts those before position, so
        // position maps to an index in the images-only list. Example: items [title, image, text,
        // image] with position 3 gives indext 1, the second image.
        for (int i = 0; i < size; i++) {
            int type = items.get(i).getType();
            if (type == 1) {
                if (i < position) {
                    indext++;
                }
                ImageUrlBean iBean = new ImageUrlBean();
                try {
                    // A non-numeric id leaves the image id unset, but the image is still added
                    // with its local path.
                    iBean.setImageId(Long.parseLong(items.get(i).getId()));
                } catch (Exception e) {
                    ContentLog.log_d(tag, "openPhotoPreViewActivity Long.parseLong error");
                    e.printStackTrace();
                }
                iBean.setLocationUrl(items.get(i).getLocalPath());
                iBeans.add(iBean);
            }
        }
        ImageUrlListBean imageUrlListBean = new ImageUrlListBean();
        imageUrlListBean.setImageUrlBeans(iBeans);
        Intent intent = new Intent(mView.getContext(), CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", imageUrlListBean);
        intent.putExtra("current_index", indext);
        intent.putExtra("photo_long_click_enable", false);
        intent.putExtra("picture_shownum", true);
        ((Activity) mView.getContext()).startActivityForResult(intent, 16);
    }

    /**
     * 检查可空对象
     * View 不为空，Config 也不能为空。
     *
     * @param tag
     * @param msg
     */
    private void checkoutNullableException(@NonNull String tag, @NonNull String msg) {
        // The parameter tag shadows the field, so the log line uses this.tag.
        if (tag == null || msg == null) {
            ContentLog.log_d(this.tag, "checkoutNullableException typeTag or exceptionMsg is null");
            return;
        }

        // An unknown selector passes silently; only VIEW_TAG and CONFIG_TAG can throw.
        switch (tag) {
            case VIEW_TAG:
                if (mView == null) {
                    throw new RuntimeException(msg);
                }
                break;
            case CONFIG_TAG:
                if (config == null) {
                    throw new RuntimeException(msg);
                }
                break;
        }
    }

    /**
     * 生成图片操作菜单
     *
     * @return
     */
    private List<SpannableString> generatePhotoOptionMenu() {
        // Returns null without a view, an empty list when editMode is neither 0 nor 1, and two
        // labels otherwise.
        List<SpannableString> list = null;
        if (mView == null || mView.getContext() == null) {
            return list;
        }
        checkoutNullableException(VIEW_TAG, tag + " generatePhotoOptionMenu view is null");
        checkoutNullableException(CONFIG_TAG, tag + " generatePhotoOptionMenu config is null");
        if (config.getImage() == null) {
            throw new RuntimeException(tag + " generatePhotoOptionMenu config.getImage is null");
        }
        list = new ArrayList<>();
        if (editMode == 1) {
            list.add(new SpannableString(mView.getContext().getString(R.string.photograph)));
            list.add(new SpannableString(mView.getContext().getString(R.string.group_selete_photo_from_the_album)));
        } else if (editMode == 0) {
            // 剩余可选图片数量
            int pictureNum = 0;
            if (config != null && config.getImage() != null) {
                // Remaining quota is the configured maximum minus the pictures already in the
                // view; a negative result throws.
                pictureNum = config.getImage().getCount_max() - mView.getPictureNum();
                if (pictureNum < 0) {
                    throw new RuntimeException(tag + " generatePhotoOptionMenu pictureNum is negative");
                }
            }
            SpannableString spannableString;
            // Exactly 9 remaining selects the shot label and any other count the photograph label;
            // openPhotoSelect compares against the same shot string when it attaches its
            // description.
            if (pictureNum == 9) {
                String photos = mView.getContext().getString(R.string.shot);
                spannableString = new SpannableString(photos);
            } else {
                String photos = mView.getContext().getString(R.string.photograph);
                spannableString = new SpannableString(photos);
            }
            list.add(spannableString);
            list.add(new SpannableString(mView.getContext().getString(R.string.group_selete_photo_from_the_album)));
        }


        return list;
    }

    /**
     * 校验数据
     */
    private boolean verify(@NonNull List<ContentBean> beanList) {
        // Returns true only when every block is non-null with a type, the image and map minimums
        // are met, at least one file or text block has content, and channel 1 has a non-empty
        // title.
        boolean res = false;

        if (beanList == null) {
            ContentLog.log_d(tag, "verify beanList is null");
            return res;
        }
        if (beanList.size() <= mNumberZero) {
            return res;
        }

        checkoutNullableException(CONFIG_TAG, tag + " verify config is null");

        int txtCount = 0;
        int imgCount = 0;
        int mapCount = 0;
        int audioCount = 0;
        int videoCount = 0;
        int titleCount = 0;
        // A single null block or null type rejects the whole list.
        for (ContentBean bean : beanList) {
            if (bean == null) {
                ContentLog.log_d(tag, "verify bean is null");
                return res;
            }
            Integer beanType = bean.getType();
            if (beanType == null) {
                ContentLog.log_d(tag, "verify beanType is null");
                return res;
            }
            switch (beanType) {
                case 5:
                    // Each type counts only when its payload is filled: text for title and text
                    // blocks, local path for image, audio and video, and image URL for map.
                    if (!TextUtils.isEmpty(bean.getText())) {
                        titleCount++;
                    }
                    break;
                case 0:
                    if (!TextUtils.isEmpty(bean.getText())) {
                        txtCount++;
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        imgCount++;
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        audioCount++;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(bean.getImageUrl())) {
                        mapCount++;
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        videoCount++;
                    }
                    break;
            }
        }

        // 图片数量检查
        if (config.isAddImage()) {
            if (config.getImage() == null) {
                throw new RuntimeException(tag + " verify config.img is null");
            }
            // Example: count_min of 1 with no filled image block shows the at-least prompt with
            // "1" and rejects the list.
            if (config.getImage().count_min > imgCount) {
                ToastUtil.showTextViewPrompt(String.format(AppContextUtils.getAppContext().getString(R.string.trends_publish_prompt_pic_atLeast), config.getImage().count_min + ""));
                return res;
            }
        }
        // 地图检查
        if (config.isAddMap()) {
            if (config.getMap() == null) {
                throw new RuntimeException(tag + " verify config.map is null");
            }
            if (config.getMap().count_min > mapCount) {
                ToastUtil.showTextViewPrompt(String.format(AppContextUtils.getAppContext().getString(R.string.trends_publish_prompt_map_atLeast), config.getMap().count_min + ""));
                return res;
            }
        }

        int fileNum = imgCount + mapCount + audioCount + videoCount;
        // A title alone does not pass, because title blocks are not counted as content here.
        if (fileNum == 0 && txtCount == 0) {
            ContentLog.log_d(tag, "没有有效的文字块内容");
            return res;
        }
        // Source channel 1 also needs a non-empty title; this failure is only logged.
        if (config.getSourceCannel() == 1
                && titleCount == 0) {
            ContentLog.log_d(tag, "发布帖子需要填写有效标题");
            return res;
        }
        return true;
    }

    /**
     * 生成RichPublishUploadUtils类
     */
    private void generateRichPublishUploadUtils(@NonNull TrendsAddContentInput addContentInput) {
        if (addContentInput == null) {
            throw new RuntimeException(tag + " generateRichPublishUploadUtils contentInput is null");
        }

        RichPublishUploadUtilBean bean = generatePublishBean(addContentInput);

        // The previous uploader gets onDestroy before it is replaced, and listeners are attached
        // only to the new one.
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.onDestroy();
        }
        mRichPublishUploadUtils = new RichPublishUploadUtils(bean);

        // 设置回调监听
        listenPublish();
    }

    /**
     * 监听回调
     */
    private void listenPublish() {
        if (mRichPublishUploadUtils == null) {
            ContentLog.log_d(tag, "listenPublish richPublishUploadUtils is null");
            return;
        }
        mRichPublishUploadUtils.setmRichPublishBuildContentInterface(new RichPublishUploadUtils.RichPublishBuildContentInterface() {
            @Override
            public void onGetUploadResourceList(List<String> strings) {
                // An empty resource list means nothing needs uploading: draft mode saves the draft
                // at once, and H5 mode closes the dialog and returns the input to the caller. In
                // direct mode neither branch runs.
                if (strings == null || strings.size() <= 0) {
                    if (checkAsynchronousPublishing()) {
                        asynchronousPublishing(mTrendsAddContentInput);
                    } else if (isCallFromH5) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        } else {
                            ContentLog.log_d(tag, "listenPublish onGetUploadResourceList view is null");
                        }

                        if (mTrendsAddContentInput != null) {
                            backToH5(mTrendsAddContentInput);
                        } else {
                            ContentLog.log_d(tag, "listenPublish onGetUploadResourceList mTrendsAddContentInput is null");
                        }
                    }
                } else {
                    // 有待上传资源：异步发表先备份，H5调用则直接上传
                    if (checkAsynchronousPublishing()) {
                        // Local files are copied first so the draft refers to backed-up paths;
                        // backcupResource then saves the draft once the copies succeed.
                        backcupResource(strings);
                    } else if (isCallFromH5) {
                        // H5 mode goes on to readyPublish; on that path, onUploadSuccess below is
                        // where uploaded content is returned to the caller.
                        mRichPublishUploadUtils.readyPublish();
                    }
                }
            }

            @Override
            public void onGetResourceBeanList(List<ContentBean> list) {
                if (list != null) {
                    // Kept for backcupResource, which rewrites these beans' paths by index.
                    mResourceList = list;
                }
            }
        });
        mRichPublishUploadUtils.setmRichPublishInterface(new RichPublishUploadUtils.RichPublishInterface() {

            @Override
            public void onPublishSuccess(String response) {
                if (mView != null) {

                    // The toast, dialog dismissal and publishSuccess run only while a view is
                    // attached, so a publish that finishes after onDestroyPresenter is only
                    // logged.
                    Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.trends_publish_success), Toast.LENGTH_SHORT).show();
                    mView.dismissLoadingDialog();
                    publishSuccess(response);//广播，继而刷新APP
                } else {
                    ContentLog.log_d(tag, "onPublishSuccess view is null");
                }

            }

            @Override
            public void onPublishError(Throwable e, TrendsAddContentInput input) {
                // 此处发表失败错误信息
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // RxError messages are shown as they are; an empty one falls back to the fail
                    // text followed by the error's numeric code.
                    if (e instanceof RxError) {
                        String message = ((RxError) e).getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = mView.getContext().getString(R.string.trends_publish_fail) + ((RxError) e).errorCode;
                        }
                        Toast.makeText(mView.getContext(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.trends_publish_fail), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    ContentLog.log_d(tag, "onPublishError view is null");
                }

            }

            @Override
            public void onMappingVideoError(Exception e) {

            }

            @Override
            public void onPublishCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                } else {
                    ContentLog.log_d(tag, "onPublishCompleted view is null");
                }
            }

            @Override
            public void onError(String errorDescription) {
                // Logs the description and shows the generic data-error toast without touching the
                // view.
                ToonLog.log_d(tag, errorDescription);
                ToastUtil.showTextViewPrompt(R.string.trends_publish_data_error);
            }
        });
        mRichPublishUploadUtils.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {
            @Override
            public void onUploadSuccess(List<ContentBean> dataList) {
                // Only H5 mode reacts: a non-empty uploaded list replaces the input's detail
                // content, then the serialized input goes back to the caller. Other modes rely on
                // the publish listener.
                if (isCallFromH5) {// H5调用
                    checkoutNullableException(VIEW_TAG, "onUploadSuccess view is null");
                    if (dataList != null && dataList.size() > mNumberZero && mTrendsAddContentInput != null) {
                        mTrendsAddContentInput.setDetailContent(dataList);
                        mView.dismissLoadingDialog();
                        backToH5(mTrendsAddContentInput);
                    }
                }
            }

            @Override
            public void onUploadError(Throwable e) {
                if (mView != null) {
                    // Upload failures close the dialog, and the presenter does not finish the
                    // activity.
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.rich_edit_prefix_file));
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onUplodaFail(String message, TrendsAddContentInput input) {
                // 如果失败提示message内容
                if (mView != null) {
                    ToastUtil.showTextViewPrompt(message);
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 打开权限设置页面
     */
    @Override
    public void openAuthorizeActivity(int permissionType) {
        // Request code 769 is the one onActivityResult reads the audience choice from, and the
        // current selection is passed in with it.
        TrendsAssist.openAuthorizeActivity((Activity) mView.getContext(), config.getVisitFeedId(), permissionType, mPermissionsList, 769);
    }

    /**
     * 通用的接收入口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView != null) {
            switch (requestCode) {
                case 769:
                    // Only a successful result with data updates the audience; the feed list is
                    // replaced only when the result carries one, so an absent list keeps the
                    // previous selection.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        permissionType = data.getIntExtra("permissionType", 1);
                        String permisson = data.getStringExtra("permission_title");
                        if (data.getSerializableExtra("feed_id_list") != null) {
                            mPermissionsList = (ArrayList<ContactHeadBean>) data.getSerializableExtra("feed_id_list");
                        }
                        mView.setPermisson(permisson, mPermissionsList, permissionType);
                        return;
                    }

                    break;
                case 771:
                    // Result code 1500 with data is read as a picked location: the view shows its
                    // content text and a new TrendsLocation replaces the stored one.
                    if (resultCode == 1500) {
                        if (data != null) {
                            PluginMapLocationBean locationBean = (PluginMapLocationBean) data
                                    .getSerializableExtra("mapLocationBean");
                            mView.setLocation(locationBean.getContent());

                            mLocation = new TrendsLocation();
                            mLocation.setAddress(locationBean.getContent());
                            mLocation.setLatitude(locationBean.getLatitude());
                            mLocation.setLongitude(locationBean.getLongitude());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void setLocation(TrendsLocation trendsLocation) {
        // Replaces the stored location without updating the view's label.
        mLocation = trendsLocation;
    }

    @Override
    public void setCallFromH5(boolean isFromH5) {
        // H5 mode also forces source channel 4, which drops the channel-1 title rule, the
        // basetitle addition and the channel-specific input fields.
        isCallFromH5 = isFromH5;
        if (config != null) {
            config.setSourceCannel(4);
        }
    }

    @Override
    public void setTrendsSynchronized(boolean isSynchronized) {
        this.isTrendsSynchronized = isSynchronized;
    }

    @Override
    public RichEditConfig getConfig() {
        return config;
    }

    /**
     * 打开相机入口
     */
    @Override
    public void openRichCameraActivity(int isFrontCamera, int requestCode) {
        if (mView == null) {
            ContentLog.log_d(tag, "openRichCameraActivity view is null");
            return;
        }
        mView.openCamera(isFrontCamera, requestCode);
    }

    /**
     * 播放视频
     */
    @Override
    public void openVideoPlayActivity(ContentBean bean, View view) {
        if (bean == null) {
            return;
        }
        if (mView == null) {
            ContentLog.log_d(tag, "openVideoPlayActivity view is null");
            return;
        }
        // Plays the block's resUrl and passes its imageUrl and the given view on to TrendsAssist.
        TrendsAssist.openTrendsVideoPlayActivity((Activity) mView.getContext(), bean.getResUrl(), bean.getImageUrl(), view);
    }

    /**
     * 键盘是否弹出
     */
    @Override
    public boolean getKeyboardPop() {
        boolean isOpen = false;
        if (mView != null) {
            isOpen = mView.getKeyboardPop();
        }
        return isOpen;
    }

    /**
     * 此处是可否发表
     */
    @Override
    public void setPublishEnable(boolean enable) {
        if (mView == null) {
            ContentLog.log_d(tag, "setPublishEnable view is null");
        } else {
            // The same flag is passed for both of the view's enable arguments.
            mView.setPublishEnable(enable, enable);
        }
    }


    @Override
    public void followScrollBotton() {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollBotton view is null");
        } else {
            mView.followScrollBotton();
        }
    }

    @Override
    public void followScroll(int currentPosition, long delayTime) {
        if (mView == null) {
            ContentLog.log_d(tag, "followScroll view is null");
        } else {
            mView.followScroll(currentPosition, delayTime);
        }
    }

    @Override
    public void followScrollCurrent(int currentPosition, int viewTop) {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollCurrent view is null");
        } else {
            mView.followScrollCurrent(currentPosition, viewTop);
        }
    }

    @Override
    public void clickEdtBlock(EditText editText, boolean isResponseBoardOpen) {
        if (mView != null) {
            mView.clickEdtBlock(editText, isResponseBoardOpen);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping the view first makes later callbacks take their view-null branches. The cleared
        // lists are the same objects handed in through stepExec and onGetResourceBeanList, so
        // their owners also see them emptied.
        mView = null;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mResourceList != null) {
            mResourceList.clear();
            mResourceList = null;
        }
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.onDestroy();
            mRichPublishUploadUtils = null;
        }
    }

    /**
     * Null or empty input yields an empty list, and null entries are skipped, so the result may be
     * shorter than the input.
     */
    private ArrayList<String> getAuthorFeedList(@NonNull ArrayList<ContactHeadBean> datalist) {
        ArrayList<String> strings = new ArrayList<>();
        if (datalist != null && datalist.size() > 0) {
            for (ContactHeadBean headBean : datalist) {
                if (headBean == null) {
                    ContentLog.log_d(tag, "getAuthorFeedList bean is null");
                    continue;
                }
                strings.add(headBean.getFeedId());
            }
        }
        return strings;
    }

    /**
     * 广播刷新界面
     */
    protected void publishSuccess(String response) {
        if (mView == null) {
            ContentLog.log_d(tag, "publishSuccess view is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(tag, "publishSuccess config is null");
            return;
        }
        // Without a visit feed id nothing is broadcast and the activity stays open.
        String feedId = config.getVisitFeedId();
        if (TextUtils.isEmpty(feedId)) {
            ContentLog.log_d(tag, "publishSuccess config.visitFeedId is null");
            return;
        }

        // The broadcast carries the feed id, the possibly extended response and the source
        // channel; the activity then closes with RESULT_OK.
        new BroadcastUtils().broadcastWithPublish(feedId, dealExtraResult(response), config.getSourceCannel());

        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * 修改发布请求结果参数
     *
     * @param response http请求返回结果
     * @return
     */
    protected String dealExtraResult(String response) {

        checkoutNullableException(CONFIG_TAG, tag + " dealExtraResult config is null");
        // Only channel 1 responses change. Unparseable text is replaced by a new object, so the
        // result then holds basetitle alone. Example: {"id":"7"} with first block text "Hello"
        // becomes {"id":"7","basetitle":"Hello"}.
        if (config.getSourceCannel() == 1
                && !TextUtils.isEmpty(response)) {

            JsonObject jsonObject;
            try {
                JsonElement element = new JsonParser().parse(response);
                jsonObject = element.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                jsonObject = new JsonObject();
            }
            // Uses the first block's text, which after filterEmptyData has removed an empty title
            // may be the text of another block.
            jsonObject.addProperty("basetitle", mDataList != null && mDataList.size() > mPossition0 ? mDataList.get(mPossition0).getText() : mStrEmpty);

            response = jsonObject.toString();
        }
        return response;

    }

    /**
     * 过滤空白掉的数据
     */
    private void filterEmptyData() {
        if (mDataList == null) {
            throw new RuntimeException(tag + " filterEmptyData mDataList is null");
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<ContentBean> remove = new ArrayList<>();
        for (ContentBean bean : mDataList) {
            // Only text and title blocks with empty text are dropped; media blocks stay whatever
            // their content.
            if ((bean.getType() == 0
                    || bean.getType() == 5)
                    && TextUtils.isEmpty(bean.getText())) {
                remove.add(bean);
            }
        }
        if (remove.size() > mNumberZero) {
            mDataList.removeAll(remove);
        }
    }

    /**
     * 返回h5提供方法
     *
     * @param input
     */
    private void backToH5(@NonNull TrendsAddContentInput input) {
        if (input == null || mView == null) {
            ContentLog.log_d(tag, "backToH5 input or view is null");
            return;
        }
        Intent mIntent = new Intent();
        // The whole input, including detail content, goes back as a JSON string under "result".
        String temp = JsonConversionUtil.toJson(input).toString();
        mIntent.putExtra("result", temp);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, mIntent);
        ((Activity) mView.getContext()).finish();

    }

    /**
     * 判断是否为异步
     *
     * @return
     */
    private boolean checkAsynchronousPublishing() {
        checkoutNullableException(CONFIG_TAG, tag + " checkAsynchronousPublishing config is null");
        // True only when drafts are supported, the call is not from H5, and the channel is 0 or 2;
        // because setCallFromH5 also sets channel 4, H5 mode fails two of these tests.
        return (TrendsServiceConfigUtil.isDraftSupport() && !isCallFromH5 && (config.getSourceCannel() == 0 || config.getSourceCannel() == 2));
    }

    /**
     * 生成上传生成器的入参类
     *
     * @param addContentInput
     * @return
     */
    private RichPublishUploadUtilBean generatePublishBean(TrendsAddContentInput addContentInput) {
        checkoutNullableException(CONFIG_TAG, tag + " generatePublishBean config is null");
        RichPublishUploadUtilBean bean = new RichPublishUploadUtilBean();

        // The uploader receives only the input and the source channel.
        bean.setmContentInput(addContentInput);
        bean.setmSourceCannel(config.getSourceCannel());

        return bean;
    }

    /**
     * 组建发表实体类
     *
     * @return
     */
    private TrendsAddContentInput generateTrendsAddContentInput() {
        checkoutNullableException(CONFIG_TAG, tag + " generateTrendsAddContentInput config is null");
        // Order matters here: empty text and title blocks are filtered out of mDataList before it
        // becomes the detail content, and that same list object is shared with the input.
        TrendsAddContentInput input = new TrendsAddContentInput();
        // 设置FeedId
        input.setFeedId(config.getVisitFeedId());
        // Document 内容
        filterEmptyData();
        if (mDataList == null) {
            throw new RuntimeException(tag + " generateTrendsAddContentInput mDataList is null");
        }
        input.setDetailContent(mDataList);
        // 权限ID
        input.setPermissionType(permissionType);
        // 权限对应的已选用户feedId
        input.setFeedIdList(getAuthorFeedList(mPermissionsList));
        // 编辑器模式
        input.setEditMode(editMode);

        // The same token is reused across publish attempts of this presenter and matches the draft
        // uuid set in asynchronousPublishing.
        input.setSyncToken(mPublishId);
        // 设置位置
        if (mLocation != null) {
            // The location travels as a JSON string of the TrendsLocation.
            input.setLocation(JsonConversionUtil.toJson(mLocation));
        }

        // 发表来源渠道不同，传入参数不同。
        switch (config.getSourceCannel()) {
            // Channel 1 adds the sync flag plus optional groupFeedId and classifyId from the
            // config extras; channel 3 adds topicId; other channels add nothing.
            case 1:// 趣贴类引用发表
                // 是否同步到动态
                input.setIsTrendsSynchronized(isTrendsSynchronized ? 1 : 0);
                if (config.getExtra() != null && config.getExtra().containsKey("groupFeedId")) {
                    input.setGroupFeedId(config.getExtra().get("groupFeedId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput groupFeedId is null");
                }
                // 设置分类ID
                if (config.getExtra() != null && config.getExtra().containsKey("classifyId")) {
                    input.setClassifyId(config.getExtra().get("classifyId"));
                }
                break;
            case 3:// 话题类引用发表
                if (config.getExtra() != null && config.getExtra().containsKey("topicId")) {
                    input.setTopicId(config.getExtra().get("topicId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput topicId is null");
                }
                break;
        }

        return input;
    }

    /**
     * 上传异步操作
     *
     * @param input
     */
    private void asynchronousPublishing(@NonNull TrendsAddContentInput input) {
        checkoutNullableException(VIEW_TAG, tag + " asynchronousPublishing view is null");
        checkoutNullableException(CONFIG_TAG, tag + " asynchronousPublishing config is null");
        if (input == null) {
            throw new RuntimeException(tag + " asynchronousPublishing input is null");
        }
        DraftsPublishBean draftsPublishBean = new DraftsPublishBean();

        // The draft stores the serialized input, the publish id as uuid, the feed id, the source
        // channel as text in the backup field, and the current time in milliseconds as text.
        draftsPublishBean.setContent(JsonConversionUtil.toJson(input));
        draftsPublishBean.setUuid(mPublishId);// uuid为草稿id，也就是同步Token
        draftsPublishBean.setFeedId(config.getVisitFeedId());
        draftsPublishBean.setBackup(config.getSourceCannel() + ""); // 用来存草稿发表来源
        draftsPublishBean.setTime(System.currentTimeMillis() + "");

        // Closes the dialog opened in stepExec. Success finishes the activity with no result code
        // or broadcast; failure shows the async-error toast and keeps the editor open.
        DraftCenterManager.getInstance().asyncPublishDraft(mView.getContext(), draftsPublishBean, new IAddDraftBack() {
            @Override
            public void addDraftBack(boolean result) {
                ContentLog.log_d("编辑器", "asyncPublishDraft result :" + result);
                if (mView == null) {
                    ContentLog.log_d(tag, "asynchronousPublishing addDraftBack view is null");
                    return;
                }
                // 关闭动画,如果成功则关闭界面。
                mView.dismissLoadingDialog();
                if (result) {
                    ((Activity) mView.getContext()).finish();
                } else {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_publish_asyn_error));
                }

            }
        });

    }

    /**
     * 备份资源
     */
    private void backcupResource(@NonNull List<String> strings) {
        checkoutNullableException(VIEW_TAG, tag + " backcupResource view is null");
        if (strings == null) {
            ContentLog.log_d(tag, "backcupResource pathes is null");
            return;
        }
        if (strings.size() <= 0) {
            ContentLog.log_d(tag, "backcupResource pathes <= 0");
            return;
        }

        // onSuccess pairs the returned paths with mResourceList by index, so it relies on both
        // lists sharing the same order.
        TrendsBackcupFileUtils.getInstance().backCupFiles(mView.getContext(), strings, mPublishId, new TrendsBackcupFileUtils.BackcupFileInterface() {
            @Override
            public void startBackcup() {

            }

            @Override
            public void onSuccess(List<String> pathes) {
                if (pathes == null) {
                    ContentLog.log_d(tag, "backcupResource onSuccess data is null");
                    return;
                }
                // A missing resource list or a count mismatch stops here with the async-error
                // toast, because paths could not be paired with beans.
                if (mResourceList == null || mResourceList.size() != pathes.size()) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_publish_asyn_error));
                    return;
                }
                for (int index = 0; index < mResourceList.size(); index++) {
                    ContentBean bean = mResourceList.get(index);
                    String filePath = pathes.get(index);
                    // Images get the copy as both image URL and local path; video and audio (types
                    // 3 and 4) get it as resource URL and local path; other types are left alone.
                    if (bean.getType() == 1) {
                        bean.setImageUrl(filePath);
                        bean.setLocalPath(filePath);
                    } else if (bean.getType() == 3) {
                        bean.setResUrl(filePath);
                        bean.setLocalPath(filePath);
                    } else if (bean.getType() == 4) {
                        bean.setResUrl(filePath);
                        bean.setLocalPath(filePath);
                    }
                }

                // The draft condition is checked again at completion; if it no longer holds, no
                // draft is saved and the async-error toast is shown.
                if (checkAsynchronousPublishing()) {
                    if (mTrendsAddContentInput == null) {
                        ContentLog.log_d(tag, "backcupResource onSuccess mTrendsAddContentInput is null");
                        return;
                    }
                    asynchronousPublishing(mTrendsAddContentInput);
                    return;
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_publish_asyn_error));
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                ContentLog.log_d(tag, "backcupResource onError");
                // The backup helper's message is shown directly as the toast text.
                ToastUtil.showTextViewPrompt(message);
            }
        });

    }

    @Override
    public void normalToWrite(List<ContentBean> dataList) {
        checkoutNullableException(VIEW_TAG, tag + " normalToWrite view is null");
        checkoutNullableException(CONFIG_TAG, tag + " normalToWrite config is null");
        RichEditContentBean bean = new RichEditContentBean();
        bean.setPermissionType(permissionType);
        bean.setFeedBeanList(mPermissionsList);
        bean.setLocation(mLocation);
        bean.setBeanList(dataList);

        String beanJson = JsonConversionUtil.toJson(bean);
        // The view is cast directly to Activity, so this works only when the view object is itself
        // the activity. The current audience, location and given blocks travel together as one
        // JSON string.
        TrendsAssist.openRichEditActivity((Activity) mView, config.getVisitFeedId(), beanJson, config.getExtra(), config.getSourceCannel());
    }
}
