/*
 * Stand-in for the runtime's Kroll annotations, written from this project's callers: they mark
 * what a binding exposes to script.
 */
package org.appcelerator.kroll.annotations;

public @interface Kroll
{
	@interface module
	{
		String name();

		String id();
	}

	@interface proxy
	{
		Class<?> creatableInModule();
	}

	@interface method
	{
	}

	@interface getProperty
	{
	}

	@interface setProperty
	{
	}
}
