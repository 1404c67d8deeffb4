package com.syvero.forum.model;

import com.syvero.forum.contract.ForumMainChangeContract;

/**
 * Model of the forum home page: the forum main model's requests under the home page's contract.
 */
public class ForumMainChangeModel extends ForumMainModel implements ForumMainChangeContract.Model {
}
