/*
 * Searches media file names across every folder list that the folder-list screen holds in its
 * static field, and shows the matches in a list. The search menu opens already expanded, so typing
 * drives the search, and each keystroke rebuilds the results. Each match records its folder and
 * item index on the item itself, so a tap can send that item's index and its whole folder to the
 * player screen. Collapsing the search closes this screen.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.view.MenuItemCompat;

import com.zalvarix.hdsechplayir.videsechhd.R;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_view_controllers.ResultsAdapter;

import media.video.player.core.model.MediaItem;

import java.util.ArrayList;

public class sechplr_MusicSearchResultsActivity extends AppCompatActivity {
    Toolbar toolbar;
    SearchView searchView;
    ListView musicList;
    TextView emptyMessage;
    ResultsAdapter resultsAdapter = null;
    /**
     * One inner list per folder; after readFolderItems this refers to the same list object as the
     * folder-list screen's static field.
     */
    ArrayList<ArrayList<MediaItem>> folderItems = new ArrayList<>();
    /**
     * Holds the same MediaItem objects found in folderItems. The adapter is built on this list, so
     * it is cleared and refilled in place, never replaced.
     */
    ArrayList<MediaItem> searchResults = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(sechplr_MusicSearchResultsActivity.this, sechplr_MusicPlayerActivity.class);
            // The row position indexes searchResults, since the adapter shows that list in order;
            // the item's stored indexes come from the latest search.
            intent.putExtra("ITEM_POSITION", searchResults.get(position).getItemPosition());
            // Sends the full folder so the player can move through it; for example, a match at
            // folder 2, item 5 sends ITEM_POSITION 5 and folder 2's list.
            intent.putExtra("FOLDER_ITEMS", folderItems.get(searchResults.get(position).getFolderPosition()));
            startActivityForResult(intent, 100);
        }
    };

    private void readFolderItems(Intent intent) {
        // Assignment copies only the reference, so the results reflect whatever the folder-list
        // screen last stored there.
        folderItems = sechplr_FolderListActivity.folderItems;
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sechplr_activity_search_results);
        musicList = findViewById(R.id.PhoneVideoList);
        emptyMessage = findViewById(R.id.empty_message);
        // Folders are loaded before the options menu is created, because searching reads
        // folderItems.
        readFolderItems(getIntent());
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expanding at once opens the screen straight into search mode.
        searchItem.expandActionView();
        searchView = (SearchView) searchItem.getActionView();
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setActivated(true);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing first means each change to the text starts a fresh search.
                searchResults.clear();
                // A query of only spaces becomes empty and hides both the list and the empty
                // message.
                query = query.trim();
                if (!query.isEmpty()) {
                    // Collect matching items from every folder, remembering where each one came from
                    for (int folderIndex = 0; folderIndex < folderItems.size(); folderIndex++) {
                        for (int itemIndex = 0; itemIndex < folderItems.get(folderIndex).size(); itemIndex++) {
                            // This is a case-insensitive substring match; for example, "Rock"
                            // matches "my_rock_song.mp3".
                            if (folderItems.get(folderIndex).get(itemIndex).getFileName().toLowerCase().contains(query.toLowerCase())) {
                                // The indexes are written onto the shared item and overwritten by
                                // later searches; the click listener reads them back.
                                folderItems.get(folderIndex).get(itemIndex).setFolderPosition(folderIndex);
                                folderItems.get(folderIndex).get(itemIndex).setItemPosition(itemIndex);
                                searchResults.add(folderItems.get(folderIndex).get(itemIndex));
                            }
                        }
                    }
                    if (searchResults.size() > 0) {
                        // The adapter and click listener are attached only on the first search
                        // that finds anything; after that, the adapter is only notified.
                        if (resultsAdapter == null) {
                            resultsAdapter = new ResultsAdapter(sechplr_MusicSearchResultsActivity.this, R.layout.sechplr_music_list_item, searchResults);
                            musicList.setAdapter(resultsAdapter);
                            musicList.setOnItemClickListener(itemClickListener);
                        } else {
                            resultsAdapter.notifyDataSetChanged();
                        }
                        musicList.setVisibility(View.VISIBLE);
                        emptyMessage.setVisibility(View.GONE);
                    } else {
                        // The adapter is notified even when the list is hidden, so it does not
                        // keep rows from the list that was just cleared.
                        if (resultsAdapter != null) {
                            resultsAdapter.notifyDataSetChanged();
                        }
                        musicList.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                    }
                } else{
                    if (resultsAdapter != null) {
                        resultsAdapter.notifyDataSetChanged();
                    }
                    emptyMessage.setVisibility(View.GONE);
                    musicList.setVisibility(View.GONE);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view ends the activity, since the search is this screen's
                // only function.
                finish();
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, this re-reads the shared folder list.
        readFolderItems(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search:
                Toast.makeText(getApplicationContext(), "Search", Toast.LENGTH_SHORT).show();
                return true;
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
