/*
 * Application stylesheet with no rules of its own, inheriting everything from TiStylesheet.
 */
package com.norlalia.psvita;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
