/*
 * VolleyError subtype, optionally holding the NetworkResponse it was built from.
 */
package com.priderex.tsc.sdk.net.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) { 
    	super(response); 
    }

    public ServerError() { 
    	super(); 
    }
}
