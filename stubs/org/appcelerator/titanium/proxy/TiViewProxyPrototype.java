/*
 * Stand-in for the runtime's TiViewProxyPrototype, written from this project's callers: the base
 * of view proxy prototypes, with no script members of its own.
 */
package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.runtime.rhino.Proxy;

public abstract class TiViewProxyPrototype extends Proxy
{
}
