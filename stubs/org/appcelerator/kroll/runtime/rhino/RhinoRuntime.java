/*
 * Stand-in for the runtime's RhinoRuntime, written from this project's callers: holds the global
 * scope of the running scripts, and disposes the script side.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class RhinoRuntime
{
	private static Scriptable globalScope;

	public static Scriptable getGlobalScope()
	{
		return globalScope;
	}

	public static void init()
	{
		Context cx = Context.enter();
		try {
			globalScope = cx.initStandardObjects();
		} finally {
			Context.exit();
		}
	}

	/**
	 * Drops the prototypes and bindings in use, so the next start builds fresh ones.
	 */
	public static void dispose()
	{
		KrollGeneratedBindings.dispose();
		KrollBindings.dispose();
		globalScope = null;
	}
}
