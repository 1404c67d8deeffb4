/*
 * Raised before a request when no connected active network exists.
 */
package com.pelvario.request.net;

import java.io.IOException;

public class NoNetException extends IOException {

	private static final long serialVersionUID = -6244301516422953559L;

}
