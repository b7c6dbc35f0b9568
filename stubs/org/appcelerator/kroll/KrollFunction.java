/*
 * Stand-in for the runtime's KrollFunction, written from this project's callers: a script function
 * that Java calls back.
 */
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction
{
	/**
	 * Calls the function later on the main thread, with krollObject as this and args as one script
	 * object.
	 */
	void callAsync(KrollObject krollObject, HashMap<String, ?> args);
}
