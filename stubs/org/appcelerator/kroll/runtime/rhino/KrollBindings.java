/*
 * Stand-in for the runtime's KrollBindings, written from this project's callers: binding names
 * with their prototype classes, and the shared prototype of each binding in use.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();
	private static final Map<String, Proxy> proxyBindings = new HashMap<>();

	public static void addExternalBinding(String name, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(name, prototypeClass);
	}

	public static Class<? extends Proxy> getExternalBinding(String name)
	{
		return externalBindings.get(name);
	}

	/**
	 * The shared prototype of the binding, made on first use: parented to scope, with its
	 * prototype ids active.
	 */
	public static Proxy getProxyBinding(Context cx, Scriptable scope, String name, Class<? extends Proxy> prototypeClass)
	{
		Proxy binding = proxyBindings.get(name);
		if (binding == null) {
			binding = Proxy.newInstance(prototypeClass);
			binding.setParentScope(scope);
			binding.activatePrototypeMap(binding.getMaxPrototypeId());
			proxyBindings.put(name, binding);
		}
		return binding;
	}

	static void dispose()
	{
		proxyBindings.clear();
	}
}
