// Stand-in for the ad SDK's AdRequest: the ad service is not reached here.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * Only build exists here, unlike the SDK Builder's many request setters.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
