/*
 * Describes the title row of a detail list. Next to the title text it holds the raw infos JSON
 * text, the extra info lines, the classification name and id, the forum id, the hot and essential
 * marks and the content id. All of these except the extra lines are set one by one, with no checks
 * between them.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.bean.ExtInfo;
import java.util.List;

/**
 * The title row of a content detail (type 5), with the post's source line, classification, forum and its hot and essential marks.
 */
public class ContentDetailTitleBean implements IContentDetailItemBean {

    /**
     * An unset type reads 0, the text row's type, not 5.
     */
    private int type;
    private String text;
    /**
     * Raw JSON text as given; ContentDetailInfoBean holds the forum id parsed out of such text.
     */
    private String infos;
    /**
     * No setter, so this list comes only from parsing and is null when the reply leaves it out.
     */
    private List<ExtInfo> extInfo;
    private String classifyName;
    /**
     * Boxed; stays null when no classification is given.
     */
    private Long classifyId;
    private String forumId;
    /**
     * The boxed marks stay null when absent, so compare them with equals rather than unboxing.
     */
    private Integer isHot;
    private Integer isEssential;
    private String contentId;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public List<ExtInfo> getExtInfo() {
        return extInfo;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
