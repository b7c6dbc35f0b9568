/*
 * Stand-in for the runtime's KrollModule, written from this project's callers: the proxy of a
 * module.
 */
package org.appcelerator.kroll;

public class KrollModule extends KrollProxy
{
}
