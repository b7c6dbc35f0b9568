/*
 * Stand-in for the runtime's KrollProxySupport, written from this project's callers: the Java side
 * of a script object.
 */
package org.appcelerator.kroll;

public interface KrollProxySupport
{
}
