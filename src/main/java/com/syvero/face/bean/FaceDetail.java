/*
 * Carries one emoji from a pack detail response. It has separate static and animated picture URLs,
 * file names and picture ids, plus a sequence number and creation and update times. Each item also
 * holds returnCode, returnStatus and total fields. It is a plain mutable bean, and only toString
 * adds behaviour.
 */
package com.syvero.face.bean;

public class FaceDetail {
    /**
     * Held as text, so a code check is a string comparison.
     */
    private String returnCode;//错误代码
    private String returnStatus;//错误内容
    /**
     * A string, so any counting with it needs a parse first.
     */
    private String total;//总数
    private String faceId;//表情ID
    private String faceName;//表情名称
    private String facePicId;//表情主键ID
    /**
     * The only numeric ordering field here; being a primitive, it reads 0 when never set.
     */
    private long sequence;
    private String faceBagId;//主键ID
    /**
     * Both URLs can be filled at once. Each pairs with the file name and picture id of the same
     * kind below.
     */
    private String staticPicUrl;//静态图标路径
    private String dynamicPicUrl;//动态图标路径
    /**
     * Both times are kept as text in whatever format they arrive.
     */
    private String createTime;//创建时间
    private String updateTime;//修改时间
    private String staticFileName;
    private String dynamicFileName;
    private String dynamicFacePicId;
    private String staticFacePicId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStaticFileName() {
        return staticFileName;
    }

    public void setStaticFileName(String staticFileName) {
        this.staticFileName = staticFileName;
    }

    public String getDynamicFileName() {
        return dynamicFileName;
    }

    public void setDynamicFileName(String dynamicFileName) {
        this.dynamicFileName = dynamicFileName;
    }

    public String getDynamicFacePicId() {
        return dynamicFacePicId;
    }

    public void setDynamicFacePicId(String dynamicFacePicId) {
        this.dynamicFacePicId = dynamicFacePicId;
    }

    public String getStaticFacePicId() {
        return staticFacePicId;
    }

    public void setStaticFacePicId(String staticFacePicId) {
        this.staticFacePicId = staticFacePicId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStaticPicUrl() {
        return staticPicUrl;
    }

    public void setStaticPicUrl(String staticPicUrl) {
        this.staticPicUrl = staticPicUrl;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getFacePicId() {
        return facePicId;
    }

    public void setFacePicId(String facePicId) {
        this.facePicId = facePicId;
    }

    /**
     * Prints only faceId, faceName and facePicId. For example, faceId "7", faceName "hi" and no
     * picture id give FaceDetail{faceId='7', faceName='hi', facePicId='null'}.
     */
    @Override
    public String toString() {
        return "FaceDetail{" +
                "faceId='" + faceId + '\'' +
                ", faceName='" + faceName + '\'' +
                ", facePicId='" + facePicId + '\'' +
                '}';
    }
}
