/*
 * Stand-in for the runtime's titanium Log, written from this project's callers: writes through
 * android.util.Log.
 */
package org.appcelerator.titanium.util;

public class Log extends org.appcelerator.kroll.common.Log
{
	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}
}
