/*
 * Returns a new CredentialsOperator behind its interface and prints a banner to standard output on
 * each call.
 */
package com.selratro.certificate;

public class COFactory {
    public static ICredentialsOperator getCredentialsOperator() {
        System.out.println("\n======= CredentialsOperator =======");
        return new CredentialsOperator();
    }
}
