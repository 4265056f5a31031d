/*
 * Application object for state that several activities share: the play list that the video list
 * hands to the player, and the ad settings.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide;

import android.app.Application;

import com.zalvarix.hdsechplayir.videsechhd.R;

import media.video.player.core.model.MediaItem;

import java.util.ArrayList;

public class sechplr_My_App extends Application {
    /** The list the player plays, handed on by the video list. */
    public ArrayList<MediaItem> videoList = new ArrayList<>();
    /**
     * onCreate adds exactly one entry, and the tests read and change it at index 0.
     */
    public ArrayList<sechplr_AdConfig> adConfigs = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The ad config ships in res/values/ad_config.xml.
        sechplr_AdConfig config = new sechplr_AdConfig();
        // Each field is copied from a string resource once, when the application is created.
        config.interstitialAdNetwork = getString(R.string.interstitial_ad_network);
        config.nativeAdNetwork = getString(R.string.native_ad_network);
        config.admobAppId = getString(R.string.admob_app_id);
        config.admobInterstitialId = getString(R.string.admob_interstitial_id);
        config.admobNativeId = getString(R.string.admob_native_id);
        config.fbInterstitialId = getString(R.string.fb_interstitial_id);
        config.fbNativeBannerId = getString(R.string.fb_native_banner_id);
        adConfigs.add(config);
    }
}
