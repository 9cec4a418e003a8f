/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads. */
package com.google.android.gms.ads;

/**
 * The stand-in never fails a load, so none is made.
 */
public class LoadAdError {
}
