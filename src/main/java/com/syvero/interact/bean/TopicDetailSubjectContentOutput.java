/*
 * Models the body row of a topic detail page: title, introduce text, content id and banner images.
 * getType returns BODY, so TopicDetailAdapter shows it with the body holder. Its banner items
 * implement BannerView.IBannerImageItem, with the image field served as getImageUrl.
 */
package com.syvero.interact.bean;

import com.syvero.interact.view.BannerView;

import java.util.List;

public class TopicDetailSubjectContentOutput implements ITopicDetailBean {
    private List<SubjectsBannerInput> bannerList;
    private String contentId;
    private String introduce;
    private String title;

    public List<SubjectsBannerInput> getBannerList() {
        return bannerList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBannerList(List<SubjectsBannerInput> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getType() {
        return BODY;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public String toString() {
        // title is left out of this string.
        return "TopicDetailSubjectContentOutput{" +
                "bannerList=" + bannerList +
                ", contentId='" + contentId + '\'' +
                ", introduce='" + introduce + '\'' +
                '}';
    }

    /**
     * Not static, so each banner item is tied to an enclosing TopicDetailSubjectContentOutput
     * instance and cannot be created without one.
     */
    public class SubjectsBannerInput implements BannerView.IBannerImageItem {
        private String linkUrl;
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String getImageUrl() {
            // Exposes the image field under the banner interface's name.
            return getImage();
        }

        @Override
        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public String getText() {
            // Banner items carry no caption, so the text is always null.
            return null;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public String toString() {
            return "SubjectsBannerInput{" +
                    "image='" + image + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }
    }

}
