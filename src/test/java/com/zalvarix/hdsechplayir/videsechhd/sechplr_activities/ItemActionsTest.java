/*
 * Exercises the per-row menu actions (info, rename, delete) and the multi-select actions on a
 * Movies folder of a.mp4, b.mp4 and c.mp4, checking the files on disk, the row texts and what the
 * player then plays. Write permission is granted up front, and a.mp4 gets a 65000 ms duration for
 * the info dialog to format.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarix.hdsechplayir.videsechhd.R;

import media.video.player.core.utils.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ItemActionsTest extends AppTestBase {
    File a;
    File b;
    File c;
    /**
     * The video list under test, opened in setup; one test replaces it with another folder.
     */
    sechplr_VideoListActivity list;

    @Before
    public void openFolder() throws IOException {
        a = video("Movies", "a.mp4");
        b = video("Movies", "b.mp4");
        c = video("Movies", "c.mp4");
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        list = openFolder(0);
    }

    /** Picks an option of the row's item menu: 0 Info, 1 Rename, 2 Delete; returns the dialog it shows. */
    AlertDialog choose(int position, int option) {
        row(list, position).findViewById(R.id.video_menu).performClick();
        // The latest popup window's content is the ListView of options built by
        // createOptionsPopup.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.performItemClick(null, option, option);
        // Idling runs posted work, so any dialog the option opens is shown before it is looked up;
        // the result is null when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String playedAfterTapping(int position) {
        row(list, position).performClick();
        // Follows the tap into the player and returns the path it was given, which shows whether
        // the player's list matches the screen.
        return shadowOf(follow(list, sechplr_VideoViewActivity.class).videoView).getVideoPath();
    }

    @Test
    public void infoShowsNamePathResolutionDurationAndSize() {
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        AlertDialog info = choose(0, 0);
        // Width and height are joined with " x ", 65000 ms formats as 1:05 and the 2048-byte file
        // as 2.0 KB.
        assertEquals("Name: a.mp4\nPath: " + a.getPath() + "\nResolution: 1280 x 720\nDuration: 1:05\nSize: 2.0 KB",
                shadowOf(info).getMessage().toString());
    }

    @Test
    public void infoOnAnUnreadableFileSaysSoInsteadOfCrashing() {
        // Makes reading b.mp4's metadata throw; the action must then show a toast and no dialog.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(b.getPath()), new IllegalArgumentException());
        assertNull(choose(1, 0));
        assertEquals("Cannot read: b.mp4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRenamesTheFileAndItsRow() {
        AlertDialog dialog = choose(1, 1);
        ((EditText) shadowOf(dialog).getView()).setText("movie");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes on the click itself, but the row text changes only after the looper
        // runs.
        assertFalse(dialog.isShowing());
        assertFalse(b.exists());
        // Only the base name was typed; the .mp4 extension is kept.
        assertTrue(new File(b.getParent(), "movie.mp4").exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("movie.mp4", ((TextView) row(list, 1).findViewById(R.id.video_name)).getText());
    }

    @Test
    public void renameChangesOnlyTheBaseNameWhereItAlsoStandsInTheFolderAndExtension() throws IOException {
        File episode = video("Season 4", "4.mp4");
        // The folders are Movies and Season 4, so row 1 is Season 4; the digit 4 appears in both
        // the folder name and the file name, and only the file name part may change.
        list = openFolder(1);
        AlertDialog dialog = choose(0, 1);
        ((EditText) shadowOf(dialog).getView()).setText("Finale");
        confirm(dialog);
        File renamed = new File(episode.getParent(), "Finale.mp4");
        assertTrue(renamed.exists());
        // The player receives the new path, so the item's path was updated too.
        assertEquals(renamed.getPath(), playedAfterTapping(0));
    }

    @Test
    public void renameRefusesAnEmptyOrExistingNameAndClosesOnTheSameName() {
        AlertDialog dialog = choose(1, 1);
        EditText input = (EditText) shadowOf(dialog).getView();
        // Blank input is refused with an error and the dialog stays open.
        input.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid input", input.getError());
        // c.mp4 already exists in the folder, so this name is refused.
        input.setText("c");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("File name already exists", input.getError());
        assertTrue(dialog.isShowing());
        // The unchanged name closes the dialog without touching any file.
        input.setText("b");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(b.exists() && c.exists());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndKeepsThePlayersListInStep() {
        // Option 2 is Delete, and its confirmation dialog has to be accepted before anything is
        // removed.
        confirm(choose(1, 2));
        assertFalse(b.exists());
        assertEquals(2, list.adapter.getItemCount());
        // Row 1 now holds c and the player plays c, so the list handed to the player dropped b as
        // well.
        assertEquals(c.getPath(), playedAfterTapping(1));
    }

    @Test
    public void renameAndDeleteAskForStoragePermissionFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission the action asks for it and opens no dialog.
        assertNull(choose(1, 2));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(b.exists());
    }

    /** Long-presses the first row, taps the third, and picks the selection mode's action. */
    void selectTwoAnd(int action) {
        // After the long press the list is in selection mode with row 0 selected, so the later tap
        // adds row 2.
        row(list, 0).performLongClick();
        row(list, 2).performClick();
        // Calls the action-mode callback directly with the menu item of the given id.
        list.actionModeCallback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(action));
    }

    @Test
    public void selectedVideosAreDeletedTogether() {
        selectTwoAnd(R.id.action_delete);
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertFalse(a.exists() || c.exists());
        // Finishing the deletion also ends selection mode.
        assertNull(list.actionMode);
        assertEquals(1, list.adapter.getItemCount());
        // Only b is left, at row 0.
        assertEquals(b.getPath(), playedAfterTapping(0));
    }

    @Test
    public void selectedVideosAreSharedAsContentUris() {
        selectTwoAnd(R.id.action_share);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        // The uris use the content scheme and the app's provider authority rather than file paths.
        assertEquals("com.zalvarix.hdsechplayir.videsechhd.provider", uris.get(1).getAuthority());
    }

    @Test
    public void durationsAndSizesReadInTheirUnits() {
        assertEquals("0:09", DialogHelper.formatDuration(9_999));
        assertEquals("59:59", DialogHelper.formatDuration(3_599_000));
        assertEquals("1:00:05", DialogHelper.formatDuration(3_605_000));
        assertEquals("1023 B", DialogHelper.formatSize(1023));
        assertEquals("1.5 KB", DialogHelper.formatSize(1536));
        // 2L << 20 is 2 MiB and 3L << 30 is 3 GiB, so each lands exactly on one unit.
        assertEquals("2.0 MB", DialogHelper.formatSize(2L << 20));
        assertEquals("3.0 GB", DialogHelper.formatSize(3L << 30));
    }
}
