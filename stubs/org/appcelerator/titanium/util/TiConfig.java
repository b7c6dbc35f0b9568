/*
 * Stand-in for the runtime's titanium TiConfig, written from this project's callers: the same
 * settings as the kroll one.
 */
package org.appcelerator.titanium.util;

public class TiConfig extends org.appcelerator.kroll.common.TiConfig
{
}
