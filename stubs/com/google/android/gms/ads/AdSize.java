// Stand-in for the ad SDK's banner size, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
