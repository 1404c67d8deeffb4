/*
 * Carries the parameters of an app-library settings screen: title, back-button title, source, the
 * AppLibraryBean being configured, two feed ids, an admin account and a company id. title starts
 * as the literal 设置 and backTitle as a non-null empty string, so both can be used without being
 * set. Every other field is null until its setter runs.
 */
package syvero.com.app.bean;

public class PluginAppLibraryBean {
    private String title = "设置";

    private String backTitle = "";

    private String source;

    private AppLibraryBean appBean;

    private String feedId;

    private String cardFeedId;

    private String adminAccount;

    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AppLibraryBean getAppBean() {
        return appBean;
    }

    public void setAppBean(AppLibraryBean appBean) {
        this.appBean = appBean;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}
