/*
 * Declares the Videorecorder module for Titanium scripts; its members only log, and return or
 * accept a fixed example value.
 */
package mm.videorecorder;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Videorecorder", id="mm.videorecorder")
public class VideorecorderModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "VideorecorderModule";
	private static final boolean DBG = TiConfig.LOGD;

	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}
	
	@Kroll.method
	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	/**
	 * Both annotations expose this as the exampleProp property and as a callable getExampleProp
	 * method, and either way it returns the same fixed string.
	 */
	@Kroll.getProperty @Kroll.method
	public String getExampleProp()
	{
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	@Kroll.setProperty @Kroll.method
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}
}
