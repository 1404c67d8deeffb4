/*
 * Static factory that prints a banner line and returns a new CredentialsOperator on every call.
 */
package com.selratro.expos.ccks.cretificate;

@Deprecated
public class COFactory {

    /**
     * @desc get CredentialsOperator
     */
    public static ICredentialsOperator getCredentialsOperator() {
        System.out.println("\n======= CredentialsOperator =======");
        return new CredentialsOperator();
    }
}
