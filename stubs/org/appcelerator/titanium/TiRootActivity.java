/*
 * Stand-in for the runtime's TiRootActivity, written from this project's callers: the script
 * runtime lives as long as the root activity.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;

public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		RhinoRuntime.init();
		TiApplication.getInstance().setRootActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		TiApplication.getInstance().setRootActivity(null);
		RhinoRuntime.dispose();
		super.onDestroy();
	}
}
