/*
 * Stand-in for the runtime's kroll TiConfig, written from this project's callers: debug logging
 * is off, as in a production build.
 */
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static final boolean LOGD = false;
}
