// Stand-in for Google's ad SDK (not rebuilt here): an ad request, built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * Builds an empty request; the SDK's builder also takes options this one lacks.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
