/*
 * Checks the ad paths while every load fails. A tap on a video must still open the player for each
 * interstitial network setting, and a failed AdMob native load must show its error code as a
 * toast.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide.sechplr_AdConfig;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide.sechplr_My_App;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * No ad server is reachable here, so every ad load fails. The AdMob SDK keeps state from one test
 * to the next, after which its native load reports nothing: that test runs first, by name.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest extends AppTestBase {
    File b;
    sechplr_AdConfig config;

    @Before
    public void makeVideos() throws IOException {
        video("Movies", "a.mp4");
        b = video("Movies", "b.mp4");
        // The app's single config entry, changed in place before any activity starts; native ads
        // stay off unless a test turns them back on.
        config = ((sechplr_My_App) RuntimeEnvironment.getApplication()).adConfigs.get(0);
        config.nativeAdNetwork = "off";
    }

    @Test
    public void aTapOpensThePlayerWhenNoInterstitialHasLoaded() {
        for (String network : new String[]{"admob", "fb", "off"}) {
            config.interstitialAdNetwork = network;
            sechplr_VideoListActivity list = openFolder(0);
            // One second of looper time lets the interstitial load run and fail before the row is
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(list, 1).performClick();
            sechplr_VideoViewActivity player = follow(list, sechplr_VideoViewActivity.class);
            // The network name is the assertion message, so a failure says which setting broke.
            assertEquals(network, b.getPath(), shadowOf(player.videoView).getVideoPath());
        }
    }

    @Test
    public void aFailedAdmobNativeLoadShowsItsErrorCode() throws InterruptedException {
        config.interstitialAdNetwork = "off";
        config.nativeAdNetwork = "admob";
        openFolder(0);
        // The SDK gives up about a minute of looper time after the load, with error code 0.
        for (int second = 0; second < 120 && ShadowToast.getTextOfLatestToast() == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The short real sleep gives work on other threads time to post back to the main
            // looper between idles.
            Thread.sleep(10);
        }
        // The exact toast text, with no space before the code.
        assertEquals("Error code0", ShadowToast.getTextOfLatestToast());
    }
}
