/*
 * Registers the module and ExampleProxy binding names with their prototype classes, so
 * KrollBindings can resolve them by name.
 */
package mm.videorecorder;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class videorecorderGeneratedBindings
{
	public static void init()
	{
		KrollBindings.addExternalBinding("mm.videorecorder.VideorecorderModule", VideorecorderModulePrototype.class);
        KrollBindings.addExternalBinding("mm.videorecorder.ExampleProxy", ExampleProxyPrototype.class);

	}
}
