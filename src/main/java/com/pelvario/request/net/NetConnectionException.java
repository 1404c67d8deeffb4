/*
 * Raised for a failed request or any status other than 200.
 */
package com.pelvario.request.net;

import java.io.IOException;

public class NetConnectionException  extends IOException{
	/**
	 * 链接错误
	 */
	private static final long serialVersionUID = -4732493050315529243L;

}
