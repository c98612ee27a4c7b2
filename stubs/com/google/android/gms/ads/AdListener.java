// Stand-in for Google's ad SDK (not rebuilt here): told when an ad has loaded or failed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
