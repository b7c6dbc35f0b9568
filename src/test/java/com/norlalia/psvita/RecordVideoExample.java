/*
 * Drives the whole app once and prints what it sees instead of asserting: the startup class names
 * and settings, the registered bindings, and a script that touches each module and Example member.
 * It then records through a fake back camera, runs reRecord and cancel on a second Example, and
 * finally destroys the root activity. Module log lines also go to standard output, so they
 * interleave with the printed lines.
 */
package com.norlalia.psvita;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaRecorder;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

import mm.videorecorder.CameraPreview;
import mm.videorecorder.ExampleProxyPrototype;
import mm.videorecorder.VideorecorderModulePrototype;

/**
 * Starts the app as Android does and runs what the app's script would, printing what it sees:
 * mvn -q test -Dtest=RecordVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoExample
{
	@Test
	public void run() throws Exception
	{
		// Sends the module's Log output to standard output alongside the prints.
		ShadowLog.stream = System.out;
		LaunchedApp app = new LaunchedApp();
		TiApplication ti = TiApplication.getInstance();
		System.out.println("started: " + ti.getClass().getSimpleName() + ", then " + app.controller.get().getClass().getSimpleName());
		for (String key : new String[] { "ti.deploytype", "ti.ui.defaultunit" }) {
			System.out.println(key + " = " + ti.getAppProperties().getString(key, null) + " (app), "
				+ ti.getSystemProperties().getString(key, null) + " (system)");
		}
		for (String name : new String[] { "mm.videorecorder.VideorecorderModule", "mm.videorecorder.ExampleProxy" }) {
			System.out.println("registered through VideorecorderBootstrap.bootstrap(): " + name + " -> "
				+ KrollBindings.getExternalBinding(name).getSimpleName());
		}

		// The script gathers its results in an array and returns them joined by newlines, so one
		// eval prints them all; printMessage() without an argument throws, and the catch turns
		// that error into a line too.
		System.out.println(app.eval("var lines = [];\n"
			+ "lines.push('example(): ' + videorecorder.example());\n"
			+ "lines.push('exampleProp: ' + videorecorder.exampleProp);\n"
			+ "videorecorder.exampleProp = 'X';\n"
			+ "lines.push('Example read twice is one object: ' + (videorecorder.Example === videorecorder.Example));\n"
			+ "var camera = videorecorder.createExample({message: 'hi'});\n"
			+ "lines.push('message: ' + camera.message);\n"
			+ "camera.message = 'written';\n"
			+ "camera.printMessage('x');\n"
			+ "lines.push('getMessage(): ' + camera.getMessage());\n"
			+ "camera.setMessage('set');\n"
			+ "camera.setupMediaRecorder();\n"
			+ "camera.prepareRecording();\n"
			+ "try { camera.printMessage(); } catch (e) { lines.push('printMessage(): ' + e.message); }\n"
			+ "lines.join('\\n');"));

		// The camera has to exist before show() fires surfaceCreated, which opens it.
		LaunchedApp.addBackCamera();
		CameraPreview preview = app.show("camera");
		// Read by reflection from the preview's private fields.
		MediaRecorder recorder = LaunchedApp.field(preview, "mMediaRecorder");
		Camera camera = LaunchedApp.field(preview, "mCamera");
		app.eval("var videoUri = null;\n"
			+ "camera.startRecording();\n"
			+ "camera.stopRecording();\n"
			+ "camera.finishRecording({success: function (e) { videoUri = e.videoUri; }});");
		// Still null here, because the success callback is posted to the main looper and runs only
		// when runMainLooper idles it.
		System.out.println("videoUri before the main looper runs: " + app.eval("videoUri"));
		LaunchedApp.runMainLooper();
		System.out.println("videoUri received by the script's callback: " + app.eval("videoUri"));
		System.out.println("recorder output: " + shadowOf(recorder).getOutputPath() + ", camera released: " + shadowOf(camera).isReleased());

		app.eval("var second = videorecorder.createExample({message: 'again'});");
		preview = app.show("second");
		// The camera is read before reRecord() and the recorder after it, because reRecord() puts
		// a new recorder in the field.
		camera = LaunchedApp.field(preview, "mCamera");
		app.eval("second.reRecord();");
		recorder = LaunchedApp.field(preview, "mMediaRecorder");
		System.out.println("after reRecord(), recorder prepared: " + (shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_PREPARED));
		app.eval("second.cancelRecording();");
		System.out.println("after cancelRecording(), recorder released: " + (shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RELEASED)
			+ ", camera released: " + shadowOf(camera).isReleased());

		// Destroying the root activity should dispose both prototypes, so this prints true.
		app.controller.destroy();
		System.out.println("after the root activity is destroyed, prototypes disposed: "
			+ (ExampleProxyPrototype.getProxyPrototype() == null && VideorecorderModulePrototype.getProxyPrototype() == null));
	}
}
