/*
 * Lists every folder that holds videos by asking the media store for all videos sorted by path and
 * grouping them by parent directory. Loading runs straight from onCreate when read permission is
 * already held, or from onRequestPermissionsResult once it is granted; if it is refused, nothing
 * loads and the list gets no adapter. The groups go into the static folderItems in row order, so a
 * tapped row's position indexes them directly, and that whole folder is passed on as FOLDER_ITEMS.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvarix.hdsechplayir.videsechhd.R;

import media.video.player.core.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The launcher: the device's video folders, each with its number of videos. */
public class sechplr_FolderListActivity extends AppCompatActivity {
    /** The videos of each folder, in the order the folders are listed; the search reads them too. */
    public static ArrayList<ArrayList<MediaItem>> folderItems = new ArrayList<>();

    ListView folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sechplr_activity_folder_list);
        setSupportActionBar(findViewById(R.id.my_toolbar));
        folderList = findViewById(R.id.folder_list);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(sechplr_FolderListActivity.this, sechplr_VideoListActivity.class);
                intent.putParcelableArrayListExtra("FOLDER_ITEMS", folderItems.get(position));
                startActivity(intent);
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted, and only the first result is checked, because that is the
        // single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    private void loadFolders() {
        // The list is static and outlives the activity, so without clearing it a reload would
        // append every folder a second time.
        folderItems.clear();
        // Maps a parent path to its group so each video finds it in one lookup, while folderItems
        // keeps the first-seen order that the map does not.
        HashMap<String, ArrayList<MediaItem>> folders = new HashMap<>();
        // Sorting by DATA, the full path, puts folders in path order and the videos inside each
        // folder in name order, so for example .../Camera comes before .../Movies.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Groups by directory path, not by bucket name, so two folders with the same name stay
            // separate.
            String folderPath = new File(path).getParent();
            ArrayList<MediaItem> folder = folders.get(folderPath);
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(folderPath, folder);
                folderItems.add(folder);
            }
            folder.add(new MediaItem(cursor.getString(1), path, folderPath, cursor.getString(2),
                    cursor.getLong(3), cursor.getLong(4)));
        }
        cursor.close();
        ArrayList<String> rows = new ArrayList<>();
        for (ArrayList<MediaItem> folder : folderItems) {
            // A group is never empty, because it is created only when its first video is added;
            // the label is that video's bucket name plus the count, e.g. "Movies (3)".
            rows.add(folder.get(0).getFolderName() + " (" + folder.size() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "Search")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, sechplr_MusicSearchResultsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
