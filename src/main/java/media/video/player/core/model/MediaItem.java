/*
 * Video entry passed between activities through a Parcel. The name, path, folder path, bucket
 * name, duration and size travel in it; the deleted flag and the two positions do not, so on the
 * receiving side they start again at false and 0.
 */
package media.video.player.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * equals is not overridden, so two items match only when they are the same object.
 */
public class MediaItem implements Parcelable {
    private String fileName;
    private String path;
    private final String folderPath;
    private final String folderName;
    private final long duration;
    private final long size;
    private boolean deleted;
    private int itemPosition;
    private int folderPosition;

    /**
     * fileName and path can change later through their setters; the folder fields, duration and
     * size cannot.
     */
    public MediaItem(String fileName, String path, String folderPath, String folderName, long duration, long size) {
        this.fileName = fileName;
        this.path = path;
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
    }

    protected MediaItem(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in exactly the order
        // writeToParcel writes; reordering either side would mix up the fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Writes only the six constructor values; a new field has to be added here and at the matching
     * place in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(path);
        dest.writeString(folderPath);
        dest.writeString(folderName);
        dest.writeLong(duration);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getFolderPosition() {
        return folderPosition;
    }

    public void setFolderPosition(int folderPosition) {
        this.folderPosition = folderPosition;
    }
}
