/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no network, blank ads. */
package com.facebook.ads;

/**
 * The stand-in never fails a load, so none is made.
 */
public class AdError {
}
