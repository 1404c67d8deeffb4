/*
 * Generic counterpart of Node for customer and partner trees, where T is the record at a node.
 * Parent and child links run both ways, and whoever builds the tree must set both sides.
 * Collapsing a node cascades to all of its descendants.
 */
package com.syvero.companycontact.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户或合作伙伴树的一个节点：1 公司 2 分组 3 客户或合作伙伴
 */
public class PublicNode<T> {

    private String feedId;
    private String name;
    private int level;
    private boolean isExpand = false;
    private T data;
    private PublicNode<T> parent;
    /**
     * Starts empty; setChildren stores the given list itself rather than a copy.
     */
    private List<PublicNode<T>> children = new ArrayList<>();

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PublicNode<T> getParent() {
        return parent;
    }

    public void setParent(PublicNode<T> parent) {
        this.parent = parent;
    }

    public List<PublicNode<T>> getChildren() {
        return children;
    }

    public void setChildren(List<PublicNode<T>> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时同时收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing recurses. For example, closing a group closes every customer row under
        // it, while opening it leaves them as they were.
        if (!isExpand) {
            for (PublicNode<T> node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * A root has no parent, so this is false for it.
     */
    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        return children == null || children.size() == 0;
    }
}
