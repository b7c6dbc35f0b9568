package mm.videorecorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

/**
 * Preview surface that owns one Camera and one MediaRecorder; the camera is opened when the
 * surface appears and the recorder is prepared right after, so recording calls need the surface to
 * exist first.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String LCAT = "CameraPreview";
	private static final boolean DBG = TiConfig.LOGD;
	private static final String PHOTO_DCIM_CAMERA = "/sdcard/dcim/Camera";
	private static String currentVideoFile;
	private SurfaceHolder mHolder;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;

	public CameraPreview(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open() takes the default back-facing camera and throws if another client holds
		// it; nothing here catches that.
		mCamera = Camera.open();
		
		// Rotates only the on-screen preview by 90 degrees; the recorded frames keep the sensor
		// orientation.
		mCamera.setDisplayOrientation(90);
		
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Log.d(LCAT, "IOException setPreviewDisplay: " + e.getMessage());
			e.printStackTrace();
		}
		
		// The preview must be running before unlock, since the recorder takes over a live camera.
		mCamera.startPreview();
		
		// Unlock and set camera to MediaRecorder
		mCamera.unlock();

		// prepare media recorder
		prepareMediaRecorder();
	}

	/**
	 * Setter order is fixed by MediaRecorder: sources before profile, profile before output file
	 * and sizes, and prepare last; reordering throws IllegalStateException.
	 */
	private void prepareMediaRecorder() {
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setCamera(mCamera);

		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// The profile sets output format, codecs and bit rates in one step; the size and frame
		// rate below override the profile's values.
		mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));

		// Set output file
		mMediaRecorder.setOutputFile(createOutputFile());

		mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
		// 352x288 is CIF; a device that does not support it fails in prepare or start.
		mMediaRecorder.setVideoSize(352, 288);
		mMediaRecorder.setVideoFrameRate(15);
		// 60000 ms is 60 seconds; when reached, the recorder stops on its own.
		mMediaRecorder.setMaxDuration(60000); // Set max duration 60 sec

		// A recorder that fails to prepare is released, so startRecording reports it as not
		// prepared; the camera stays unlocked for the next prepare.
		try {
			mMediaRecorder.prepare();
		} catch (IllegalStateException e) {
			Log.d(LCAT, "IllegalStateException prepare media recorder: " + e.getMessage());
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
		} catch (IOException e) {
			Log.d(LCAT, "IOException prepare media recorder: " + e.getMessage());
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Both are released so other apps can use the camera; surfaceCreated opens it again.
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		releaseCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// With no surface yet there is nothing to draw the preview onto.
		if (mHolder.getSurface() == null) {
			return;
		}

		// stopPreview can throw when no preview is running; that case is ignored on purpose so the
		// restart below still runs.
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
		}

		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.d(LCAT, "Error starting camera preview: " + e.getMessage());
		}
	}

	/**
	 * Returns null instead of throwing when the camera is in use or absent.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			Log.i(LCAT, "1. Opening Camera");
			c = Camera.open();
		} catch (Exception e) {
			Log.d(LCAT, "Camera is not available: " + e.getMessage());
		}
		return c;
	}

	/**
	 * Names the file by the current second, e.g.
	 * "/sdcard/dcim/Camera/VID_psvita_20240101_120000.3gpp"; two calls within one second yield the
	 * same path. The path is also kept for finishRecording.
	 */
	private static String createOutputFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String fileName = "/VID_" + "psvita" +"_"+timeStamp+".3gpp";
		currentVideoFile = PHOTO_DCIM_CAMERA+fileName;
		return currentVideoFile;
	}

	/**
	 * Reset before release clears recorder state; locking hands the camera back from the recorder
	 * to this process.
	 */
	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock(); // lock camera for later use
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	public void startRecording() {
		// Requires a prepared recorder, so surfaceCreated must have run and its prepare succeeded.
		if (mMediaRecorder == null) {
			throw new IllegalStateException("The media recorder is not prepared");
		}
		mMediaRecorder.start();
	}

	public void stopRecording() {
		mMediaRecorder.stop();
	}

	/**
	 * The old recorder, if its prepare did not fail, is reset and released, then a fresh prepare
	 * writes to a new timestamped file.
	 */
	public void reRecord() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
		}
		prepareMediaRecorder();
	}

	public void cancelRecording() {
		// stop throws if recording never started or produced no data; cancelling should go on
		// regardless.
		try {
			mMediaRecorder.stop();
		} catch(Exception e) {
		}
		
		releaseMediaRecorder();
		// The camera must be locked before release; a second lock is harmless when
		// releaseMediaRecorder already locked it. Once the surface is gone there is no camera.
		if (mCamera != null) {
			mCamera.lock();
		}
		releaseCamera();
	}

	/**
	 * Releases recorder and camera, then passes the last output path back as a file URI under
	 * "videoUri" to the optional "success" callback.
	 */
	public void finishRecording(KrollDict options, KrollObject kObject) {
		KrollFunction successCallback = null;
		if (options.containsKey("success")) {
			successCallback = (KrollFunction) options.get("success");
		}

		releaseMediaRecorder();
		if (mCamera != null) {
			mCamera.lock();
		}
		releaseCamera();

		Uri fileUri = Uri.fromFile(new File(currentVideoFile));
		
		HashMap<String, String> returnObj = new HashMap<String, String>();
		returnObj.put("videoUri", fileUri.toString());
		if (successCallback != null) {
			successCallback.callAsync(kObject, returnObj);
		}
	}
}
