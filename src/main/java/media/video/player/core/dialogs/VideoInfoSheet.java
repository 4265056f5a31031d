/*
 * Builds and shows an alert with a video's preformatted details inside the constructor, so the
 * caller does not need to keep the object.
 */
package media.video.player.core.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import media.video.player.core.model.VideoInfo;

/** Shows a video's details in a dialog as soon as it is made. */
public class VideoInfoSheet {
    public VideoInfoSheet(Context context, VideoInfo info) {
        // Fields are concatenated as they are, so a null field prints as "null"; OK has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Info")
                .setMessage("Name: " + info.getName()
                        + "\nPath: " + info.getPath()
                        + "\nResolution: " + info.getResolution()
                        + "\nDuration: " + info.getDuration()
                        + "\nSize: " + info.getSize())
                .setPositiveButton("OK", null)
                .show();
    }
}
