/*
 * Drives the launcher, the video list and the player end to end, on a Movies folder with three
 * videos and a Camera folder with one video and a text file.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvarix.hdsechplayir.videsechhd.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

public class FoldersAndPlayerTest extends AppTestBase {
    File a;
    File b;
    File c;

    @Before
    public void makeVideos() throws IOException {
        a = video("Movies", "a.mp4");
        b = video("Movies", "b.mkv");
        c = video("Movies", "c.mp4");
        video("Camera", "d.mp4");
        // Not a video, so the Camera row must count 1.
        video("Camera", "notes.txt");
    }

    @Test
    public void launcherListsTheFoldersOnceStorageMayBeRead() {
        sechplr_FolderListActivity launcher = launch(false);
        // Without read permission onCreate only asks for it, so no adapter is set.
        assertNull(launcher.folderList.getAdapter());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback is invoked by hand after granting, as the system would invoke it.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListAdapter rows = launcher.folderList.getAdapter();
        assertEquals(2, rows.getCount());
        // Rows follow path order, so Camera comes before Movies.
        assertEquals("Camera (1)", rows.getItem(0));
        assertEquals("Movies (3)", rows.getItem(1));
    }

    @Test
    public void aFolderOpensItsVideosAndItsControlsCloseIt() {
        // Row 1 is Movies, because Camera sorts first.
        sechplr_VideoListActivity list = openFolder(1);
        assertEquals("Movies", list.toolbar.getTitle());
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("b.mkv", ((TextView) row(list, 1).findViewById(R.id.video_name)).getText());

        // Both the toolbar's home item and the last child of the list's parent must finish the
        // activity.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        // A fresh list is opened because the first one is already finishing.
        list = openFolder(1);
        ViewGroup screen = (ViewGroup) list.recyclerView.getParent();
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aTappedVideoPlaysAndNextStepsToTheFollowingOne() {
        sechplr_VideoListActivity list = openFolder(1);
        row(list, 1).performClick();
        sechplr_VideoViewActivity player = follow(list, sechplr_VideoViewActivity.class);
        assertEquals(b.getPath(), shadowOf(player.videoView).getVideoPath());

        // MediaController builds its buttons only once it is anchored, so the next button cannot
        // be found before this call.
        player.mediaController.setAnchorView(player.videoView);
        player.mediaController.findViewById(Resources.getSystem().getIdentifier("next", "id", "android")).performClick();
        // Next from b at index 1 plays c at index 2.
        assertEquals(c.getPath(), shadowOf(player.videoView).getVideoPath());
    }
}
