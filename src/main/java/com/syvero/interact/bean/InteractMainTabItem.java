/*
 * Describes one tab with string fields and turns the string flags into booleans by comparing them
 * with "1". isShow and isSelected both read isDefault, while isPublish reads isPublish.
 */
package com.syvero.interact.bean;

public class InteractMainTabItem {

    private String tabCode; //标签代码
    private String title;   //标签标题
    private String isDefault;   //0不默认1默认
    private String isPublish;//0 不可发布，1可发布
    private String tabId;   //标签Id


    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isShow(){ //是否显示
        // Only the exact string "1" counts; null, "0" or any other value gives false. isSelected
        // below repeats this test, so the two always return the same.
        return "1".equals(isDefault);
    }

    public boolean isSelected(){ //是否选中
        return "1".equals(isDefault);
    }

    public boolean isPublish(){ //是否可以发布
        // Same rule as isShow: true only for "1", so a missing isPublish gives false.
        return "1".equals(isPublish);
    }

    @Override
    public String toString() {
        return "InteractMainTabItem{" +
                "tabCode='" + tabCode + '\'' +
                ", title='" + title + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", isPublish='" + isPublish + '\'' +
                ", tabId='" + tabId + '\'' +
                '}';
    }
}
