/*
 * Bootstraps the module through the native nativeBootstrap method when the runtime calls
 * bootstrap.
 */
package mm.videorecorder;

import org.appcelerator.kroll.KrollExternalModule;

public class VideorecorderBootstrap implements KrollExternalModule
{

	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();

}
