/*
 * Exposes a camera preview view to Titanium scripts and forwards recording calls to it. createView
 * builds a CameraPreview and wraps it in the inner ExampleView, whose native view is that preview,
 * and the proxy keeps the same preview in mPreview. startRecording, stopRecording, reRecord,
 * cancelRecording and finishRecording all pass through getPreview, so createView must have run
 * first. The message property, printMessage, setupMediaRecorder and handleCreationDict only log or
 * return a fixed string.
 */
package mm.videorecorder;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule = VideorecorderModule.class)
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Set by createView and read by getPreview; each createView call replaces it with a new
	 * preview.
	 */
	CameraPreview mPreview;

	// Constructor
	public ExampleProxy()
	{
		super();
	}

	@Override
	public TiUIView createView(Activity activity) {
		// The preview is created only when the view is; recording methods called earlier fail in
		// getPreview().
		mPreview = new CameraPreview(getActivity());

		return new ExampleView(this, mPreview);
	}

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

		if (options.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}

	@Kroll.method
	public void printMessage(String message)
	{
		Log.d(LCAT, "printing message: " + message);
	}

	@Kroll.method
	public void setupMediaRecorder() {
		Log.d(LCAT, "Setup Media Recorder");
	}
	
	@Kroll.method
	public void prepareRecording() {
		
	}
	
	@Kroll.method
	public void startRecording() {
		Log.d(LCAT, "Recording started");
		getPreview().startRecording();
	}
	
	@Kroll.method
	public void stopRecording() {
		Log.d(LCAT, "Recording stopped");
		getPreview().stopRecording();
	}
	
	@Kroll.method
	public void reRecord() {
		getPreview().reRecord();
	}

	@Kroll.method
	public void cancelRecording() {
		getPreview().cancelRecording();
	}
	
	@Kroll.method
	public void finishRecording(KrollDict options) {
		// The proxy's own Kroll object is handed on as the object the success callback is called
		// on.
		getPreview().finishRecording(options, this.getKrollObject());
	}

	/**
	 * The preview that recording methods forward to, or a script error while the view is not created.
	 */
	private CameraPreview getPreview() {
		if (mPreview == null) {
			throw new IllegalStateException("The camera view has not been created yet");
		}
		return mPreview;
	}

	@Kroll.getProperty
	public String getMessage()
	{
		return "Hello World from my module";
	}

	@Kroll.setProperty
	public void setMessage(String message)
	{
		Log.d(LCAT, "Tried setting module message to: " + message);
	}

	private class ExampleView extends TiUIView
	{
		private static final String LCAT = "ExampleView";

		public ExampleView(TiViewProxy proxy, CameraPreview preview)
		{
			super(proxy);
			// The CameraPreview becomes the Android view itself, so its surface callbacks drive
			// opening the camera and preparing the recorder.
			setNativeView(preview);
		}

		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
	}
}
