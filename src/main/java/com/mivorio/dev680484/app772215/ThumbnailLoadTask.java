/*
 * Runs in two halves. On a pool thread, doInBackground opens and decodes the asset and adds the
 * drawable to the ImageCache passed to execute. On the main thread, onPostExecute sets the
 * drawable on the view.
 */
package com.mivorio.dev680484.app772215;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread into the given cache, then shows it in the image
 * view if the view's tag still names this path.
 */
public final class ThumbnailLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {

    /**
     * Weak, so a pending task does not keep a discarded view alive; the Resources are taken up
     * front for use by the background half.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final Resources resources;
    private final String path;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.resources = imageView.getResources();
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        try (InputStream is = resources.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // Undecodable data gives null and nothing is cached, so a later lookup tries again.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            caches[0].put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        // The tag check skips a view that now waits for another path, or one that already got its
        // image and has a null tag.
        if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
