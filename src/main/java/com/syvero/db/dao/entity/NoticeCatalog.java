/*
 * Plain data holder for a notice catalog entry: private fields with getters and setters, an
 * all-fields constructor and an empty one. Nothing is validated or derived. Every field is a
 * wrapper type or String, so unset values stay null.
 */
package com.syvero.db.dao.entity;

public class NoticeCatalog {
    private Long id;
    private String catalogId;
    /**
     * The field name is capitalized. setName and the constructor assign it without this. because
     * the lowercase parameter name does not shadow it.
     */
    private String Name;
    private String noticeImg;
    /**
     * Held as a String, so ordering done on it as text puts "10" before "2".
     */
    private String displayOrder;
    private String status;
    private String app_code;
    private Integer btn_number;
    private String title_pin_yin;

    /**
     * Being an Integer, it can also be null when never set, besides the listed codes.
     */
    private Integer chatFlag;/////0(不显示),1（忽略消息显示），2（显示）

    /**
     * reserved is declared below its accessors; Java resolves field names regardless of where they
     * are declared in the class body.
     */
    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    private String reserved;/////保留字段

    public Integer getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(Integer chatFlag) {
        this.chatFlag = chatFlag;
    }

    public String getTitle_pin_yin() {
        return title_pin_yin;
    }

    public void setTitle_pin_yin(String title_pin_yin) {
        this.title_pin_yin = title_pin_yin;
    }

    public Integer getBtn_number() {
        return btn_number;
    }

    public void setBtn_number(Integer btn_number) {
        this.btn_number = btn_number;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCatalogId() {
        return catalogId;
    }

    /**
     * The parameter is named typeId, but the value is stored in catalogId and read back by
     * getCatalogId.
     */
    public void setCatalogId(String typeId) {
        this.catalogId = typeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }




    /**
     * Arguments follow field declaration order from id to reserved, and each value is stored as
     * given with no checks.
     */
    public NoticeCatalog(Long id, String catalogId, String name, String noticeImg, String displayOrder, String status, String app_code, Integer btn_number, String title_pin_yin, Integer chatFlag, String reserved) {
        this.id = id;
        this.catalogId = catalogId;
        Name = name;
        this.noticeImg = noticeImg;
        this.displayOrder = displayOrder;
        this.status = status;
        this.app_code = app_code;
        this.btn_number = btn_number;
        this.title_pin_yin = title_pin_yin;
        this.chatFlag = chatFlag;
        this.reserved = reserved;
    }

    /**
     * Leaves every field null for filling through the setters.
     */
    public NoticeCatalog(){

    }
}
