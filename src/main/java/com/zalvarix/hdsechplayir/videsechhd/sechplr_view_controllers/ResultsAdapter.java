/*
 * ArrayAdapter over MediaItems that replaces the default toString text with the file name.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_view_controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import media.video.player.core.model.MediaItem;

import java.util.ArrayList;

/** The search results; each row, a TextView of the given layout, shows a video's file name. */
public class ResultsAdapter extends ArrayAdapter<MediaItem> {
    public ResultsAdapter(Context context, int layout, ArrayList<MediaItem> list) {
        super(context, layout, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates the row and sets its text from toString, and that text is
        // overwritten on the next line; the cast requires the layout's root to be a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getFileName());
        return row;
    }
}
