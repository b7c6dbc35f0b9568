/*
 * Stand-in for the runtime's Rhino Proxy, written from this project's callers: a script object
 * backed by a Java proxy, whose class is also the binding's prototype.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollObject;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public abstract class Proxy extends IdScriptableObject implements KrollObject
{
	private KrollProxySupport proxy;

	/**
	 * The base prototypes have no members of their own here, so their chain goes on to the
	 * runtime's Object.prototype.
	 */
	public static Scriptable getProxyPrototype()
	{
		return ScriptableObject.getObjectPrototype(RhinoRuntime.getGlobalScope());
	}

	static Proxy newInstance(Class<? extends Proxy> prototypeClass)
	{
		try {
			return prototypeClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public KrollObject getRhinoObject()
	{
		return this;
	}

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	protected abstract int getMaxPrototypeId();

	protected abstract Object getInstanceIdValue(int id, Scriptable start);

	protected abstract void setInstanceIdValue(int id, Scriptable start, Object value);

	// Rhino asks the object that holds the instance id, and every Proxy holds its own, so for a
	// script object of a binding that object is the lookup's start.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	/**
	 * Defines a plain own property, which lookups find before an instance id of the same name, as
	 * the prototypes do with a plain value for a binding property; the put that Rhino's own
	 * definition makes would come back to the id.
	 */
	@Override
	public void defineProperty(String propertyName, Object value, int attributes)
	{
		Object[] cell = { value };
		defineProperty(propertyName, () -> cell[0], v -> cell[0] = v, attributes);
	}

	// The id keeps its attributes; the plain property defined over it has its own.
	@Override
	protected void setInstanceIdAttributes(int id, int attr)
	{
	}

	/**
	 * A new script object of this prototype's class, backed by a new Java proxy made from args;
	 * this stand-in resolves no script URLs, so it gives no creation URL.
	 */
	protected Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		Proxy instance = newInstance(getClass());
		instance.setParentScope(ScriptableObject.getTopLevelScope(scope));
		instance.proxy = instance.createProxy(null, args);
		return instance;
	}
}
