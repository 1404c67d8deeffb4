package com.syvero.content.like;

/**
 * @Description : 点赞输出参数
 */
public interface IContentLikeOutput {

    /**
     * 业务的成功code
     */
    Integer BUSINESS_CODE_SUCCESS = 1;
    /**
     * 业务的失败code
     */
    Integer BUSINESS_CODE_FAILURE = 0;

    /**
     * 获取业务的状态
     *
     * @return
     */
    Integer getStatus();

}
