package com.mivorio.dev680484.app772215;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    /** True when some app takes an image to "set as" (ACTION_ATTACH_DATA). */
    public static boolean supportsChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when the system's wallpaper picker can be opened instead. */
    public static boolean isFallbackAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
