/*
 * Nodes form a tree through parent links: the constructor adds each new node to its parent's child
 * list, so creating a node is what attaches it. Expansion state is kept per node, and folding a
 * node folds its whole subtree.
 */
package com.syvero.toon.governmentcontact.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务通讯录树的一个节点：机构、单位、人员、电话或留言
 */
public class GovernmentNode {

    private String feedId;
    private String name;
    private String telNo;
    private int level;
    private boolean isExpand = false;
    private TNPFeed staff;
    private GovernmentNode parent;
    private List<GovernmentNode> children = new ArrayList<>();

    /**
     * A node under parent (null for a root): level 1 an added unit, 2 its department, 3 a person,
     * a phone line or the guestbook.
     */
    public GovernmentNode(String feedId, String name, String telNo, int level, TNPFeed staff, GovernmentNode parent) {
        this.feedId = feedId;
        this.name = name;
        this.telNo = telNo;
        this.level = level;
        this.staff = staff;
        this.parent = parent;
        if (parent != null) {
            // There is no duplicate check, so constructing the same child twice adds it twice.
            parent.children.add(this);
        }
    }

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public String getTelNo() {
        return telNo;
    }

    public int getLevel() {
        return level;
    }

    public TNPFeed getStaff() {
        return staff;
    }

    public GovernmentNode getParent() {
        return parent;
    }

    public List<GovernmentNode> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时同时收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (GovernmentNode node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        // Roots have no parent, so this is always false for them.
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        // A node with no children yet reads as a leaf, and the presenter uses this to decide
        // whether to load it.
        return children == null || children.size() == 0;
    }
}
