/*
 * Describes the application to the Titanium runtime: the constructor seeds configuration
 * properties, and the getters return fixed identity and display metadata. Each property key is
 * written to both the system and the app property stores with the same value, so code reading
 * either store sees the same settings. The getters read no state and always return the same
 * constant values.
 */
package com.norlalia.psvita;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class AntiBoredomAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * Writes each key as a pair of calls, system store first and then app store, which keeps the
	 * two stores in step; a key added to one store here should be added to the other too.
	 */
	public AntiBoredomAppInfo(TiApplication app) {
		TiProperties systemProperties = app.getSystemProperties();
		TiProperties appProperties = app.getAppProperties();
		systemProperties.setString("acs-api-key-production", "YOUR_ACS_API_KEY_PRODUCTION");
		appProperties.setString("acs-api-key-production", "YOUR_ACS_API_KEY_PRODUCTION");
		systemProperties.setString("acs-api-key-development", "YOUR_ACS_API_KEY_DEVELOPMENT");
		appProperties.setString("acs-api-key-development", "YOUR_ACS_API_KEY_DEVELOPMENT");
		systemProperties.setString("acs-oauth-secret-development", "YOUR_ACS_OAUTH_SECRET_DEVELOPMENT");
		appProperties.setString("acs-oauth-secret-development", "YOUR_ACS_OAUTH_SECRET_DEVELOPMENT");
		// The deploy type is hard-set to production in both stores rather than taken from any
		// other input.
		systemProperties.setString("ti.deploytype", "production");
		appProperties.setString("ti.deploytype", "production");
		systemProperties.setString("ti.ui.defaultunit", "dp");
		appProperties.setString("ti.ui.defaultunit", "dp");
		systemProperties.setString("acs-oauth-secret-production", "YOUR_ACS_OAUTH_SECRET_PRODUCTION");
		appProperties.setString("acs-oauth-secret-production", "YOUR_ACS_OAUTH_SECRET_PRODUCTION");
		systemProperties.setString("acs-oauth-key-development", "YOUR_ACS_OAUTH_KEY_DEVELOPMENT");
		appProperties.setString("acs-oauth-key-development", "YOUR_ACS_OAUTH_KEY_DEVELOPMENT");
		systemProperties.setString("ti.facebook.appid", "YOUR_FACEBOOK_APP_ID");
		appProperties.setString("ti.facebook.appid", "YOUR_FACEBOOK_APP_ID");
		systemProperties.setString("acs-oauth-key-production", "YOUR_ACS_OAUTH_KEY_PRODUCTION");
		appProperties.setString("acs-oauth-key-production", "YOUR_ACS_OAUTH_KEY_PRODUCTION");
	}

	public String getId() {
		return "com.norlalia.psvita";
	}
	public String getName() {
		return "Anti Boredom";
	}
	public String getVersion() {
		return "1.0";
	}
	public String getPublisher() {
		return "PSVita";
	}
	public String getUrl() {
		return "http://";
	}
	public String getCopyright() {
		return "2012 by PSVita";
	}
	public String getDescription() {
		return "not specified";
	}
	public String getIcon() {
		return "appicon.png";
	}
	public boolean isAnalyticsEnabled() {
		return true;
	}
	public String getGUID() {
		return "YOUR_APP_GUID";
	}
	/**
	 * The fullscreen and nav-bar flags are independent: this app is not fullscreen, yet it still
	 * hides the nav bar.
	 */
	public boolean isFullscreen() {
		return false;
	}
	public boolean isNavBarHidden() {
		return true;
	}
}
