/*
 * Holds one content detail record as received from the network and turns its JSON detail body into
 * an ordered list of display item beans. convertBean parses detailContent into media entries and
 * first builds a preview list of every picture entry. It then walks the entries in order and hands
 * each recognised type to its matching create*Bean factory, dropping any other type. Whether
 * pictures are grouped or listed one by one depends on the rssId prefix read by getEditMode. The
 * factories read the instance fields directly, so every setter must be called before convertBean.
 */
package com.syvero.content.detail.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.IContentDetailOutput;
import com.syvero.content.detail.bean.ContentDetailImageBean;
import com.syvero.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.content.detail.bean.ContentDetailMapBean;
import com.syvero.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.content.detail.bean.ContentDetailTextBean;
import com.syvero.content.detail.bean.ContentDetailTitleBean;
import com.syvero.content.detail.bean.ContentDetailVideoBean;
import com.syvero.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailOutput implements IContentDetailOutput {

    public static final Integer NET_BEAN_TYPE_LINK = 2;

    /**
     * Type codes compared against each media entry's getType() in convertBean. Only TEXT, PICTURE,
     * MAP, VIDEO, VOICE and TITLE are branched on there, and getPreviewImageParamList also matches
     * the picture code. The other codes are not read anywhere in this class.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_MAP = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_TITLE = 5;
    public static final int TYPE_SHARE = 6;
    public static final int TYPE_LOCATION = 7;
    public static final int TYPE_FEED = -1;
    public static final int TYPE_COMMENT = 101;
    public static final int TYPE_LIKE = 102;
    public static final int TYPE_COMMENT_LIKE_TAB = 103;
    public static final int TYPE_COMMENT_LIKE_EMPTY_FOOTER = 104;
    public static final int TYPE_DIVISION = 105;
    public static final int TYPE_BROWSE = 106;

    public static final int TYPE_LIKE_EMPTY = -3;
    public static final int TYPE_COMMENT_EMPTY = -2;

    public static final int TYPE_SQUARE_PICTURE = 100;

    private String contentId;
    private String commentCount;
    private String createTime;
    private String detailContent;
    private String diffusionCount;
    private String editMode;
    private String feedId;
    private String status;
    private String infos;
    private String isCollected;
    private String likeCount;
    private String likeStatus;
    private String location;
    private String readReceiptCount;
    private String readReceiptStatus;
    /**
     * Copied onto the title bean only when non-null, so a missing category leaves the title bean's
     * own default in place.
     */
    private Long classifyId;
    private String classifyName;
    private String rssId;
    private ContentFeed feed;
    private String groupFeedId;
    /**
     * Shown to the user only when positive; zero or null is treated as "no browse count" in
     * createLocationAndBrowseBean.
     */
    private Integer browseNumber;
    //1、是精华帖，0、不是
    private Integer isEssential;
    //1、是热帖，0、不是
    private Integer isHot;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }


    /**
     * A null flag counts as not essential, and so does any value other than 1. For example, null
     * gives false, 0 gives false and 1 gives true.
     */
    public boolean isEssentialStatus() {
        return getIsEssential() != null ? getIsEssential() == 1 : false;
    }

    /**
     * Same rule as isEssentialStatus: only a non-null value equal to 1 gives true.
     */
    public boolean isHotStatus() {
        return getIsHot() != null ? getIsHot() == 1 : false;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getDiffusionCount() {
        return diffusionCount;
    }

    public void setDiffusionCount(String diffusionCount) {
        this.diffusionCount = diffusionCount;
    }

    public String getEditMode() {
        return editMode;
    }

    public void setEditMode(String editMode) {
        this.editMode = editMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(String readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(String readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ContentFeed getFeed() {
        return feed;
    }

    public void setFeed(ContentFeed feed) {
        this.feed = feed;
    }

    /**
     * 将net bean 装换为UI使用的bean集合
     */
    @Override
    public List<IContentDetailItemBean> convertBean() {
        List<IContentDetailItemBean> convertBean = new ArrayList<>();
        // With null or empty detailContent the method returns an empty list before anything else
        // runs, so even a set location or browse count produces no item.
        if (TextUtils.isEmpty(detailContent)) {
            return convertBean;
        }
        //存放内容级联的图片大图
        ContentDetailSquareImageBean squareImageBean = null;
        List<ContentDetailMediaOutput> mediaOutputs = JsonConversionUtil.fromJsonList(detailContent, ContentDetailMediaOutput.class);
        // Built once over all entries before the loop. In edit mode 10 every individual image bean
        // receives this same list object, so each picture can offer a preview of all pictures in
        // the post.
        ImageUrlListBean mPreviewImageParamList = getPreviewImageParamList(mediaOutputs);
        for (ContentDetailMediaOutput data : mediaOutputs) {
            // Null elements in the parsed list are skipped, matching the skip rule in
            // getPreviewImageParamList.
            if (data == null) {
                continue;
            }
            if (data.getType() == TYPE_TITLE) {
                //创建头部
                ContentDetailTitleBean titleBean = createTitleBean(data);
                if (titleBean != null) {
                    convertBean.add(titleBean);
                }
            } else if (data.getType() == TYPE_TEXT) {
                //创建文本
                ContentDetailTextBean textBean = createTextBean(data);
                if (textBean != null) {
                    convertBean.add(textBean);
                }
            } else if (data.getType() == TYPE_PICTURE) {
                //创建图片
                if (getEditMode(rssId) == 9) {
                    //对于级联的情况，我们将多张图片封装在一个对象中。由前端模块负责处理连个图片之间间距的问题
                    if (!(squareImageBean != null)) {
                        // Created lazily on the first picture, so a post with no pictures produces
                        // no grouped bean at all.
                        squareImageBean = new ContentDetailSquareImageBean();
                    }
                    List<ContentDetailImageBean> imageBeans = squareImageBean.getImageBeans();
                    if (!(imageBeans != null)) {
                        imageBeans = new ArrayList<>();
                        squareImageBean.setImageBeans(imageBeans);
                    }

                    // In mode 9 pictures go into the group rather than into convertBean. The group
                    // is appended only after the loop, so all grouped pictures end up after the
                    // other items whatever their JSON position. For example, the entries title,
                    // picture, text, picture give title, text, then one group holding both
                    // pictures.
                    ContentDetailImageBean imageBean = createImageBeanCommon(data);
                    if (imageBean != null) {
                        imageBeans.add(imageBean);
                    }
                } else if (getEditMode(rssId) == 10) {
                    //每张图片单独成项，并带上全部图片的预览列表
                    ContentDetailImageBean imageBean = createImageBeanWrite(data, mPreviewImageParamList);
                    if (imageBean != null) {
                        convertBean.add(imageBean);
                    }
                }
            } else if (data.getType() == TYPE_VIDEO) {
                //创建视频
                ContentDetailVideoBean videoBean = createVideoBean(data);
                if (videoBean != null) {
                    convertBean.add(videoBean);
                }
            } else if (data.getType() == TYPE_VOICE) {
                //创建音频
                ContentDetailVoiceBean voiceBean = createVoiceBean(data);
                if (voiceBean != null) {
                    convertBean.add(voiceBean);
                }
            } else if (data.getType() == TYPE_MAP) {
                //创建位置
                ContentDetailMapBean mapBean = createMapBean(data);
                if (mapBean != null) {
                    convertBean.add(mapBean);
                }
            }
        }

        //添加级联spi图
        if ((squareImageBean != null) && !convertBean.contains(squareImageBean)) {
            convertBean.add(squareImageBean);
        }

        //创建位置+浏览量
        ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean = createLocationAndBrowseBean();
        if (contentDetailLocationAndBrowseItemBean != null) {
            convertBean.add(contentDetailLocationAndBrowseItemBean);
        }
        return convertBean;
    }

    /**
     * Copies type, size and URL only, without a preview list. It is used for pictures that are
     * grouped into the square image bean.
     */
    protected ContentDetailImageBean createImageBeanCommon(ContentDetailMediaOutput data) {
        ContentDetailImageBean imageBean = null;
        if (data != null) {
            imageBean = new ContentDetailImageBean();
            imageBean.setType(data.getType());
            imageBean.setImageHeight(data.getImageHeight());
            imageBean.setImageWidth(data.getImageWidth());
            imageBean.setImageUrl(data.getImageUrl());
        }
        return imageBean;
    }

    /**
     * Same fields as createImageBeanCommon plus the shared preview list. It is used when each
     * picture is its own item.
     */
    protected ContentDetailImageBean createImageBeanWrite(ContentDetailMediaOutput data, ImageUrlListBean mPreviewImageParamList) {
        ContentDetailImageBean imageBean = null;
        if (data != null) {
            imageBean = new ContentDetailImageBean();
            imageBean.setType(data.getType());
            imageBean.setImageHeight(data.getImageHeight());
            imageBean.setImageWidth(data.getImageWidth());
            imageBean.setImageUrl(data.getImageUrl());
            imageBean.setUrlListBean(mPreviewImageParamList);
        }
        return imageBean;
    }

    /**
     * Merges the post location, held as a JSON string, with the browse count into one item, or
     * returns null when neither is worth showing.
     */
    protected ContentDetailLocationAndBrowseItemBean createLocationAndBrowseBean() {
        ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean = null;
        if (!TextUtils.isEmpty(location)) {
            // The location string is parsed as JSON into the bean itself, so the bean's address
            // and any browse count come from that JSON.
            contentDetailLocationAndBrowseItemBean = JsonConversionUtil.fromJson(location, ContentDetailLocationAndBrowseItemBean.class);
        }

        // A positive browseNumber field overwrites whatever browse count the location JSON
        // carried, creating the bean if there was no location. A zero or null field leaves the
        // parsed value untouched.
        if (browseNumber != null && browseNumber > 0) {
            if (contentDetailLocationAndBrowseItemBean == null) {
                contentDetailLocationAndBrowseItemBean = new ContentDetailLocationAndBrowseItemBean();
            }
            contentDetailLocationAndBrowseItemBean.setBrowseNumber(browseNumber);
        }

        //地址和浏览量都为空，返回空
        if (contentDetailLocationAndBrowseItemBean == null
                || (TextUtils.isEmpty(contentDetailLocationAndBrowseItemBean.getAddress())
                && (contentDetailLocationAndBrowseItemBean.getBrowseNumber() == null || contentDetailLocationAndBrowseItemBean.getBrowseNumber() <= 0))) {
            contentDetailLocationAndBrowseItemBean = null;
        }

        return contentDetailLocationAndBrowseItemBean;
    }

    /**
     * Copies the map snapshot image, the coordinates and the location text from the entry. The map
     * is shown in place at its JSON position.
     */
    protected ContentDetailMapBean createMapBean(ContentDetailMediaOutput data) {
        ContentDetailMapBean mapBean = null;
        if (data != null) {
            mapBean = new ContentDetailMapBean();
            mapBean.setImageHeight(data.getImageHeight());
            mapBean.setImageWidth(data.getImageWidth());
            mapBean.setImageUrl(data.getImageUrl());
            mapBean.setType(data.getType());
            mapBean.setLatitude(data.getLatitude());
            mapBean.setLongitude(data.getLongitude());
            mapBean.setLocation(data.getLocation());
        }
        return mapBean;
    }

    /**
     * Audio items carry only duration, type and resource URL; no image fields are copied.
     */
    protected ContentDetailVoiceBean createVoiceBean(ContentDetailMediaOutput data) {
        ContentDetailVoiceBean voiceBean = null;
        if (data != null) {
            voiceBean = new ContentDetailVoiceBean();
            voiceBean.setDuration(data.getDuration());
            voiceBean.setType(data.getType());
            voiceBean.setResUrl(data.getResUrl());
        }
        return voiceBean;
    }

    /**
     * Video items carry both the cover image fields and the playable resource URL plus duration.
     */
    protected ContentDetailVideoBean createVideoBean(ContentDetailMediaOutput data) {
        ContentDetailVideoBean videoBean = null;
        if (data != null) {
            videoBean = new ContentDetailVideoBean();
            videoBean.setType(data.getType());
            videoBean.setDuration(data.getDuration());
            videoBean.setImageHeight(data.getImageHeight());
            videoBean.setImageWidth(data.getImageWidth());
            videoBean.setImageUrl(data.getImageUrl());
            videoBean.setResUrl(data.getResUrl());
        }
        return videoBean;
    }

    protected ContentDetailTextBean createTextBean(ContentDetailMediaOutput data) {
        ContentDetailTextBean textBean = null;
        if (data != null) {
            textBean = new ContentDetailTextBean();
            textBean.setText(data.getText());
            textBean.setType(data.getType());
        }
        return textBean;
    }

    /**
     * Besides the entry's text, the header also receives post-level fields: infos, category, forum
     * id taken from groupFeedId, the hot and essential flags, and contentId. Each optional field
     * is set only when present, so absent values leave the title bean's defaults.
     */
    protected ContentDetailTitleBean createTitleBean(ContentDetailMediaOutput data) {
        ContentDetailTitleBean titleBean = null;
        if (data != null) {
            titleBean = new ContentDetailTitleBean();
            titleBean.setText(data.getText());
            titleBean.setType(data.getType());
            titleBean.setInfos(getInfos());

            if (!TextUtils.isEmpty(classifyName)) {
                titleBean.setClassifyName(classifyName);
            }

            if (classifyId != null) {
                titleBean.setClassifyId(classifyId);
            }

            if (!TextUtils.isEmpty(groupFeedId)) {
                titleBean.setForumId(groupFeedId);
            }

            if (isHot != null) {
                titleBean.setIsHot(isHot);
            }

            if (isEssential != null) {
                titleBean.setIsEssential(isEssential);
            }
            if (!TextUtils.isEmpty(contentId)) {
                titleBean.setContentId(contentId);
            }
        }
        return titleBean;
    }


    //得到编辑模式：9 为级联（n_），其余为 10
    private int getEditMode(String rssId) {
        // Defaults to 10 when rssId is null, empty or has neither prefix. The "e_" branch sets the
        // same value as the default. For example, "n_123" gives 9, while "e_5" and "abc" both give
        // 10.
        int editMode = 10;
        String simpleModel= "n_";
        String seniorModel= "e_";
        if (!TextUtils.isEmpty(rssId)) {
            if (rssId.startsWith(simpleModel)) {
                editMode = 9;
            } else if (rssId.startsWith(seniorModel)) {
                editMode = 10;
            }
        }
        return editMode;
    }

    /**
     * Only type 1 (TYPE_PICTURE) entries are collected, in JSON order; null elements in the list
     * are skipped, as in convertBean.
     */
    private ImageUrlListBean getPreviewImageParamList(@NonNull List<ContentDetailMediaOutput> mediaOutputs) {
        // The list is attached before it is filled, so the returned bean is never null. It holds
        // an empty list when there are no pictures or mediaOutputs is null.
        ImageUrlListBean mPreviewImageParamList = new ImageUrlListBean();
        List<ImageUrlBean> mPreviewImageBeans = new ArrayList<>();
        mPreviewImageParamList.setImageUrlBeans(mPreviewImageBeans);
        if (mediaOutputs != null) {
            for (ContentDetailMediaOutput data : mediaOutputs) {
                if (data != null && data.getType() == 1) {
                    ImageUrlBean imageUrlBean = new ImageUrlBean();
                    imageUrlBean.setHttpUrl(data.getImageUrl());
                    imageUrlBean.setHeight(data.getImageHeight());
                    imageUrlBean.setWidth(data.getImageWidth());
                    mPreviewImageBeans.add(imageUrlBean);
                }
            }
        }
        return mPreviewImageParamList;
    }
}
