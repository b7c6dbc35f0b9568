/*
 * Runs script snippets against the videorecorder module object that LaunchedApp places in the
 * global scope. Each check looks at what a call returns or, for the setters and printMessage, at
 * the last log line the Java side writes under its tag. Each test gets a fresh launch in @Before,
 * which @After destroys.
 */
package com.norlalia.psvita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModuleScriptTest
{
	private LaunchedApp app;

	@Before
	public void start() throws Exception
	{
		app = new LaunchedApp();
	}

	@After
	public void exit()
	{
		app.controller.destroy();
	}

	/**
	 * Gives the newest message logged under tag; if the tag logged nothing, get(-1) throws.
	 */
	private static String lastLog(String tag)
	{
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void moduleCallsAndProperties()
	{
		assertEquals("hello world", app.eval("videorecorder.example()"));
		assertEquals("hello world", app.eval("videorecorder.exampleProp"));
		app.eval("videorecorder.exampleProp = 'X'");
		assertEquals("set example property: X", lastLog("VideorecorderModule"));
		// Reading Example twice must give one object, so the getter hands back a shared value
		// rather than a new one on each read.
		assertEquals(true, app.eval("videorecorder.Example === videorecorder.Example"));
	}

	@Test
	public void exampleAssignedAPlainValueBecomesAPlainProperty()
	{
		// The result is taken as a Number and compared as a double, since Rhino may hand back the
		// 7 as an Integer or as a Double.
		assertEquals(7.0, ((Number) app.eval("videorecorder.Example = 7; videorecorder.Example")).doubleValue(), 0);
	}

	@Test
	public void proxyMessageAndSampleMethods()
	{
		app.eval("var camera = videorecorder.createExample({message: 'hi'})");
		assertEquals("example created with message: hi", lastLog("ExampleProxy"));
		assertEquals("Hello World from my module", app.eval("camera.message"));
		assertEquals("Hello World from my module", app.eval("camera.getMessage()"));
		app.eval("camera.message = 'm'");
		assertEquals("Tried setting module message to: m", lastLog("ExampleProxy"));
		app.eval("camera.printMessage(42)");
		assertEquals("printing message: 42", lastLog("ExampleProxy"));
	}

	@Test
	public void constructorIdMakesANewProxyFromTheBinding()
	{
		// If constructor returned the shared binding itself, the script would yield 'shared
		// prototype' and the assert would fail.
		assertEquals("Hello World from my module", app.eval("var made = videorecorder.Example.constructor({message: 'c'});\n"
			+ "made !== videorecorder.Example ? made.getMessage() : 'shared prototype'"));
		assertEquals("example created with message: c", lastLog("ExampleProxy"));
	}

	@Test
	public void tooFewArgumentsIsAScriptError()
	{
		String error = (String) app.eval("var camera = videorecorder.createExample({});\n"
			+ "try { camera.printMessage(); 'no error' } catch (e) { e.message }");
		assertTrue(error, error.endsWith("printMessage: Invalid number of arguments. Expected 1 but got 0"));
	}
}
