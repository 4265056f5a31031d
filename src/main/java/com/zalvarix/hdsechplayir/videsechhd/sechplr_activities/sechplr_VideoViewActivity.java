/*
 * Full-screen VideoView player over a list of MediaItems, starting at the ITEM_POSITION extra, or
 * at 0 when there is none. The list comes from readVideoList, which subclasses override, and it
 * must be read before the first call to play.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvarix.hdsechplayir.videsechhd.sechplr_My_guide.sechplr_My_App;

import media.video.player.core.model.MediaItem;

import java.util.ArrayList;

/** Plays the video at ITEM_POSITION of its list; the controller's previous and next step through the list. */
public class sechplr_VideoViewActivity extends AppCompatActivity {
    ArrayList<MediaItem> videoList;
    int position;
    VideoView videoView;
    MediaController mediaController;

    /**
     * Default source: the list that the video list stored on the application object.
     */
    protected ArrayList<MediaItem> readVideoList() {
        return ((sechplr_My_App) getApplication()).videoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        mediaController = new MediaController(this);
        // MediaController takes the next listener first and the previous listener second.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position - 1);
            }
        });
        videoView.setMediaController(mediaController);
        videoList = readVideoList();
        play(getIntent().getIntExtra("ITEM_POSITION", 0));
    }

    private void play(int newPosition) {
        // Out-of-range steps are ignored and position stays as it was, so next on the last video
        // or previous on the first does nothing.
        if (newPosition >= 0 && newPosition < videoList.size()) {
            position = newPosition;
            videoView.setVideoPath(videoList.get(position).getPath());
            videoView.start();
        }
    }
}
