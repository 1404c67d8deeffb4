/*
 * Carries one keyword search result as one list per kind of hit, plus the kind names in types.
 * Nested static bean classes describe each kind's rows, and all of them share
 * GsResultCommonBeanImpl as a base. The outer class has getters only, so its lists are filled by
 * something that writes fields directly, such as Java deserialization. Any list stays null when
 * that kind was not filled. Every nested class is Serializable because serializing the outer
 * object also writes each list element.
 */
package com.syvero.search.bean;

import com.syvero.toon.business.forum.bean.MyForumBean;

import java.io.Serializable;
import java.util.List;

/**
 * 大搜索关键字搜索结果: the hits of one search, per kind (forums, posts, places, activities,
 * information, their topics and contents), and the kinds that answered.
 */
public class GreatSearchKeyWordResult implements Serializable {

    /**
     * The kind names are plain strings. Nothing here ties them to which lists below are non-null,
     * so callers should still check each list for null.
     */
    private List<String> types;
    private List<BbsBean> bbs;
    private List<BbsPostBean> bbsPost;
    private List<PlaceBean> place;
    private List<MyActivityBean> myActivity;
    private List<InformationListBean> informationList;
    private List<InformationPostListBean> informationPostList;
    private List<ContentSearchResultBean> contentSearchResult;

    /**
     * Each getter returns the stored list itself, not a copy, so a caller that sorts or removes
     * items changes this result for every other reader.
     */
    public List<String> getTypes() {
        return types;
    }

    public List<BbsBean> getBbs() {
        return bbs;
    }

    public List<BbsPostBean> getBbsPost() {
        return bbsPost;
    }

    public List<PlaceBean> getPlace() {
        return place;
    }

    public List<MyActivityBean> getMyActivity() {
        return myActivity;
    }

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public List<InformationPostListBean> getInformationPostList() {
        return informationPostList;
    }

    public List<ContentSearchResultBean> getContentSearchResult() {
        return contentSearchResult;
    }

    /**
     * A forum hit with display text, counts and the related MyForumBean. Serializing a BbsBean
     * also writes myForumBean, so that type must be serializable too, or ObjectOutputStream throws
     * NotSerializableException.
     */
    public static class BbsBean extends GsResultCommonBeanImpl implements Serializable {
        private String title;
        private String subtitle;
        private String level;
        /**
         * Stays 0 when never set, and a reader cannot tell that apart from a real count of zero.
         */
        private int groupMemberCount;
        private String groupType;
        /**
         * forumTitlePin and forumTitleShortPin are kept as given. No method here derives them from
         * title, so a change to title needs both set again.
         */
        private String forumTitlePin;
        private String forumTitleShortPin;
        private MyForumBean myForumBean;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getForumTitlePin() {
            return forumTitlePin;
        }

        public void setForumTitlePin(String forumTitlePin) {
            this.forumTitlePin = forumTitlePin;
        }

        public String getForumTitleShortPin() {
            return forumTitleShortPin;
        }

        public void setForumTitleShortPin(String forumTitleShortPin) {
            this.forumTitleShortPin = forumTitleShortPin;
        }

        public MyForumBean getMyForumBean() {
            return myForumBean;
        }

        public void setMyForumBean(MyForumBean myForumBean) {
            this.myForumBean = myForumBean;
        }

    }

    /**
     * A post hit with its author's display data. Every field has a setter, so the bean can be
     * built by hand as well as deserialized.
     */
    public static class BbsPostBean extends GsResultCommonBeanImpl implements Serializable {
        /**
         * The id is a String, as in every nested bean, and nothing checks it for null or
         * uniqueness.
         */
        private String id;
        private String postTitle;
        /**
         * Kept as a raw long, and stays 0 when never set.
         */
        private long createTime;
        private String bbsFeedId;
        private String authorFeedId;
        private String authorTitle;
        private String authorAvatarId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getBbsFeedId() {
            return bbsFeedId;
        }

        public void setBbsFeedId(String bbsFeedId) {
            this.bbsFeedId = bbsFeedId;
        }

        public String getAuthorFeedId() {
            return authorFeedId;
        }

        public void setAuthorFeedId(String authorFeedId) {
            this.authorFeedId = authorFeedId;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public void setAuthorTitle(String authorTitle) {
            this.authorTitle = authorTitle;
        }

        public String getAuthorAvatarId() {
            return authorAvatarId;
        }

        public void setAuthorAvatarId(String authorAvatarId) {
            this.authorAvatarId = authorAvatarId;
        }

    }

    /**
     * A place hit. pictureUrl, typeCode and latitudeLongitude have getters but no setters, so
     * outside code can only read them; they change only through direct field writes, as in
     * deserialization.
     */
    public static class PlaceBean extends GsResultCommonBeanImpl implements Serializable {
        private String id;
        private String name;
        private String address;
        private String pictureUrl;
        private String typeCode;
        /**
         * Kept alongside the separate latitude and longitude fields. The class never splits or
         * joins them, so the two forms can disagree if only one is set.
         */
        private String latitudeLongitude;
        private String latitude;
        private String longitude;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getLatitudeLongitude() {
            return latitudeLongitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * An activity hit. during, locate, c_fid, feed_id, isgroup, user_mark and amIHoster have
     * getters only, so outside code cannot change them once the object is filled.
     */
    public static class MyActivityBean extends GsResultCommonBeanImpl implements Serializable {
        private String id;
        private String appId;
        private String title;
        /**
         * Typed Object, so any value fits. When the bean is serialized, the value img holds must
         * itself be serializable, or writing fails with NotSerializableException.
         */
        private Object img;
        private String during;
        private String locate;
        private String url;
        private String fid;
        private String c_fid;
        private String feed_id;
        /**
         * Held as a String, and the class does no parsing of it.
         */
        private String isgroup;
        private String user_mark;
        /**
         * A primitive, so it reads false when never filled.
         */
        private boolean amIHoster;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getImg() {
            return img;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public String getDuring() {
            return during;
        }

        public String getLocate() {
            return locate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getC_fid() {
            return c_fid;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public String getIsgroup() {
            return isgroup;
        }

        public String getUser_mark() {
            return user_mark;
        }

        public boolean isAmIHoster() {
            return amIHoster;
        }

    }

    /**
     * An information hit with its subscription state. subFeedId has no setter here.
     */
    public static class InformationListBean extends GsResultCommonBeanImpl implements Serializable {
        private String id;
        private String title;
        private String listImg;
        private String subFeedId;
        /**
         * A count stored as text. Nothing here parses it, so callers that convert it must handle
         * null or non-numeric values.
         */
        private String sumTotalCount;
        /**
         * A primitive, so it reads false until set. setIsSubscribe changes only this object, not
         * other copies of the same hit.
         */
        private boolean isSubscribe;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getListImg() {
            return listImg;
        }

        public void setListImg(String listImg) {
            this.listImg = listImg;
        }

        public String getSubFeedId() {
            return subFeedId;
        }

        public String getSumTotalCount() {
            return sumTotalCount;
        }

        public void setSumTotalCount(String sumTotalCount) {
            this.sumTotalCount = sumTotalCount;
        }

        public boolean getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(boolean isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

    }

    /**
     * A post hit in information with text, image and media-type strings, all settable. contentType
     * and firstMediaType are plain strings that the class never checks.
     */
    public static class InformationPostListBean extends GsResultCommonBeanImpl implements Serializable {
        private String id;
        private String postTitle;
        private String postContent;
        private String bbsTitle;
        private String img;
        private String contentType;
        private String firstMediaType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        public String getBbsTitle() {
            return bbsTitle;
        }

        public void setBbsTitle(String bbsTitle) {
            this.bbsTitle = bbsTitle;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getFirstMediaType() {
            return firstMediaType;
        }

        public void setFirstMediaType(String firstMediaType) {
            this.firstMediaType = firstMediaType;
        }

    }

    /**
     * A content hit. It has the single-string post fields of InformationPostListBean plus title
     * and content as lists, several feed and trend ids, and an int showType.
     */
    public static class ContentSearchResultBean extends GsResultCommonBeanImpl implements Serializable {
        /**
         * Serializable itself because ContentSearchResultBean holds one in firstMediaContent.
         * imageurl has a getter only, and type reads 0 when unset.
         */
        public static class FirstMediaContentBean implements Serializable {
            private int type;
            private String imageurl;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImageurl() {
                return imageurl;
            }

        }
        private String id;
        /**
         * title and content each hold several strings, separate from the single postTitle and
         * postContent. Their setters store the given list itself, so later changes to that list
         * show through the getters.
         */
        private List<String> title;
        private List<String> content;
        private String postTitle;
        private String postContent;
        private String bbsTitle;
        private String bbsFeedId;
        private String img;
        private String contentType;
        private String firstMediaType;
        /**
         * May be null, so check it before calling getImageurl or getType on it.
         */
        private FirstMediaContentBean firstMediaContent;
        /**
         * Has a getter only, unlike authorFeedId and bbsFeedId, which have setters.
         */
        private String accessfeedId;
        private String authorFeedId;
        private String rssId;
        private String trendsId;
        /**
         * A primitive, so 0 stands for both an explicit 0 and a value never set.
         */
        private int showType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }

        public String getBbsTitle() {
            return bbsTitle;
        }

        public void setBbsTitle(String bbsTitle) {
            this.bbsTitle = bbsTitle;
        }

        public String getBbsFeedId() {
            return bbsFeedId;
        }

        public void setBbsFeedId(String bbsFeedId) {
            this.bbsFeedId = bbsFeedId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getFirstMediaType() {
            return firstMediaType;
        }

        public void setFirstMediaType(String firstMediaType) {
            this.firstMediaType = firstMediaType;
        }

        public FirstMediaContentBean getFirstMediaContent() {
            return firstMediaContent;
        }

        public void setFirstMediaContent(FirstMediaContentBean firstMediaContent) {
            this.firstMediaContent = firstMediaContent;
        }

        public String getAccessfeedId() {
            return accessfeedId;
        }

        public String getAuthorFeedId() {
            return authorFeedId;
        }

        public void setAuthorFeedId(String authorFeedId) {
            this.authorFeedId = authorFeedId;
        }

        public String getRssId() {
            return rssId;
        }

        public void setRssId(String rssId) {
            this.rssId = rssId;
        }

        public String getTrendsId() {
            return trendsId;
        }

        public void setTrendsId(String trendsId) {
            this.trendsId = trendsId;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

    }
}
