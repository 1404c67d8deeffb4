/*
 * Builds request inputs for the topic detail calls through three static factories. Each factory
 * fills only the fields its request uses and leaves the others null. There are no setters, and no
 * member assigns line, so it stays null.
 */
package com.syvero.interact.bean;

public class TopicDetailInput {

    private String objId;//主题Id
    private String contentId;
    private String startId;//起始条目Id
    private String endId; //终止条目Id
    private String line;//获取条目条数
    //添加提问 参数
    private String feedId;//自己的feedId
    private String content;//提问内容

    /*主题id
     * 选中得主题得提问 id
     * 最早条目id
     * 最新条目id
     * */
    public static TopicDetailInput getQuestionListInput(String contentId, String startId, String endId) {
        TopicDetailInput input = new TopicDetailInput();
        input.contentId = contentId;
        input.startId = startId;
        input.endId = endId;
        return input;
    }

    public static TopicDetailInput getSubjectContentInput(String contentId) {

        TopicDetailInput input = new TopicDetailInput();
        // The argument is stored in objId, so contentId stays null here.
        input.objId = contentId;
        return input;
    }

    public static TopicDetailInput getAddQuestionInput(String content, String contentId, String feedId) {
        TopicDetailInput input = new TopicDetailInput();
        input.content = content;
        input.contentId = contentId;
        input.feedId = feedId;
        return input;
    }
}
