/*
 * Stand-in for the runtime's TiStylesheet, written from this project's callers: an app's
 * stylesheet, with no styles of its own.
 */
package org.appcelerator.titanium;

public class TiStylesheet
{
}
