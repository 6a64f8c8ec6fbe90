/*
 * Supplies app settings; the server base URL comes from the norratro.server system property, else
 * a localhost default.
 */
package com.norratro.common;

/** Application settings */
public final class AppConfig {
	public static AppConfig getInstance() {
		return new AppConfig();
	}

	public String getMarketUrl() {
		return "market://details?id=";
	}

	public String getServerUrl() {
		return System.getProperty("norratro.server", "http://localhost:8000/");
	}
}
