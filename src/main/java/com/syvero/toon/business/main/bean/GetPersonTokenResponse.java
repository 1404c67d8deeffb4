/*
 * Holds the person token that PersonTokenModel parses from the token request's JSON response.
 */
package com.syvero.toon.business.main.bean;

/**
 * PersonToken返回的值
 */
public class GetPersonTokenResponse {
    private String personToken;

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }
}
