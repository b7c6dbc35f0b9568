package com.norlalia.psvita;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;

import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import mm.videorecorder.CameraPreview;

/**
 * The host's part: launches the app as Android does (the manifest's application, then its launcher
 * activity), hands the script the module as "videorecorder", runs scripts, and plays the device.
 */
final class LaunchedApp
{
	final ActivityController<? extends Activity> controller;

	LaunchedApp() throws ClassNotFoundException
	{
		// The launch intent comes from the manifest, so the activity started is whichever one it
		// names as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(launcher, launch).setup();
		// Rhino needs an entered context on this thread to make the proxy, and the context is
		// exited even when that fails.
		Context cx = Context.enter();
		try {
			Scriptable scope = RhinoRuntime.getGlobalScope();
			ScriptableObject.putProperty(scope, "videorecorder",
				ProxyFactory.createRhinoProxy(cx, scope, "mm.videorecorder.VideorecorderModule", new Object[0]));
		} finally {
			Context.exit();
		}
	}

	Object eval(String source)
	{
		Context cx = Context.enter();
		try {
			// Level -1 makes Rhino interpret the script rather than compile it into classes.
			cx.setOptimizationLevel(-1);
			return cx.evaluateString(RhinoRuntime.getGlobalScope(), source, "app.js", 1, null);
		} finally {
			Context.exit();
		}
	}

	/**
	 * The device: a back camera with a low-quality camcorder profile.
	 */
	static void addBackCamera()
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera id 0 is the one the profile below is added for.
		ShadowCamera.addCameraInfo(0, info);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
			60, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H263,
			192000, 15, 176, 144, MediaRecorder.AudioEncoder.AMR_NB, 12200, 8000, 1));
	}

	/**
	 * Shows the view of the script object held by the script variable in the root activity, and
	 * plays the display's part: the surface appears.
	 */
	CameraPreview show(String variable)
	{
		Scriptable object = (Scriptable) eval(variable);
		TiViewProxy proxy = (TiViewProxy) ((org.appcelerator.kroll.runtime.rhino.Proxy) object).getProxy();
		CameraPreview preview = (CameraPreview) proxy.getOrCreateView().getNativeView();
		controller.get().setContentView(preview);
		// Robolectric never makes the surface appear on its own, so each registered callback is
		// told by hand.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return preview;
	}

	static void runMainLooper()
	{
		// Runs what was posted to the main thread, such as the callbacks from callAsync.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The preview's own camera or recorder, which the device would see.
	 */
	static <T> T field(CameraPreview preview, String name) throws ReflectiveOperationException
	{
		Field field = CameraPreview.class.getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked, so a wrong T fails only where the caller uses the value.
		return (T) field.get(preview);
	}

	/**
	 * The device's recorder (named in robolectric.properties), whose prepare fails while
	 * failPrepare is set, as on a device that cannot record the video size.
	 */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder
	{
		/**
		 * This flag is static and outlives a test, so whoever sets it must clear it, or later
		 * prepares fail too.
		 */
		static boolean failPrepare;

		@Implementation
		@Override
		protected void prepare()
		{
			if (failPrepare) {
				throw new IllegalStateException("prepare failed");
			}
			super.prepare();
		}
	}
}
