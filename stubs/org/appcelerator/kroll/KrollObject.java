/*
 * Stand-in for the runtime's KrollObject, written from this project's callers: the script object
 * of a Java proxy.
 */
package org.appcelerator.kroll;

public interface KrollObject
{
}
