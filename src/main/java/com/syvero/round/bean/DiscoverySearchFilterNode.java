/*
 * A node in a tree of search filters. Each node has a display name and an optional list of child
 * nodes of the same type, which form the next level. It also keeps selection state: whether only
 * one child may be checked, a default index, whether the node itself is selected, and the id and
 * name of the chosen child. Every member other than the constructors is a plain accessor.
 */
package com.syvero.round.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverySearchFilterNode implements Serializable {
    private String name;
    /**
     * Stays null unless setChilds is called. Code that walks the tree must treat a null list as a
     * leaf.
     */
    private List<DiscoverySearchFilterNode> childs;
    private int defaultSelectedIndex;
    private boolean isSingleCheck;
    private boolean isSelected;
    private String remark;
    private String selectChildId;
    private String selectChildName;
    private String valueId;

    /**
     * Leaves every field at its Java default: null strings and list, defaultSelectedIndex 0 and
     * both flags false.
     */
    public DiscoverySearchFilterNode() {
    }

    /**
     * Delegates with defaultSelectedIndex -1, which is no valid list position, and single-check
     * true, then sets valueId.
     */
    public DiscoverySearchFilterNode(String valueId, String name) {
        this(name, -1, true);
        this.valueId = valueId;
    }

    /**
     * Sets only the name and the selection rules. childs, valueId and the selection fields stay
     * unset.
     */
    public DiscoverySearchFilterNode(String name, int defaultSelectedIndex, boolean isSingleCheck) {
        this.name = name;
        this.defaultSelectedIndex = defaultSelectedIndex;
        this.isSingleCheck = isSingleCheck;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getSelectChildId() {
        return selectChildId;
    }

    public void setSelectChildId(String selectChildId) {
        this.selectChildId = selectChildId;
    }

    public String getSelectChildName() {
        return selectChildName;
    }

    public void setSelectChildName(String selectChildName) {
        this.selectChildName = selectChildName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefaultSelectedIndex() {
        return defaultSelectedIndex;
    }

    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        this.defaultSelectedIndex = defaultSelectedIndex;
    }

    public boolean isSingleCheck() {
        return isSingleCheck;
    }

    public void setIsSingleCheck(boolean isSingleCheck) {
        this.isSingleCheck = isSingleCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<DiscoverySearchFilterNode> getChilds() {
        return childs;
    }

    public void setChilds(List<DiscoverySearchFilterNode> childs) {
        this.childs = childs;
    }
}
