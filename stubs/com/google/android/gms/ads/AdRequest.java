// Stand-in for Google Mobile Ads' AdRequest: holds the test devices asked for.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	final List<String> testDevices = new ArrayList<String>();

	public static class Builder {
		final AdRequest request = new AdRequest();

		public Builder addTestDevice(String deviceId) {
			request.testDevices.add(deviceId);
			return this;
		}

		/**
		 * Returns the same object on every call, unlike the library's builder, which builds a new
		 * request each time.
		 */
		public AdRequest build() {
			return request;
		}
	}
}
