/*
 * Stand-in for the runtime's KrollExternalModule, written from this project's callers: a module's
 * entry that registers its bindings.
 */
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}
