/*
 * VolleyError subtype that adds nothing but its own type.
 */
package com.priderex.tsc.sdk.net.volley;

public class TimeoutError extends VolleyError {}
