/*
 * Tests the recording lifecycle of the Example's camera preview against a fake back camera. Setup
 * adds the camera, launches the app, creates an Example and shows its view, so that surfaceCreated
 * has opened the camera and prepared a recorder before each test. The tests then check the
 * recorder's settings, the delayed file URI callback, script errors when recording cannot start,
 * release on surface loss, and reRecord with cancel.
 */
package com.norlalia.psvita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

import mm.videorecorder.CameraPreview;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest
{
	/**
	 * Matches the recorder's output path: VID_psvita_, eight digits, an underscore, six digits,
	 * then .3gpp, with the dot escaped.
	 */
	private static final String VIDEO_FILE = "/sdcard/dcim/Camera/VID_psvita_\\d{8}_\\d{6}\\.3gpp";
	private LaunchedApp app;
	private CameraPreview preview;
	private Camera camera;

	@Before
	public void showCamera() throws Exception
	{
		LaunchedApp.addBackCamera();
		app = new LaunchedApp();
		app.eval("var camera = videorecorder.createExample({message: 'hi'})");
		preview = app.show("camera");
		camera = LaunchedApp.field(preview, "mCamera");
	}

	@After
	public void exit()
	{
		app.controller.destroy();
	}

	/**
	 * Reads the field on each call, since reRecord and surfaceCreated put a new recorder there.
	 */
	private MediaRecorder recorder() throws Exception
	{
		return LaunchedApp.field(preview, "mMediaRecorder");
	}

	@Test
	public void surfaceOpensCameraAndPreparesRecorder() throws Exception
	{
		assertSame(app.controller.get(), preview.getContext());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		assertTrue(shadowOf(camera).isPreviewing());
		// The camera must be unlocked for a MediaRecorder to use it.
		assertFalse(shadowOf(camera).isLocked());
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(ShadowMediaRecorder.STATE_PREPARED, recorder.getState());
		assertTrue(recorder.getOutputPath(), recorder.getOutputPath().matches(VIDEO_FILE));
		// The size of 352 by 288 differs from the 176 by 144 of the added profile, while the frame
		// rate of 15 and the 60000 ms limit (the profile's 60 seconds) match it.
		assertEquals(352, recorder.getVideoWidth());
		assertEquals(288, recorder.getVideoHeight());
		assertEquals(15, recorder.getVideoFrameRate());
		assertEquals(60000, recorder.getMaxDuration());
	}

	@Test
	public void finishRecordingCallsBackLaterWithTheFileUri() throws Exception
	{
		String output = shadowOf(recorder()).getOutputPath();
		app.eval("var uri = null;\n"
			+ "camera.startRecording();\n"
			+ "camera.stopRecording();\n"
			+ "camera.finishRecording({success: function (e) { uri = e.videoUri; }});");
		assertNull(app.eval("uri"));
		assertTrue(shadowOf(camera).isReleased());
		LaunchedApp.runMainLooper();
		assertEquals("file://" + output, app.eval("uri"));
	}

	@Test
	public void finishRecordingWithoutSuccessCallsNothing()
	{
		app.eval("var called = false; camera.finishRecording({error: function () { called = true; }})");
		assertTrue(shadowOf(camera).isReleased());
		LaunchedApp.runMainLooper();
		assertEquals(false, app.eval("called"));
	}

	@Test
	public void startRecordingWithoutAViewOrAPreparedRecorderIsAScriptError() throws Exception
	{
		app.eval("var early = videorecorder.createExample()");
		assertTrue(scriptError("early.startRecording()").contains("The camera view has not been created yet"));
		// The flag is static, so finally resets it and later tests prepare normally; eval has no
		// catch here, so reRecord must not pass the failed prepare on to the script.
		LaunchedApp.DeviceRecorder.failPrepare = true;
		try {
			app.eval("camera.reRecord()");
		} finally {
			LaunchedApp.DeviceRecorder.failPrepare = false;
		}
		assertTrue(scriptError("camera.startRecording()").contains("The media recorder is not prepared"));
		app.eval("camera.reRecord(); camera.startRecording()");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
	}

	private String scriptError(String call)
	{
		// String(e) gives the error's full text, so callers match a substring.
		return (String) app.eval("var error = 'none'; try { " + call + "; } catch (e) { error = String(e); } error");
	}

	@Test
	public void surfaceGoneReleasesTheCameraUntilItComesBack() throws Exception
	{
		preview.surfaceDestroyed(shadowOf(preview).getFakeSurfaceHolder());
		assertTrue(shadowOf(camera).isReleased());
		app.eval("var uri = null; camera.finishRecording({success: function (e) { uri = e.videoUri; }})");
		LaunchedApp.runMainLooper();
		assertTrue(((String) app.eval("uri")).startsWith("file:///sdcard/dcim/Camera/VID_psvita_"));
		preview.surfaceCreated(shadowOf(preview).getFakeSurfaceHolder());
		assertFalse(shadowOf((Camera) LaunchedApp.field(preview, "mCamera")).isReleased());
		assertEquals(ShadowMediaRecorder.STATE_PREPARED, shadowOf(recorder()).getState());
	}

	@Test
	public void reRecordPreparesAgainAndCancelBeforeStartReleases() throws Exception
	{
		MediaRecorder first = recorder();
		app.eval("camera.reRecord()");
		assertEquals(ShadowMediaRecorder.STATE_PREPARED, shadowOf(recorder()).getState());
		assertTrue(recorder() != first);
		app.eval("camera.cancelRecording()");
		assertTrue(shadowOf(camera).isReleased());
	}
}
