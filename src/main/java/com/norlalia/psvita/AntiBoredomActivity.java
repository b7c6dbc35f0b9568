/*
 * Root launch activity for the app, with all behavior inherited unchanged from TiRootActivity.
 */
package com.norlalia.psvita;

import org.appcelerator.titanium.TiRootActivity;

public final class AntiBoredomActivity extends TiRootActivity
{
}
