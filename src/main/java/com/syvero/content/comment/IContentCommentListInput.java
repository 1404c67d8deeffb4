package com.syvero.content.comment;

import java.io.Serializable;

/**
 * Paging input for a comment list request; every value, including the count, is sent as a string.
 */
public interface IContentCommentListInput extends Serializable {
    /**
     * 分页请求的开始Id。如果为空，会在服务端帮获取一个最新消息的Id。
     *
     * @return the string
     */
    String getStartId();

    /**
     * 分页请求的结束Id，列表重有多个时，会以此Id为标杆，截取List(根据line的值决定需要多少条数),需要小于startId对应的位置,
     * 如何断定？由于每一条Feed的id都有一个时间（毫秒级的时间戳）。以此来决定顺序
     *
     * @return the string
     */
    String getEndId();

    /**
     * 类型（个人动态，创建名片等） （类型跟着规则进行流转，该参数由服务端进行控制流转对应的属性）
     * 商户(默认，类型为“商户”情况下可以为空)
     *
     * @return the string
     */
    String getRssId();

    /**
     * 请求条数
     *
     * @return the string
     */
    String getLine();

    /**
     * 文章Id
     *
     * @return the string
     */
    String getContentId();
}
