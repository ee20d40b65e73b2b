/*
 * Holds app-wide constants: a testing flag, the ad unit id the banner loads, and a test device id.
 */
package com.welbelio.learnkoreanyoutube;

public class MyUtil {
	public static final boolean TESTING = false;
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String testDeviceId = "0000000000000000";
}
