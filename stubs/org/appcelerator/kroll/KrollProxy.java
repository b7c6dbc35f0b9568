/*
 * Stand-in for the runtime's KrollProxy, written from this project's callers: the Java proxy of a
 * script object, made with the creation dict of its script arguments.
 */
package org.appcelerator.kroll;

import android.app.Activity;

import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiApplication;
import org.mozilla.javascript.Scriptable;

public class KrollProxy implements KrollProxySupport
{
	protected KrollDict properties = new KrollDict();
	private KrollObject krollObject;

	/**
	 * Makes a proxy of proxyClass for krollObject; a script object as first argument becomes the
	 * creation dict.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, KrollObject krollObject, Object[] args, String creationUrl)
	{
		KrollProxy proxy;
		try {
			proxy = proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		proxy.krollObject = krollObject;
		KrollDict creationDict = new KrollDict();
		Object options = args.length > 0 ? TypeConverter.jsObjectToJavaObject(args[0], (Scriptable) krollObject) : null;
		if (options instanceof Map) {
			creationDict.putAll((Map<String, ?>) options);
		}
		proxy.handleCreationDict(creationDict);
		return proxy;
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public KrollObject getKrollObject()
	{
		return krollObject;
	}

	/**
	 * The running root activity.
	 */
	public Activity getActivity()
	{
		return TiApplication.getInstance().getRootActivity();
	}
}
