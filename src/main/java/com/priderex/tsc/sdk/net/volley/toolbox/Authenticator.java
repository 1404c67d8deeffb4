/*
 * Declares synchronous retrieval of an auth token, which may fail with AuthFailureError, and
 * invalidateAuthToken, which takes a token obtained earlier.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import com.priderex.tsc.sdk.net.volley.AuthFailureError;

/**
 * An interface for the abstracting retrieval of auth tokens.
 */
public interface Authenticator {

	/**
	 * Synchronously retrieves an auth token.
	 * 
	 * @throws AuthFailureError
	 *             If authentication did not succeed
	 */
	String getAuthToken() throws AuthFailureError;

	void invalidateAuthToken(String oldToken);
}
