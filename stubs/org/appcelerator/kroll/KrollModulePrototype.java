/*
 * Stand-in for the runtime's KrollModulePrototype, written from this project's callers: the base
 * of module prototypes, with no script members of its own.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

public abstract class KrollModulePrototype extends Proxy
{
	protected boolean isModule;
}
