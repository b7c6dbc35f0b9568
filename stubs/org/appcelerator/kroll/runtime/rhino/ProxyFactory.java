/*
 * Stand-in for the runtime's ProxyFactory, written from this project's callers: makes script
 * objects of registered bindings.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory
{
	/**
	 * A new script object of the named binding, made by its shared prototype's constructor.
	 */
	public static Scriptable createRhinoProxy(Context cx, Scriptable scope, String name, Object[] args)
	{
		Proxy binding = KrollBindings.getProxyBinding(cx, scope, name, KrollBindings.getExternalBinding(name));
		return binding.jsConstructor(scope, args);
	}
}
