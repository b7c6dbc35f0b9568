/*
 * Stand-in for the runtime's kroll Log, written from this project's callers: writes through
 * android.util.Log.
 */
package org.appcelerator.kroll.common;

public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}
}
