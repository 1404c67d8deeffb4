/*
 * Wraps the server's list of certificate policies. The list has only a getter and stays null until
 * filled.
 */
package cn.org.bjca.signet.helper.bean;

import java.util.List;

/**
 * The app's certificate policies, as the server sends them.
 */
public class AppPolicy {

    private List<CertPolicy> certPolicys;

    public List<CertPolicy> getCertPolicys() {
        return certPolicys;
    }
}
