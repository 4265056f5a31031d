/*
 * Holds one set of ad settings as plain public strings, filled from string resources at startup
 * and changed in place by the tests.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide;

/** One entry of the app's ad config. The networks are "admob", "fb" or "off". */
public class sechplr_AdConfig {
    public String interstitialAdNetwork;
    public String nativeAdNetwork;
    public String admobAppId;
    public String admobInterstitialId;
    public String admobNativeId;
    public String fbInterstitialId;
    public String fbNativeBannerId;
}
