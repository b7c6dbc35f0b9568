/*
 * Stand-in for the runtime's TiUIView, written from this project's callers: keeps the Android view
 * that stands for a view proxy.
 */
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class TiUIView
{
	protected TiViewProxy proxy;
	private View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	/**
	 * Takes the proxy's creation properties; this stand-in has no common view properties.
	 */
	public void processProperties(KrollDict d)
	{
	}

	public void setNativeView(View view)
	{
		nativeView = view;
	}

	public View getNativeView()
	{
		return nativeView;
	}
}
