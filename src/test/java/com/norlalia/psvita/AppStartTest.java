/*
 * Launches the app through LaunchedApp and checks what startup leaves behind: the launcher
 * activity in front, the deploy settings in both the app and the system property sets, the
 * module's two bindings registered, and prototypes that a destroyed root activity drops so that
 * the next launch builds new ones. Each test makes its own launch, and the @After destroys
 * whichever launch app holds last.
 */
package com.norlalia.psvita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mm.videorecorder.ExampleProxyPrototype;
import mm.videorecorder.VideorecorderModulePrototype;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	private LaunchedApp app;

	@After
	public void exit()
	{
		app.controller.destroy();
	}

	@Test
	public void startLeavesSettingsInBothSetsAndOpensLauncherActivity() throws Exception
	{
		app = new LaunchedApp();
		assertTrue(app.controller.get() instanceof AntiBoredomActivity);
		TiApplication ti = TiApplication.getInstance();
		for (TiProperties properties : new TiProperties[] { ti.getAppProperties(), ti.getSystemProperties() }) {
			assertEquals("production", properties.getString("ti.deploytype", null));
			assertEquals("dp", properties.getString("ti.ui.defaultunit", null));
		}
	}

	@Test
	public void startRegistersModuleBindingsThroughNativeBootstrap() throws Exception
	{
		app = new LaunchedApp();
		assertEquals(VideorecorderModulePrototype.class, KrollBindings.getExternalBinding("mm.videorecorder.VideorecorderModule"));
		assertEquals(ExampleProxyPrototype.class, KrollBindings.getExternalBinding("mm.videorecorder.ExampleProxy"));
	}

	@Test
	public void destroyingRootActivityDisposesPrototypesAndNewStartBuildsFreshOnes() throws Exception
	{
		app = new LaunchedApp();
		app.eval("videorecorder.createExample({})");
		ExampleProxyPrototype first = ExampleProxyPrototype.getProxyPrototype();
		assertNotNull(first);
		assertNotNull(VideorecorderModulePrototype.getProxyPrototype());

		app.controller.destroy();
		assertNull(ExampleProxyPrototype.getProxyPrototype());
		assertNull(VideorecorderModulePrototype.getProxyPrototype());

		app = new LaunchedApp();
		assertEquals("hello world", app.eval("videorecorder.example()"));
		app.eval("videorecorder.createExample({})");
		// The first launch's prototype is kept to show that a disposed prototype is not reused; a
		// prototype carried over from the first launch would make this assertNotSame fail.
		assertNotSame(first, ExampleProxyPrototype.getProxyPrototype());
	}
}
