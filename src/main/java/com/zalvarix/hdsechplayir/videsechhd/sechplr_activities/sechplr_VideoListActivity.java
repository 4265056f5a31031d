/*
 * Shows the videos of one folder, passed in as the parcelable list "FOLDER_ITEMS", and lets the
 * user play, rename, delete, inspect and share them. Tapping a row stores the video list on the
 * application object and starts sechplr_VideoViewActivity with request code 100 and the row index
 * as "ITEM_POSITION". When the first ad config names a network whose interstitial is loaded, the
 * ad is shown first, and its close callback starts the player using the saved itemPosition. A long
 * press opens an ActionMode whose delete and share actions work on the adapter's selection. Native
 * ads are loaded once in onCreate, chosen by the same config entry.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MobileAds;
import com.zalvarix.hdsechplayir.videsechhd.R;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide.sechplr_My_App;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_activities.adapters.VideoListAdapter;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_view_controllers.VideoItemClickListener;
import media.video.player.core.dialogs.VideoInfoSheet;
import media.video.player.core.model.MediaItem;
import media.video.player.core.model.VideoInfo;
import media.video.player.core.utils.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class sechplr_VideoListActivity
        extends AppCompatActivity
        implements VideoItemClickListener
{
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Built only when the list is non-empty. The menu, rename, delete and selection paths all call
     * into it.
     */
    VideoListAdapter adapter;

    /**
     * Rows the adapter shows, typed Object, so the row code here casts to MediaItem or checks
     * instanceof. It starts as a shallow clone of videoItems, so both lists hold the same
     * MediaItem objects and a rename through one is seen in the other. Removals, though, are
     * applied to both lists by hand.
     */
    ArrayList<Object> items = new ArrayList<>();

    /**
     * The list handed to the player through the application's videoList field. Its indexes line up
     * with items as long as every removal is made on both lists.
     */
    ArrayList<MediaItem> videoItems = new ArrayList<>();

    /**
     * Toolbar title, taken from the first item in onCreate and set again on each resume.
     */
    String folderName = "";

    /**
     * Non-null only while selection mode is active and cleared in onDestroyActionMode.
     * startSelectionMode uses it to avoid opening a second mode.
     */
    public ActionMode actionMode;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    private LinearLayout nativeBannerView;
    /**
     * Interstitial from the com.facebook.ads SDK, created only when the config names "fb". It may
     * stay null, which onItemClick checks.
     */
    private InterstitialAd interstitialAd;
    /**
     * Google Mobile Ads interstitial, created in onCreate only when the config names "admob".
     * onItemClick uses it on that same branch.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Creates the Google interstitial with the unit id from the first ad config and wires its
     * close callback to start the player, so a tap that showed an ad still reaches the chosen
     * video. An exception here, such as one from an empty config list, is caught. In that case the
     * object exists but gets no unit id or listener.
     */
    private void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(sechplr_VideoListActivity.this);
        try {
            admobInterstitial.setAdUnitId(((sechplr_My_App) sechplr_VideoListActivity.this
                    .getApplication()).adConfigs.get(0).admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    // The ad took the place of the launch, so this repeats what onItemClick would
                    // have done, using the itemPosition field saved before show().
                    Intent intent = new Intent(
                            sechplr_VideoListActivity.this,
                            sechplr_VideoViewActivity.class);
                    ((sechplr_My_App) sechplr_VideoListActivity.this
                            .getApplication()).videoList = videoItems;
                    intent.putExtra("ITEM_POSITION", itemPosition);
                    startActivityForResult(intent, 100);
                    // Requests the next ad right away so a later tap can show one again.
                    loadAdmobInterstitialRequest();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            loadAdmobInterstitialRequest();
        } catch (Exception e) {

        }
    }


    /**
     * Builds a confirm dialog for one video but does not show it; the caller shows it. The
     * itemPosition parameter hides the field of the same name, so the row removed is the one
     * picked from the popup menu.
     */
    private AlertDialog createDeleteDialog(MediaItem item, int itemPosition) {
        return new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Do you want to delete following hdsechplayir?" + "\n " + item.getFileName())
                .setPositiveButton("Delete",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the MediaStore row whose DATA column equals the file
                                // path. The lists change only when at least one row was deleted,
                                // so a failed delete leaves the screen as it was, and the dialog
                                // still closes.
                                if (getContentResolver().delete(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media.DATA + "=?",
                                        new String[]{item.getPath()}) > 0) {
                                    //Item is deleted
                                    items.remove(itemPosition);
                                    // videoItems is trimmed by object rather than index, which
                                    // keeps both lists in step for later ITEM_POSITION values.
                                    videoItems.remove(item);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(sechplr_VideoListActivity.this, "Deleted: " + item.getFileName(), Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Cancel pressed
                                dialog.dismiss();
                            }
                        })
                .create();
    }

    /**
     * Same MediaStore delete as the single-item dialog. It returns true when at least one row
     * matched the path, and the multi-delete calls it once per item.
     */
    private boolean deleteFileFromMediaStore(MediaItem video) {
        return getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?",
                new String[]{video.getPath()}) > 0;
    }

    /**
     * Row index from the last tap. The interstitial callbacks fire later and have no position of
     * their own, so they read it from here.
     */
    private int itemPosition;

    /**
     * Fills the sechplr_fb_ntv_bnr layout from a loaded native banner and appends it to the
     * container. unregisterView comes first so the ad is not still bound to an earlier view when
     * it is registered again below.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.sechplr_fb_ntv_bnr, nativeAdLayout, false);
        nativeAdLayout.addView(nativeBannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The container is cleared first, so repeated inflation leaves a single options view at
        // index 0.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to taps. The icon view is passed
        // separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerView,
                nativeAdIconView,
                clickableViews);
    }


    /**
     * Needs recyclerView to be looked up first, which onCreate does before calling this.
     */
    private void setupRecyclerView() {
        // An empty list closes the screen straight away.
        if (items.size() <= 0) {
            setResult(RESULT_OK);
            onBackPressed();
        } else {
            // The activity is passed as the click listener, so row taps come back to onItemClick,
            // onItemMenuClick and onItemLongClick.
            adapter = new VideoListAdapter(
                    this,
                    items, this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Asks for a new base name and renames the file on disk in the same folder, keeping its
     * extension.
     */
    private void showRenameDialog(MediaItem item, int position) {
        final EditText input = new EditText(this);
        final String fileName = item.getFileName();
        // Takes everything before the last dot, so "my.clip.mp4" offers "my.clip" for editing.
        final String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
        DialogHelper dialogHelper = new DialogHelper();
        final AlertDialog dialog = dialogHelper.createRenameDialog(sechplr_VideoListActivity.this, baseName, input);
        // Move the cursor to the end of the text
        input.setSelection(input.getText().length());
        // Show
        dialog.show();
        // The button exists only after show(). Replacing its listener stops the dialog from
        // closing on its own, so it stays open while an error is shown.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean wantToCloseDialog = false;
                String name = input.getText().toString().trim();
                File currentFile = new File(item.getFolderPath(), fileName);
                currentFile.setWritable(true);
                // Only the base name changes, the extension stays. For example, "clip.mp4" with
                // name "movie" becomes "movie.mp4".
                File newFile = new File(item.getFolderPath(), name + fileName.substring(baseName.length()));
                // Checks run in this order: empty name, unchanged name, target already taken, then
                // the rename itself. Only the unchanged case and a successful rename close the
                // dialog.
                if (name.isEmpty()) {
                    //Show error message to user...
                    input.setError("Invalid input");
                } else if (name.equals(baseName)) {
                    // Name unchanged, just close
                    wantToCloseDialog = true;
                } else if (newFile.exists()) {
                    //Show message user you need to enter new name as same name already exists
                    input.setError("File name already exists");
                } else if (currentFile.renameTo(newFile)) {
                    // Updating through items also changes the object held in videoItems, because
                    // both lists share it.
                    wantToCloseDialog = true;
                    ((MediaItem) items.get(position)).setFileName(newFile.getName());
                    ((MediaItem) items.get(position)).setPath(newFile.getPath());
                    // Scans the old path so its stale media entry can go, and the new path so the
                    // renamed file is indexed.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

                    adapter.notifyDataSetChanged();

                    Toast.makeText(sechplr_VideoListActivity.this, "Renamed file to: " + name, Toast.LENGTH_SHORT).show();
                } else {
                    //Show message something went wrong
                    input.setError("Invalid format");
                }
                if (wantToCloseDialog) dialog.dismiss();
            }
        });
    }

    /**
     * Opens the per-row options popup. The item is read once here and captured for the click
     * handler.
     */
    private void showItemPopupMenu(final View view, final int position) {
        DialogHelper dialogHelper = new DialogHelper();
        final ListPopupWindow popup = dialogHelper.createOptionsPopup(
                sechplr_VideoListActivity.this, view);
        final MediaItem item = (MediaItem) items.get(position);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {
                // Rows 0, 1 and 2 run info, rename and delete. Any other index only closes the
                // popup.
                switch (i) {
                    case 0:
                        showVideoInfo(view, item, position);
                        break;
                    case 1:
                        // When the permission is missing, this only requests it and the rename
                        // does not start. onRequestPermissionsResult does not resume it, so the
                        // user has to pick the option again after granting.
                        if (checkStoragePermission())
                            showRenameDialog(item, position);
                        break;
                    case 2:
                        if (checkStoragePermission())
                            createDeleteDialog(item, position).show();
                        break;
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Public with a single View argument, the form a layout's android:onClick handler takes.
     */
    public void _onBackPressed(View view) {
        onBackPressed();
    }

    /**
     * Deletes every selected video after one confirmation. Only the ones whose MediaStore delete
     * succeeded are then dropped from both lists. Nothing happens when the selection is empty.
     */
    public void deleteSelectedVideos() {
        final ArrayList<MediaItem> selected = adapter.getSelectedItems();
        if (selected.size() > 0)
            new AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage("Do you want to delete selected videos?")
                    .setPositiveButton("Delete",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int s = 0; s < selected.size(); s++) {
                                        // The result is stored on the item itself, so the next
                                        // loop can find it while walking items without keeping a
                                        // second list.
                                        boolean isDeleted = deleteFileFromMediaStore(selected.get(s));
                                        selected.get(s).setDeleted(isDeleted);
                                    }
                                    //Remove selected and deleted
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof MediaItem) {
                                            if (((MediaItem) items.get(i)).isDeleted()) {
                                                // Removes the same item from videoItems, the list
                                                // the player is handed.
                                                videoItems.remove(items.get(i));
                                                items.remove(i);
                                                // Recheck this index, the next item moved into it
                                                i--;
                                            }
                                        }
                                    }

                                    // Ends selection mode. onDestroyActionMode then nulls
                                    // actionMode, shows the toolbar and clears the adapter's
                                    // selection.
                                    actionMode.finish();

                                    adapter.notifyDataSetChanged();

                                    Toast.makeText(sechplr_VideoListActivity.this, "Deleted selected videos ", Toast.LENGTH_SHORT).show();

                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Cancel pressed
                                    dialog.dismiss();
                                }
                            })
                    .create().show();
    }

    public void clearSelection() {
        adapter.clearSelection();
    }


    /**
     * Returns true when write permission is granted, or on devices below Android 6.0, where it is
     * granted at install. Otherwise it starts the runtime request with code 1 and returns false at
     * once, before the user answers.
     */
    public boolean checkStoragePermission() {
        // Check system version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    ) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults
        );
        int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
    }

    /**
     * Loads one native ad using the ids from the first ad config and puts it into the
     * TemplateView. The view is made visible only once an ad arrives, and a failed load shows a
     * toast with the error code.
     */
    public void loadAdmobNativeTemplate() {
        MobileAds.initialize(this,
                ((sechplr_My_App) sechplr_VideoListActivity.this.getApplication()).adConfigs.get(0).admobAppId);

        AdLoader.Builder builder = new AdLoader.Builder(this,
                ((sechplr_My_App) sechplr_VideoListActivity.this
                        .getApplication()).adConfigs.get(0).admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                findViewById(R.id.admobnativetemplate)
                        .setVisibility(View.VISIBLE);
                com.google.android.ads.nativetemplates.NativeTemplateStyle styles = new
                        com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder()
                        .build();
                TemplateView template = findViewById(R.id.admobnativetemplate);
                template.setStyles(styles);
                template.setNativeAd(ad);
            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Toast.makeText(getApplicationContext(),
                        "Error code" + errorCode,
                        Toast.LENGTH_SHORT).show();
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates the interstitial with the first config's id and starts loading it. Only dismissal
     * has work to do: it launches the player the same way the Google close callback does.
     */
    public void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(
                this,
                ((sechplr_My_App) this.getApplication()).adConfigs
                        .get(0).fbInterstitialId);

        try {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(sechplr_VideoListActivity.this, sechplr_VideoViewActivity.class);
                    ((sechplr_My_App) sechplr_VideoListActivity.this
                            .getApplication()).videoList = videoItems;
                    intent.putExtra("ITEM_POSITION", itemPosition);
                    startActivityForResult(intent, 100);
                    // Reloads so the next tap can show another ad.
                    interstitialAd.loadAd();
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } catch (Exception e) {
        }
    }

    /**
     * Starts loading a native banner. inflateNativeBannerAd runs only from onAdLoaded, so no view
     * is built when loading fails.
     */
    public void loadFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(
                this,
                ((sechplr_My_App) this.getApplication()).adConfigs
                        .get(0).fbNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skip ads from an earlier load() call
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    // Inflate Native Banner Ad into Container
                    inflateNativeBannerAd(nativeBannerAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    @Override
    public void onItemMenuClick(int position, View item) {
        showItemPopupMenu(item, position);
    }

    /**
     * Saves the position for the ad callbacks. It then either shows a loaded interstitial and
     * returns, leaving the launch to that ad's close callback, or starts the player at once. The
     * value "off", any other network value, an ad not yet loaded or an empty config all launch
     * directly.
     */
    @Override
    public void onItemClick(int position, View item) {
        itemPosition = position;
        Intent intent = null;
        if (((sechplr_My_App) this.getApplication()).adConfigs != null &&
                ((sechplr_My_App) this.getApplication()).adConfigs.size() > 0
        ) {
            if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).interstitialAdNetwork.equals("admob")) {
                // Relies on onCreate having created admobInterstitial, which it does whenever this
                // same network value is set.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    return;
                } else {
                    intent = new Intent(
                            sechplr_VideoListActivity.this,
                            sechplr_VideoViewActivity.class);
                }
            } else if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).interstitialAdNetwork.equals("fb")) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    return;
                } else {
                    intent = new Intent(
                            sechplr_VideoListActivity.this,
                            sechplr_VideoViewActivity.class);
                }
            } else if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).interstitialAdNetwork.equals("off")) {
                intent = new Intent(
                        sechplr_VideoListActivity.this,
                        sechplr_VideoViewActivity.class);
            } else {
                intent = new Intent(
                        sechplr_VideoListActivity.this,
                        sechplr_VideoViewActivity.class);
            }
        } else {
            intent = new Intent(
                    sechplr_VideoListActivity.this,
                    sechplr_VideoViewActivity.class);
        }
        ((sechplr_My_App) sechplr_VideoListActivity.this
                .getApplication()).videoList = videoItems;
        // Index into items, which the player reads against videoList. The two match while both
        // lists are trimmed together.
        intent.putExtra("ITEM_POSITION", position);
        // Code 100 is the value onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    /**
     * Sends every selected file in one ACTION_SEND_MULTIPLE intent. FileProvider content URIs plus
     * the read grant let the receiving app open the files without file-path access.
     */
    public void shareSelectedVideos() {
        ArrayList<MediaItem> selected = adapter.getSelectedItems();
        if (selected.size() > 0) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("video/*");
            ArrayList<Uri> files = new ArrayList<Uri>();

            for (MediaItem item : selected) {
                File file = new File(item.getPath());
                // The authority must match a provider declared for this app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(this,
                        "com.zalvarix.hdsechplayir.videsechhd.provider",
                        file);
                files.add(uri);
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(shareIntent);
        }
    }

    /**
     * Hides the toolbar while the contextual bar is shown. onDestroyActionMode brings it back.
     */
    public void startSelectionMode() {
        if (actionMode == null) {
            actionMode =
                    startActionMode(actionModeCallback);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any use of toolbar, which both onCreate and onResume rely on.
     */
    public void setupToolbar() {
        // Set a Toolbar to replace the ActionBar.
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // Now get the support ActionBar.
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onItemLongClick(int position, View item) {
        startSelectionMode();
    }

    /**
     * Reads width and height from the file, and name, path, duration and size from the item, into
     * a VideoInfo, then builds a VideoInfoSheet with it.
     */
    public void showVideoInfo(View view, MediaItem item, int clickedPosition) {
        try {
            VideoInfo info =
                    new VideoInfo();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(item.getPath());
            } catch (RuntimeException e) {
                // The file is gone or can't be read: release the retriever and tell the user.
                mediaMetadataRetriever.release();
                Toast.makeText(sechplr_VideoListActivity.this, "Cannot read: " + item.getFileName(), Toast.LENGTH_SHORT).show();
                return;
            }
            String height = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Width comes first, so a 1080-pixel-tall, 1920-pixel-wide video reads "1920 x 1080".
            info.setResolution(width + " x " + height);
            mediaMetadataRetriever.release();

            info.setName(item.getFileName());
            info.setPath(item.getPath());
            info.setDuration(DialogHelper.formatDuration(item.getDuration()));
            info.setSize(DialogHelper.formatSize(item.getSize()));
            VideoInfoSheet sheet = new VideoInfoSheet(sechplr_VideoListActivity.this, info);
        } catch (Throwable th) {
            // Any Throwable, checked ones included, leaves unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    /**
     * Callback for the multi-select bar. It inflates the delete and share menu, sends clicks to
     * the two bulk actions and restores normal mode when the bar closes.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.videos_multiselection_light_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            MenuItem share = menu.findItem(R.id.action_share);
            // Both actions are forced visible on every prepare.
            share.setVisible(true);
            delete.setVisible(true);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    deleteSelectedVideos();
                    break;
                case R.id.action_share:
                    shareSelectedVideos();
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reset so a later long press can start a new mode.
            actionMode = null;
            toolbar.setVisibility(View.VISIBLE);
            clearSelection();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every player launch here uses request code 100. When the player returns RESULT_OK, the
        // whole task moves to the background instead of coming back to this list.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first, then the default handling, so leaving the screen always ends it.
        // setupRecyclerView relies on this to close on an empty list.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sechplr_activity_video_list);
        setupToolbar();
        videoItems = getIntent().getExtras()
                .getParcelableArrayList("FOLDER_ITEMS");
        // A shallow copy, giving a separate list over the same MediaItem objects.
        items = (ArrayList<Object>) videoItems.clone();
        // The first item's folder name becomes the screen title.
        folderName = ((MediaItem) items.get(0)).getFolderName();
        toolbar.setTitle(folderName);
        recyclerView = findViewById(R.id.PhoneVideoList);

        setupRecyclerView();

        if (((sechplr_My_App) this.getApplication()).adConfigs != null &&
                ((sechplr_My_App) this.getApplication()).adConfigs.size() > 0
        ) {
            // The interstitial and native networks are chosen independently. A value other than
            // "fb" or "admob" loads nothing for that slot.
            if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).interstitialAdNetwork.equals("fb")) {
                loadFacebookInterstitial();
            } else if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).interstitialAdNetwork.equals("admob")) {
                loadAdmobInterstitial();
            }
            if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).nativeAdNetwork.equals("admob")) {
                loadAdmobNativeTemplate();
            } else if (((sechplr_My_App) this.getApplication()).adConfigs
                    .get(0).nativeAdNetwork.equals("fb")) {
                loadFacebookNativeBanner();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setupToolbar, behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle(folderName);
    }

    /**
     * Builds a fresh request and loads the next Google interstitial. It is used for the first load
     * and again after each close.
     */
    private void loadAdmobInterstitialRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
    }

    // Rethrows checked exceptions (e.g. from MediaMetadataRetriever.release) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
