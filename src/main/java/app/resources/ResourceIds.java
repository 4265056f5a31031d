/*
 * Exposes two integer resource ids, assigned once at class initialization.
 */
package app.resources;

public final class ResourceIds {
    public static final int firstResourceId;
    public static final int secondResourceId;

    static {
        // Assigned here rather than inline, so these are not compile-time constants.
        firstResourceId = 2131427405;
        secondResourceId = 2131427406;
    }
}
