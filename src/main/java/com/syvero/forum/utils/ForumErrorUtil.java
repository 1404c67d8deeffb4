/*
 * Gives forum code one entry point for reading a request failure as a server error result; it
 * delegates straight to ErrorUtil.getErrorResult.
 */
package com.syvero.forum.utils;

import com.syvero.content.util.ErrorUtil;

/**
 * Reads a server error out of a failed forum request.
 */
public class ForumErrorUtil {

    /**
     * The server's code and message, or null when the error is not a server reply.
     */
    public static ErrorUtil.NetWorkErrorResult getForumErrorResult(Throwable e) {
        return ErrorUtil.getErrorResult(e);
    }
}
