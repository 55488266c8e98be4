/*
 * Robolectric tests for the photo grid in Gallery138969, each building the activity through
 * setup() and reading its RecyclerView. They check three things: that thumbnails load and are then
 * reused from the cache, that a tap opens Gallery138969_Content at the tapped position, and that
 * context-menu actions share a photo or copy it for use as a wallpaper. Context actions are driven
 * by calling onContextItemSelected directly, with a RoboMenuItem whose group id picks the action
 * and whose item id is the photo position. The wallpaper test installs LegacyMediaStore before the
 * activity is built.
 */
package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /** Lets ThumbnailLoadTask finish on its pool and deliver on the main looper. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds of 10 ms, about five seconds. Sleeping gives the pool thread
        // time to run, and idle() then runs what it posted to the main looper. The condition is
        // tested before each round, so a condition that is already true costs no wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting after the loop makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private static Gallery138969 openIndex() {
        return Robolectric.buildActivity(Gallery138969.class).setup().get();
    }

    /**
     * The constructor argument becomes the item id, read as the photo position; for example,
     * contextItem(3, 1) is the share action on the second photo.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void gridShowsEveryThumbnailFromAssetsThroughTheCache() throws Exception {
        Gallery138969 activity = openIndex();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        final ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
        waitFor(() -> first.getDrawable() != null);
        // 120 is the thumbnail width the test expects, far smaller than the 480 full-size width
        // checked in PhotoViewerTest.
        assertEquals(120, first.getDrawable().getIntrinsicWidth());

        // A second bind of the same path is served by the cache at once.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        ImageView again = holder.itemView.findViewById(R.id.thumbnail);
        assertNull(again.getTag());
        assertNotNull(again.getDrawable());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        Gallery138969 activity = openIndex();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery138969_Content.class.getName(), started.getComponent().getClassName());
        // The tapped child at index 2 travels as the "index_position" extra, which the viewer
        // reads to pick its page.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareSendsTheAssetProviderUri() {
        Gallery138969 activity = openIndex();
        // Position 1 shares photo2.jpg, so file names count from 1 while positions count from 0.
        assertTrue(activity.onContextItemSelected(contextItem(3, 1)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev680484.app772215.provider.FileAssetProvider/Gallery138969/gallery_0/photo2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressWallpaperCopiesThePhotoAndOffersSetAs() {
        // Installed before the activity exists, so the media-store inserts made by the wallpaper
        // action land in LegacyMediaStore's list.
        LegacyMediaStore.install();
        Gallery138969 activity = openIndex();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onContextItemSelected(contextItem(1, 0));
        // The second copy goes to wallpaper1.jpg and leaves wallpaper.jpg in place. It is the
        // second insert, so LegacyMediaStore returns the list size, 2, as its id.
        activity.onContextItemSelected(contextItem(1, 2));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "American Football Wallpapers");
        assertTrue(new File(dir, "wallpaper.jpg").isFile());
        assertEquals(4429, new File(dir, "wallpaper1.jpg").length());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://media/external/images/media/2", attach.getData().toString());
    }

    @Test
    public void longPressWallpaperWithoutPermissionRequestsIt() {
        Gallery138969 activity = openIndex();
        activity.onContextItemSelected(contextItem(1, 0));
        // With the permission never granted, the action asks for it with request code 2 instead of
        // copying.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
