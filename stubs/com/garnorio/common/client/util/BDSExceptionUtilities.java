/*
 * Stand-in for BDSExceptionUtilities of the maker's shared client library, which can't be had.
 * It holds only what MBEst calls: message(), the readable text of an exception.
 */
package com.garnorio.common.client.util;

public class BDSExceptionUtilities {

	/**
	 * the message of the innermost cause that has one, so a wrapper such as the
	 * InvocationTargetException of invokeAndWait shows its cause; else the innermost class name
	 */
	public static String message( Throwable t ) {
		String msg = null;
		Throwable inner = t;
		for (Throwable c = t; c != null; c = c.getCause()) {
			inner = c;
			if (c.getMessage() != null)
				msg = c.getMessage();
		}
		return msg != null ? msg : inner.getClass().getName();
	}
}
