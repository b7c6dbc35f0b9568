/*
 * Stand-in for the runtime's ITiAppInfo, written from this project's callers: the type of an
 * app's settings.
 */
package org.appcelerator.titanium;

public interface ITiAppInfo
{
}
