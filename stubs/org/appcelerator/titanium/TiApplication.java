/*
 * Stand-in for the runtime's TiApplication, written from this project's callers: the app's two
 * property sets, the running root activity and the loading of the app's native modules.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import org.appcelerator.kroll.KrollExternalModule;

public class TiApplication extends Application
{
	private static TiApplication instance;
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private TiProperties appProperties;
	private TiProperties systemProperties;
	private Activity rootActivity;

	public static TiApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		appProperties = new TiProperties(this, "titanium");
		systemProperties = new TiProperties(this, "system");
	}

	public TiProperties getAppProperties()
	{
		return appProperties;
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public Activity getRootActivity()
	{
		return rootActivity;
	}

	void setRootActivity(Activity activity)
	{
		rootActivity = activity;
	}

	/**
	 * Loads the module's native library, named by the module id, and lets its bootstrap register
	 * the module's bindings.
	 */
	protected void bootstrapModule(String moduleId, KrollExternalModule bootstrap)
	{
		System.loadLibrary(moduleId);
		bootstrap.bootstrap();
	}
}
