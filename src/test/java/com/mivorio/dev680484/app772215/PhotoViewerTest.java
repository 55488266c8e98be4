/*
 * Robolectric tests for Gallery138969_Content, a ViewPager of photo pages. Each test builds the
 * activity through open(), which can pass a start position. Pages are reached through
 * pagerAdapter.fragments, whose entries are read with get() to reach each fragment's view. The
 * tests cover page text and swiping, a caption toggle that survives recreation, sharing through a
 * FileProvider, and the wallpaper flow. That flow prefers ACTION_ATTACH_DATA, then the system
 * picker, then WallpaperManager, and asks for storage permission before any of them.
 */
package com.mivorio.dev680484.app772215;

import static com.mivorio.dev680484.app772215.PhotoIndexTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * A null index leaves the extra out entirely, which lets the activity use its own default; the
     * first assertion shows that default is page 0.
     */
    private static ActivityController<Gallery138969_Content> open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery138969_Content.class);
        if (index != null) {
            intent.putExtra("index_position", index);
        }
        return Robolectric.buildActivity(Gallery138969_Content.class, intent).setup();
    }

    private static View page(Gallery138969_Content activity, int position) {
        return activity.pagerAdapter.fragments.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Gallery138969_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
    }

    /**
     * The item id is fixed at 0 because the viewer acts on its current page; only the group id
     * matters, and group 1 is the wallpaper action.
     */
    private static RoboMenuItem contextItem(int group) {
        RoboMenuItem item = new RoboMenuItem(0);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void pagesShowPhotoTitleAndCaptionAndSwipe() throws Exception {
        assertEquals(0, open(null).get().pager.getCurrentItem());
        Gallery138969_Content activity = open(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Touchdown", text(page, R.id.title));
        assertEquals("A white square in the blue end zone.", text(page, R.id.caption));
        final ImageView photo = page.findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        // 480 is the full-size width, unlike the 120-wide grid thumbnail.
        assertEquals(480, photo.getDrawable().getIntrinsicWidth());

        activity.pager.setCurrentItem(2);
        // Idling lets the pager settle after the page change, so the fragment for page 2 has a
        // view before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Field goal", text(page(activity, 2), R.id.title));
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Gallery138969_Content> controller = open(1);
        // clickMenuItem returns true only when the activity handles the item. The loop then shows
        // that all three existing pages hide their captions, not just the one on screen.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, captionVisibility(controller.get(), i));
        }
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The caption state is carried across recreate(), so the new page comes up with its
        // caption still hidden, and a second click shows it again.
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 1));
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        Gallery138969_Content activity = open(2).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The viewer shares through this FileProvider authority, unlike the grid, which shares a
        // FileAssetProvider URI.
        assertEquals("com.mivorio.dev680484.app772215.provider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading the whole stream back through the resolver confirms that a full copy exists:
            // 4429 bytes, the same size as the wallpaper copy checked in PhotoIndexTest.
            assertEquals(4429, in.readAllBytes().length);
        }
    }

    @Test
    public void wallpaperOffersSetAsElseFallsBackOrSetsItDirectly() {
        LegacyMediaStore.install();
        Gallery138969_Content activity = open(0).get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // This is the first insert into a freshly installed LegacyMediaStore, so the id is 1.
        assertEquals("content://media/external/images/media/1", attach.getDataString());

        // No app takes ACTION_ATTACH_DATA: WallpaperManager sets the photo, and the change is toasted.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(activity.onContextItemSelected(contextItem(1)));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast follows the wallpaper-changed broadcast. The test sends that broadcast
        // itself and idles so the receiver runs.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // Where the system's wallpaper picker exists, it is opened instead.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Once something resolves ACTION_SET_WALLPAPER, the same action opens the picker instead
        // of setting the bitmap.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        activity.onContextItemSelected(contextItem(1));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItOrAsksFirst() {
        Gallery138969_Content activity = open(0).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // No grant and no rationale, so permission is requested at once with code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With a rationale due, the action shows a dialog before requesting anything.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery138969_Content asking = open(0).get();
        asking.onContextItemSelected(contextItem(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog without any permission request.
        assertNull(shadowOf(asking).getLastRequestedPermission());
        asking.onContextItemSelected(contextItem(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button goes on to the same request, code 2.
        assertEquals(2, shadowOf(asking).getLastRequestedPermission().requestCode);
    }

    @Test
    public void longPressOnThePhotoOpensTheContextMenu() {
        Gallery138969_Content activity = open(0).get();
        View photo = page(activity, 0).findViewById(R.id.photo);
        // performLongClick returns true only when something handles the long press, here the
        // context menu registered on the photo.
        assertTrue(photo.performLongClick());
    }
}
