/*
 * Node of a character trie. It keeps a parent link, its depth, a tail flag, a word count, the word
 * built so far, and children in an int-keyed SparseArray. Each node can also hold lists of
 * GsTNPFeed results in a second SparseArray.
 */
package com.syvero.search.bean;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.List;

public class TrieTreeNode implements Serializable {
    //结点的字符
    public char value;
    //深度
    public short depth;
    //指向父节点的指针
    public TrieTreeNode parent;
    //存放子结点的字典表
    public SparseArray<TrieTreeNode> children = new SparseArray<TrieTreeNode>();
    //是否为尾结点
    public boolean isTail = false;
    //单词数
    public int wordCount = 0;
    //当前结点对应的词
    public StringBuilder word = new StringBuilder();
    //存放该节点对应的具体数据
    public SparseArray<List<GsTNPFeed>> dataMap;
}
