package com.norlalia.psvita;

import org.appcelerator.titanium.TiApplication;

import mm.videorecorder.VideorecorderBootstrap;
import mm.videorecorder.VideorecorderModule;

/**
 * The application named in the manifest: stores the app's settings and stylesheet, registers the
 * video recorder module through its native bootstrap and lets the module start.
 */
public final class AntiBoredomApplication extends TiApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		appInfo = new AntiBoredomAppInfo(this);
		stylesheet = new ApplicationStylesheet();
		// The bootstrap registers the module's script bindings, and only then does the module's
		// own start hook run.
		bootstrapModule("mm.videorecorder", new VideorecorderBootstrap());
		VideorecorderModule.onAppCreate(this);
	}
}
