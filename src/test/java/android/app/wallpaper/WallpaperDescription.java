package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods,
 * and the SDK 35 android-all has none, so WallpaperManager could not load under the tests.
 */
public final class WallpaperDescription {
}
