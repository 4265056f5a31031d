/*
 * Base for the app's Robolectric tests. It writes video files into a temporary folder, has
 * MediaStoreProvider serve that folder, and walks the app's activity chain by following each
 * started intent into a fully set-up activity.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.MediaStoreProvider;

/** Videos on a storage folder that the media-store stand-in serves, and the app started on them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    File video(String folder, String name) throws IOException {
        File file = new File(storage.getRoot(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // Every file is 2048 zero bytes, which the info dialog shows as 2.0 KB.
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    /** The launcher, started as Android starts it; storage may be read when readable is true. */
    sechplr_FolderListActivity launch(boolean readable) {
        // Must run before the launcher is built, because its onCreate may query the media store
        // straight away.
        MediaStoreProvider.serve(storage.getRoot());
        if (readable) {
            // Granting before setup means onCreate loads the folders directly instead of
            // requesting the permission.
            grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(sechplr_FolderListActivity.class).setup().get();
    }

    void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** Starts the activity that from started last, as Android would. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started activity is of another type; the same intent is then reused so
        // its extras reach the new activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The video list that a tap on the launcher's folder row opens. */
    sechplr_VideoListActivity openFolder(int row) {
        sechplr_FolderListActivity launcher = launch(true);
        shadowOf(launcher.folderList).performItemClick(row);
        return follow(launcher, sechplr_VideoListActivity.class);
    }

    View row(sechplr_VideoListActivity list, int position) {
        // The row must already be laid out, because a position without a holder gives null here.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
