/*
 * Turns a locally saved publish draft into a feed list item so it can be shown like a published
 * post. Each content part becomes a media bean, and the first picture, map, video or audio part
 * becomes the main media. Pictures also fill a thumbnail block, but only when that main media is a
 * picture. The content is serialised to JSON and stored with placeholder counts, the draft's time
 * and an auto-linked text panel; failures are logged and give a null or partly filled item instead
 * of an exception.
 */
package com.syvero.trends.module.draft;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.content.bean.TrendsHomePageSocialContent;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.text.MediaText;
import com.syvero.content.util.ContentLog;
import com.syvero.content.widget.body.text.AutoLinkUtils;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.DraftBeanAuxiliary;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.util.TrendsFeedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 把草稿实体转成UI实体
 * <p>
 */
class DraftBeanToUiBean {
    /**
     * Prefixed to local paths so draft images are loaded as local files rather than remote URLs.
     */
    private static final String FILE_PREFIX = "file://";

    //发现首页bean里的用来表示当前bean是没任何值的bean  的property字段的值
    private static final int DEFAULT_STATE_INT = 0;
    private static final String DEFAULT_STATE_STRING = "0";
    private static final long DEFAULT_STATE_LONG = 0;
    private static final int DEFAULT_SHOW_IMAGE_COUNT = 5;
    private static final int DEFAULT_SHOW_IMAGE_VERTICAL = 1;
    private static final int DEFAULT_SHOW_IMAGE_HORIZONTAL = 0;
    private static final String DEFAULT_SHOW_IMAGE_ROOT = "";

    private static final String DEFAULT_TXT_PICTURE;
    private static final String DEFAULT_TXT_MAP;
    private static final String DEFAULT_TXT_VIDEO;
    private static final String DEFAULT_TXT_AUDIO;

    static {
        // Resolved once at class load, so the application context must already exist the first
        // time this class is used.
        Context context = AppContextUtils.getAppContext();
        Resources res = context.getResources();
        DEFAULT_TXT_PICTURE = res.getString(R.string.trends_draft_default_txt_picture);
        DEFAULT_TXT_MAP = res.getString(R.string.trends_draft_default_txt_map);
        DEFAULT_TXT_VIDEO = res.getString(R.string.trends_draft_default_txt_video);
        DEFAULT_TXT_AUDIO = res.getString(R.string.trends_draft_default_txt_audio);
    }


    /**
     * Returns null for a null draft or a draft whose state is -1; otherwise it returns an item
     * carrying the draft uuid.
     */
    static TrendsHomePageListItem toTrends(DraftBeanAuxiliary draft) {
        TrendsHomePageListItem uiItem = null;
        if (draft != null && -1 != draft.getState()) {
            try {
                DraftsPublishBean draftsPublishBean = draft.getDraft();
                TrendsAddContentInput input = draft.getInput();
                //先给当前草稿所代表的数据 赋默认项
                uiItem = new TrendsHomePageListItem();
                // Set before any parsing, so even if a later step fails the caller still gets an
                // item naming the draft.
                uiItem.setDraftId(draft.getDraft().getUuid());

                //ToonTrends
                ToonTrends toonTrends = new ToonTrends();
                toonTrends.setTrendsId(null);
                toonTrends.setTo(input.getFeedId());
                toonTrends.setFrom(input.getFeedId());
                // Edit mode 1 gives rss id "e_" and show type -7, any other mode gives "n_" and
                // -6; the rss id is read back later to choose the MediaText edit mode.
                if (input.getEditMode() == 1) {
                    toonTrends.setRssId("e_");
                    toonTrends.setShowType(-7);
                } else {
                    toonTrends.setRssId("n_");
                    toonTrends.setShowType(-6);
                }
                toonTrends.setPermissionType(input.getPermissionType() + "");

                //trendsRssContent
                List<ContentBean> beanList = input.getDetailContent();
                // An empty detail list leaves the media list empty, mediaContent null and no
                // thumbnail.
                int size = beanList.size();
                TrendsHomePageSocialContent content = new TrendsHomePageSocialContent();
                MediaBean mediaContent = null;
                List<MediaBean> list = new ArrayList<>(size);
                List<String> imgPath = new ArrayList<>();//用于缩略图
                int total = DEFAULT_STATE_INT;//用于缩略图，图片总数
                // Stays -1 until the first picture is seen and is set only from that picture.
                int direction = -1;//用于缩略图展示方式

                for (ContentBean bean : beanList) {
                    MediaBean temp = new MediaBean();
                    int beanType = bean.getType();
                    temp.setType(beanType);
                    switch (beanType) {
                        case 0://文字
                            temp.setText(bean.getText());
                            break;
                        case 1://图片
                            temp.setText(DEFAULT_TXT_PICTURE);
                            //本地草稿图片使用本地路径
                            temp.setImageUrl(FILE_PREFIX + bean.getLocalPath());
                            temp.setImageHeight(bean.getImageHeight());
                            temp.setImageWidth(bean.getImageWidth());
                            //用于缩略图展示数据填充
                            imgPath.add(FILE_PREFIX + bean.getLocalPath());
                            total++;
                            if (direction == -1) {
                                // Example: a first picture of 800x600 is wider than high and gives
                                // 0 (horizontal); 600x800 or a square 500x500 gives 1 (vertical).
                                direction = (bean.getImageWidth() > bean.getImageHeight()) ? DEFAULT_SHOW_IMAGE_HORIZONTAL : DEFAULT_SHOW_IMAGE_VERTICAL;
                            }
                            break;
                        case 2://地图
                            temp.setText(DEFAULT_TXT_MAP);
                            temp.setImageUrl(bean.getImageUrl());
                            temp.setImageHeight(bean.getImageHeight());
                            temp.setImageWidth(bean.getImageWidth());
                            temp.setLatitude(bean.getLatitude());
                            temp.setLongitude(bean.getLongitude());
                            temp.setLocation(bean.getLocation());
                            break;
                        case 3://视频
                            temp.setText(DEFAULT_TXT_VIDEO);
                            temp.setResUrl(bean.getResUrl());
                            temp.setImageUrl(FILE_PREFIX + bean.getLocalPath());
                            temp.setImageHeight(bean.getImageHeight());
                            temp.setImageWidth(bean.getImageWidth());
                            break;
                        case 4://音频
                            temp.setText(DEFAULT_TXT_AUDIO);
                            temp.setResUrl(bean.getResUrl());
                            temp.setDuration(bean.getDuration());
                            break;
                        case 5://标题
                            // The title text goes only to contentTitle, yet a type-5 bean with no
                            // text is still added to the list below.
                            toonTrends.setContentTitle(bean.getText());
                            break;
                        default:
                            // The bean is still added to the list below with only its type set.
                            ContentLog.log_e("DraftBeanToUiBean", "草稿转UI实体时 媒体类型对应错误");
                            break;
                    }
                    list.add(temp);
                }

                //查找第一个图片、地图、视频或音频内容
                for (MediaBean bean : list) {
                    // Text (0) and title (5) beans are skipped, and the loop stops at the first
                    // bean of type 1 to 4 in content order.
                    int type = bean.getType();
                    if (1 == type ||
                            2 == type ||
                            3 == type ||
                            4 == type) {
                        mediaContent = bean;
                        break;
                    }
                }
                //如果有图片的被查出，则用图片的数据填充thumbnail字段
                if (total > 0 && mediaContent != null) {
                    // Example: parts [text, map, picture] give total 1 but the main media is the
                    // map, so no thumbnail is made; [picture, video] gives a thumbnail of the one
                    // picture.
                    int type = mediaContent.getType();
                    //地图、视频、音频不生成缩略图
                    if (2 != type
                            && 3 != type
                            && 4 != type) {
                        TrendsThumbnailBean thumbnail = new TrendsThumbnailBean();
                        thumbnail.setTotal(total);
                        // Example: 7 pictures give total 7 and imgCount 5; 3 pictures give 3 for
                        // both. Every picture path is still added to the list, regardless of the
                        // cap.
                        thumbnail.setImgCount(Math.min(total, DEFAULT_SHOW_IMAGE_COUNT));
                        thumbnail.setDirection(direction);
                        thumbnail.setRoot(DEFAULT_SHOW_IMAGE_ROOT);
                        List<TrendsThumbnailBeanItem> thumbnails = new ArrayList<>();
                        for (String path : imgPath) {
                            TrendsThumbnailBeanItem item = new TrendsThumbnailBeanItem();
                            item.setImg(path);
                            // The same local path fills both the full image and the thumbnail
                            // field.
                            item.setThumb(path);
                            thumbnails.add(item);
                        }
                        thumbnail.setList(thumbnails);
                        content.setThumbnail(thumbnail);
                    }
                }
                content.setList(list);
                content.setMediaContent(mediaContent);
                String rssContent = null;
                try {
                    // A failure here only logs; rssContent stays null, the block below is skipped,
                    // and the item comes back with its draft id but with no trends or draft state.
                    rssContent = JsonConversionUtil.toJson(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    ContentLog.log_e("DraftBeanToUiBean", "草稿转换成UI实体出错了");
                }
                if (!TextUtils.isEmpty(rssContent)) {
                    toonTrends.setRssContent(rssContent);

                    toonTrends.setAppId(DEFAULT_STATE_STRING);
                    toonTrends.setAuthorId(input.getFeedId());
                    // The placeholder 0 remains if the draft time below cannot be parsed.
                    toonTrends.setCreateTime(DEFAULT_STATE_LONG);
                    toonTrends.setLocation(input.getLocation());
                    toonTrends.setLikeStatus(DEFAULT_STATE_INT);
                    toonTrends.setLikeCount(DEFAULT_STATE_INT);
                    toonTrends.setCommentCount(DEFAULT_STATE_INT);
                    toonTrends.setReadReceiptCount(DEFAULT_STATE_STRING);
                    toonTrends.setReadReceiptStatus(DEFAULT_STATE_STRING);
                    toonTrends.setEditMode(input.getEditMode());
                    try {
                        // The draft time must be a decimal long string; a null or non-numeric
                        // value throws NumberFormatException and leaves createTime at 0.
                        long time = Long.parseLong(draftsPublishBean.getTime());
                        toonTrends.setCreateTime(time);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    //转换成MediaText，让草稿详情页能够支持网页链接与电话号码等文本跳转
                    MediaText bindMediaText = MediaText.from(AppContextUtils.getAppContext(), list, TrendsFeedUtil.getEditMode(toonTrends.getRssId()));
                    CharSequence bindCharSequence = AutoLinkUtils.makeAutoLinkText(bindMediaText.getText());
                    toonTrends.setTextPanel(bindCharSequence);
                    uiItem.setTrends(toonTrends);
                    // The item is marked as a draft only after its trends data has been attached.
                    uiItem.setDraftState((byte) 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ContentLog.log_e("DraftBeanToUiBean", "草稿转换成UI实体出错了");
            }
        }
        return uiItem;
    }
}
