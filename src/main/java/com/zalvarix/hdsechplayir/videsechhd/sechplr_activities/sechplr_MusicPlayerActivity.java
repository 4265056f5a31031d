/*
 * The same player as sechplr_VideoViewActivity, except that its list comes from the FOLDER_ITEMS
 * intent extra instead of the application object.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import media.video.player.core.model.MediaItem;

import java.util.ArrayList;

/** The player opened from the search: it plays through the folder handed to it as FOLDER_ITEMS. */
public class sechplr_MusicPlayerActivity extends sechplr_VideoViewActivity {
    @Override
    protected ArrayList<MediaItem> readVideoList() {
        return getIntent().getParcelableArrayListExtra("FOLDER_ITEMS");
    }
}
