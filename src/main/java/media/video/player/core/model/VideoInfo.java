/*
 * Mutable holder for a video's details as display-ready strings, read by VideoInfoSheet; every
 * field is null until its setter runs.
 */
package media.video.player.core.model;

public class VideoInfo {
    private String name;
    private String path;
    /**
     * Printed as given, e.g. "1280 x 720"; duration and size are likewise already formatted.
     */
    private String resolution;
    private String duration;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
