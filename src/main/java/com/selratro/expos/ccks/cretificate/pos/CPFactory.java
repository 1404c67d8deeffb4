/*
 * Starts the native library's log under the given directory, then builds a CredentialsPosUtil and
 * returns null instead of an instance whose native initialization failed.
 */
package com.selratro.expos.ccks.cretificate.pos;

/**
 * 证件模块工厂类
 */
@Deprecated
public class CPFactory {

    public static CredentialsPosUtil createCP(String initPath){
        // The log file name is appended with no separator, so initPath needs its trailing
        // separator, e.g. "/data/pos/" gives "/data/pos/softpos.log".
        ICredentialsPosUtil.INSTANCE.softpos_start_log(initPath + "softpos.log", 4);
        CredentialsPosUtil cp = new CredentialsPosUtil();
        if(!cp.initialize(initPath)){
            cp = null;
        }
        return cp;
    }

}
