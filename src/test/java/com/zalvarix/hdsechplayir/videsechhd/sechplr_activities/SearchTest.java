/*
 * Robolectric tests for the video search opened from the folder list's toolbar, run over four
 * videos in two folders. The setup writes the videos, launches the folder list, taps its search
 * item, moves on to the search activity and idles the main looper so queued work runs before any
 * query. Each test then types into the search view and checks the list, the empty message or the
 * player that starts.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvarix.hdsechplayir.videsechhd.R;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

public class SearchTest extends AppTestBase {
    File holiday;
    sechplr_MusicSearchResultsActivity search;

    /** Opens the search from the launcher's toolbar. */
    @Before
    public void openSearch() throws IOException {
        video("Camera", "HOLIDAY beach.mp4");
        video("Camera", "cat.mp4");
        video("Movies", "a.mp4");
        holiday = video("Movies", "Holiday.mp4");
        sechplr_FolderListActivity launcher = launch(true);
        shadowOf(launcher).clickMenuItem(R.id.action_search);
        search = follow(launcher, sechplr_MusicSearchResultsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingListsMatchesOfEveryFolderAndATapPlaysThatFolderFromTheMatch() {
        // Mixed case still matches both "HOLIDAY beach.mp4" in Camera and "Holiday.mp4" in Movies,
        // so matching ignores case, and the Camera match is listed first.
        search.searchView.setQuery("hOLi", false);
        assertEquals(View.VISIBLE, search.musicList.getVisibility());
        assertEquals(2, search.musicList.getCount());
        assertEquals("HOLIDAY beach.mp4", ((TextView) search.musicList.getAdapter()
                .getView(0, null, search.musicList)).getText());

        // Position 1 is Movies' Holiday.mp4, so the player gets that path. Its list holds 2 videos
        // because Movies also has a.mp4, so the player gets the whole folder and not just the
        // search matches.
        shadowOf(search.musicList).performItemClick(1);
        sechplr_MusicPlayerActivity player = follow(search, sechplr_MusicPlayerActivity.class);
        assertEquals(holiday.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals(2, player.videoList.size());
    }

    @Test
    public void blankQueriesShowNothingUnmatchedOnesTheMessageAndCollapsingCloses() {
        // A query of only spaces counts as blank, so both the list and the message stay hidden.
        search.searchView.setQuery("   ", false);
        assertEquals(View.GONE, search.musicList.getVisibility());
        assertEquals(View.GONE, search.emptyMessage.getVisibility());
        search.searchView.setQuery("zzz", false);
        assertEquals(View.GONE, search.musicList.getVisibility());
        assertEquals(View.VISIBLE, search.emptyMessage.getVisibility());

        // Closing the search action view ends the activity.
        search.toolbar.getMenu().findItem(R.id.action_search).collapseActionView();
        assertTrue(search.isFinishing());
    }
}
