/*
 * Colleague trees are built from these nodes, linked both ways: a child keeps its parent and a
 * parent keeps its children list, and whoever builds the tree must set both sides. Each node holds
 * its own expansion state. Collapsing cascades down, so a reopened parent shows its children
 * closed.
 */
package com.syvero.companycontact.bean;

import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事树的一个节点：1 公司 2 部门 3 同事
 */
public class Node {

    private String feedId;
    private String name;
    private int level;
    private boolean isExpand = false;
    private TNPStaffCardItem staff;
    private Node parent;
    /**
     * Starts empty. setChildren stores the given list itself, so later changes to that list show
     * up here.
     */
    private List<Node> children = new ArrayList<>();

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

    public TNPStaffCardItem getStaff() {
        return staff;
    }

    public void setStaff(TNPStaffCardItem staff) {
        this.staff = staff;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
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
        // Only collapsing recurses; expanding leaves the children as they were. For example,
        // closing a company closes every department under it.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * A root has no parent, so it never counts as being under an open parent.
     */
    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        return children == null || children.size() == 0;
    }
}
