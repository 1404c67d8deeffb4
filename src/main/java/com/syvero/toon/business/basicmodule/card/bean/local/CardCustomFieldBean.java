/*
 * Wraps a TNPCustomFieldListBean with the state a list row needs: a type, the item index, an
 * edited-but-unsaved flag and a committing flag. The name, value, id and feed id accessors read
 * from and write to the wrapped bean, so setCustomFieldBean must be called before any of them.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;

/**
 * 封装数据，新增，编辑状态设置，item下标增值等
 */
public class CardCustomFieldBean {

    /**
     * Every delegating getter and setter dereferences this field without a null check.
     */
    private TNPCustomFieldListBean customFieldBean;

    /**
     * Stored and returned as given; this class gives it no meaning.
     */
    private int type;

    /**
     * item的下标
     * */
    private int position;
    /**
     * 标识是否已编辑，但是没有提交（保存）
     * */
    private boolean isEditAndSubmit;
    /**
     * 是否正在提交方法中
     * */
    private boolean isCommitting;


    public void setCustomFieldBean(TNPCustomFieldListBean customFieldBean) {
        this.customFieldBean = customFieldBean;
    }

    public TNPCustomFieldListBean getCustomFieldBean(){

        return this.customFieldBean;
    }

    public String getFieldName() {
        return  customFieldBean.getFieldName();
    }

    public String getFieldValue() {
        return  customFieldBean.getFieldValue();
    }


    public Integer getFieldId() {
        return customFieldBean.getFieldId();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEditAndSubmit() {
        return isEditAndSubmit;
    }

    public void setIsEditAndSubmit(boolean editAndSubmit) {
        isEditAndSubmit = editAndSubmit;
    }

    public String getFeedId() {

        return customFieldBean.getFeedId();
    }

    /**
     * Writes through to the wrapped bean, so any other holder of the same TNPCustomFieldListBean
     * sees the change.
     */
    public void setFieldId(Integer fieldId) {
        customFieldBean.setFieldId(fieldId);
    }

    public void setFieldName(String fieldName) {
        customFieldBean.setFieldName(fieldName);
    }

    public void setFieldValue(String fieldValue) {
        customFieldBean.setFieldValue(fieldValue);
    }

    public boolean isCommitting() {
        return isCommitting;
    }

    /**
     * Only stored here; callers set and clear it around their own commit calls.
     */
    public void setIsCommitting(boolean committing) {
        isCommitting = committing;
    }
}
