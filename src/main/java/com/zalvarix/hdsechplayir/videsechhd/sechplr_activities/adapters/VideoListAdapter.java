/*
 * Binds a folder's videos to RecyclerView rows and routes the taps on them. Outside selection mode
 * a tap goes to the VideoItemClickListener; inside it, the tap toggles the row in a private
 * selection list. The owning activity's actionMode field decides the mode, and it is read again on
 * every tap. A row is highlighted while its MediaItem is in the selection, and each change to the
 * selection is followed by a notify call so that backgrounds are repainted.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_activities.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarix.hdsechplayir.videsechhd.R;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_activities.sechplr_VideoListActivity;
import com.zalvarix.hdsechplayir.videsechhd.sechplr_view_controllers.VideoItemClickListener;

import media.video.player.core.model.MediaItem;
import media.video.player.core.utils.DialogHelper;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * ARGB colour painted behind selected rows; unselected rows get 0, which is fully transparent.
     */
    private static final int SELECTED_COLOR = 0x6633B5E5;

    private final sechplr_VideoListActivity activity;
    /**
     * Typed as Object, but binding and both click handlers cast every entry to MediaItem, so
     * nothing else may be stored here.
     */
    private final ArrayList<Object> items;
    private final VideoItemClickListener listener;
    /**
     * contains and remove compare with MediaItem.equals, which MediaItem does not override, so an
     * entry matches only the same object and never an equal copy.
     */
    private final ArrayList<MediaItem> selectedItems = new ArrayList<>();

    public VideoListAdapter(sechplr_VideoListActivity activity, ArrayList<Object> items, VideoItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sechplr_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = (MediaItem) items.get(position);
        holder.name.setText(item.getFileName());
        holder.details.setText(DialogHelper.formatDuration(item.getDuration())
                + "   " + DialogHelper.formatSize(item.getSize()));
        holder.itemView.setBackgroundColor(selectedItems.contains(item) ? SELECTED_COLOR : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<MediaItem> getSelectedItems() {
        // Returns a copy, so the caller can keep using it after clearSelection empties the live
        // list.
        return new ArrayList<>(selectedItems);
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.video_name);
            details = view.findViewById(R.id.video_details);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap selects or unselects instead of playing.
                    if (activity.actionMode == null) {
                        listener.onItemClick(getAdapterPosition(), v);
                        return;
                    }
                    MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    // remove returns false when the item was absent, so a single call either
                    // unselects it or falls through to select it.
                    if (!selectedItems.remove(item)) {
                        selectedItems.add(item);
                    }
                    notifyItemChanged(getAdapterPosition());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    // A long press only adds, so long-pressing a row that is already selected
                    // keeps it selected; returning true consumes the event, so no plain click
                    // follows.
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                    notifyItemChanged(getAdapterPosition());
                    listener.onItemLongClick(getAdapterPosition(), v);
                    return true;
                }
            });
            view.findViewById(R.id.video_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemMenuClick(getAdapterPosition(), v);
                }
            });
        }
    }
}
