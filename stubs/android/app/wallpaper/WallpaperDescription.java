// Stand-in for the host, not part of the app: Robolectric 4.18.1's WallpaperManager shadow names
// this class, which the SDK 35 runtime lacks. An empty class lets WallpaperManager calls run in tests.
package android.app.wallpaper;

public final class WallpaperDescription {
}
