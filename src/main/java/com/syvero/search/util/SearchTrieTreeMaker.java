package com.syvero.search.util;

/**
 * Builder of the keyword trie (TrieTreeNode) of the search; the model holds one.
 */
public class SearchTrieTreeMaker {
}
