/*
 * Builds the item-menu popup and the rename dialog, and formats durations and sizes for display;
 * the two formatters are static and need no instance.
 */
package media.video.player.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.Locale;

public class DialogHelper {
    /** The item menu; its rows are Info, Rename and Delete, in that order. */
    public ListPopupWindow createOptionsPopup(Context context, View anchor) {
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"Info", "Rename", "Delete"}));
        popup.setAnchorView(anchor);
        // Half the screen width, in pixels.
        popup.setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        popup.setModal(true);
        return popup;
    }

    public AlertDialog createRenameDialog(Context context, String baseName, EditText input) {
        // Fills the caller's EditText with the current name; with a null listener the positive
        // button only dismisses the dialog, so any checking of the input has to be attached by the
        // caller.
        input.setText(baseName);
        return new AlertDialog.Builder(context)
                .setTitle("Rename")
                .setView(input)
                .setPositiveButton("Rename", null)
                .setNegativeButton("Cancel", null)
                .create();
    }

    /** m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        // Integer division drops the remainder, so 9999 ms becomes 9 s and shows as 0:09.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // 3605000 ms is 3605 s: 3605/3600 gives 1 hour, 3605/60%60 gives 0 minutes and 3605%60
            // gives 5 seconds, so the result is 1:00:05.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or GB is reached, so 1536 gives 1.5 KB and
        // anything past 1024 GB stays in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
