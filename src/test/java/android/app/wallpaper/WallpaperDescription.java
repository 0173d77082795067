package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its methods; the SDK 35
 * android-all jar lacks it, so WallpaperManager could not load in tests without this empty twin.
 */
public final class WallpaperDescription {
}
