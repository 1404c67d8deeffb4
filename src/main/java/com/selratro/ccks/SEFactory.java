/*
 * Builds SE handles and caches them in CcksConstants.SE_MAP under an MD5 digest of the SE file's
 * content, so a second request for the same file content gets the cached object back. initMe holds
 * one static lock while it checks the cache, creates a CCKSUtil through getInstance and runs
 * seInit with either a second file path or an existing SE. initStorage then sets the first domain
 * as current, runs seCCKSInit for it, picks that domain's first id when it has one, and stores the
 * instance. getExistSe only reads the cache, and removeCatch and clearUseless remove entries from
 * it.
 */
package com.selratro.ccks;

import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class SEFactory {

    /**
     * Shared by every initMe call, so the check, create and store steps for one key cannot
     * interleave between threads.
     */
    private static ReentrantLock lock = new ReentrantLock();

    public static SE init(String sePath, String msePath, String logDir) throws SecurityLibExecption {
        return initMe(sePath, msePath, null, logDir);
    }

    public static SE initBySE(String sePath, SE mse, String logDir) throws SecurityLibExecption {
        return initMe(sePath, null, mse, logDir);
    }

    private static SE initMe(String sePath, String msePath, SE mse, String logDir) throws SecurityLibExecption {
        CCKSUtil ccksUtil = null;
        try {
            lock.lock();
            String SEName = getFileHash(sePath);
            ccksUtil = getFromStorage(SEName);
            // A cache hit returns before any native setup, and the finally block still releases
            // the lock.
            if (ccksUtil != null)
                return ccksUtil;
            ccksUtil = CCKSUtil.getInstance(SEName);
            // A given SE takes precedence, and msePath is ignored whenever mse is not null.
            if (mse != null) {
                ccksUtil.seInit(sePath, mse, logDir);
            } else {
                ccksUtil.seInit(sePath, msePath, logDir);
            }
            String domian = ccksUtil.getFirstSeFromCtx();
            // The instance reaches the cache only after seInit and initStorage both succeed, so an
            // exception from either leaves nothing cached.
            initStorage(SEName, ccksUtil, domian);
        } finally {
            lock.unlock();
        }
        return ccksUtil;
    }

    /**
     * The bytes are decoded as UTF-8 before hashing, so the digest covers the decoded text. On
     * IOException the stack trace is printed and null is returned.
     */
    public static String getFileHash(String path) {
        Path file = Paths.get(path);
        byte[] bytes;
        String s = null;
        try {
            bytes = Files.readAllBytes(file);
            String content = new String(bytes, Charset.forName("utf-8"));
            s = MD5Util.md5Digest(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    private static CCKSUtil getFromStorage(String SEName) {
        if (CcksConstants.SE_MAP.containsKey(SEName)) {
            return CcksConstants.SE_MAP.get(SEName);
        }
        return null;
    }

    private static void initStorage(String SEName, CCKSUtil ccksUtil, String firstDomainName) throws SecurityLibExecption {
        ccksUtil.setCurrentDomainName(firstDomainName);

        // setCurrentDomainName must run first, because seCCKSInit takes its argument from
        // getCurrentDomainName.
        ccksUtil.seCCKSInit(ccksUtil.getCurrentDomainName());

        int numberOfId = ccksUtil.getNumberOfId(firstDomainName);
        // Ids are fetched from index 1 here. With zero ids the current id is left unset.
        if (numberOfId > 0) {
            ccksUtil.setCurrentId(ccksUtil.getId(firstDomainName, 1));
        }
        // putIfAbsent keeps any entry already stored under this key.
        CcksConstants.SE_MAP.putIfAbsent(SEName, ccksUtil);
    }

    /**
     * Hashes the file content, the same key initMe stores under. Returns null when the file cannot
     * be read.
     */
    public static SE getExistSe(String sePath) {
        String SEName = getFileHash(sePath);
        return SEName == null ? null : CcksConstants.SE_MAP.get(SEName);
    }

    /**
     * The key must be the content digest that getFileHash produces, not the file path.
     */
    public static void removeCatch(String SE_Name) {
        CcksConstants.SE_MAP.remove(SE_Name);
    }

    @Deprecated
    public static void clearUseless() {
        Set<String> sets = CcksConstants.SE_MAP.keySet();
        for (String name : sets) {
            CcksConstants.SE_MAP.remove(name);
        }
    }
}
