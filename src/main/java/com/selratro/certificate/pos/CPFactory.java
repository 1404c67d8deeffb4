/*
 * Builds a CredentialsPosUtil and returns it only if native initialization with the given log path
 * succeeds; otherwise it returns null.
 */
package com.selratro.certificate.pos;

public class CPFactory {

    public static CredentialsPosUtil createCP(String logPath) {

        CredentialsPosUtil cp = new CredentialsPosUtil();

        if (!cp.initialize(logPath)) {
            return null;
        }

        return cp;

    }

}
