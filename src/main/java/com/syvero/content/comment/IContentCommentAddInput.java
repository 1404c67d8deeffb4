package com.syvero.content.comment;

import com.syvero.content.bean.ImageItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Input for adding a comment; also the element type of comment lists, so one bean serves both
 * requests and responses.
 */
public interface IContentCommentAddInput extends Serializable {
    /**
     * Feed id string,关联的的Feed的id
     *
     * @return the string
     */
    String getFeedId();

    /**
     * 文章Id
     *
     * @return the string
     */
    String getContentId();

    /**
     * 类型（个人动态，创建名片等） （类型跟着规则进行流转，该参数由服务端进行控制流转对应的属性）
     * 商户(默认，类型为“商户”情况下可以为空)
     *
     * @return the string
     */
    String getRssId();

    /**
     * 评论内容
     *
     * @return the string
     */
    String getContent();

    /**
     * 图片列表
     *
     * @return the list
     */
    List<ImageItem> getPictureList();

    /**
     * To comment id string,被评论id（个人动态）
     *
     * @return the string
     */
    String getToCommentId();

    /**
     * To feed id string,被评论的feedid（个人动态）
     *
     * @return the string
     */
    String getToFeedId();

    /**
     * Extra key/value pairs carried with the input; the shown add request does not put them into
     * its request body.
     */
    Map<String, Object> getExtraInputParams();
}
