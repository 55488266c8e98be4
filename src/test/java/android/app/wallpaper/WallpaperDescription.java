package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its method signatures. SDK 35 lacks it, so without this class WallpaperManager cannot
 * be loaded under Robolectric at all. No code calls it.
 */
public final class WallpaperDescription {
}
