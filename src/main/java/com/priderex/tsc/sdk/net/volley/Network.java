/*
 * Contract for executing one Request and returning its NetworkResponse, or throwing VolleyError.
 */
package com.priderex.tsc.sdk.net.volley;

public interface Network {
    
	public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
