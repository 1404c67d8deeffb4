/*
 * Adds no members to CommentResult; only the type name differs.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.CommentResult;

public class InteractCommentResult extends CommentResult {

}
