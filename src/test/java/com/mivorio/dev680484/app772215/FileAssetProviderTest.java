/*
 * Reads assets through the app's FileAssetProvider by content URI, as another app would. The path
 * after the authority names the asset, and a query returns its name, size and MIME type. A missing
 * asset fails to open and reports no size.
 */
package com.mivorio.dev680484.app772215;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String BASE = "content://com.mivorio.dev680484.app772215.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void anotherAppQueriesAndOpensAnAsset() throws Exception {
        // The URI path points at the asset Gallery138969/gallery_0/photo1.jpg, a 4808-byte JPEG.
        Uri uri = Uri.parse(BASE + "Gallery138969/gallery_0/photo1.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(4808, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
                InputStream in = afd.createInputStream()) {
            assertEquals(4808, afd.getLength());
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the stream begins with the file's
            // own bytes.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {(byte) in.read(), (byte) in.read()});
        }
        try (AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(4808, afd.getLength());
        }
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() {
        Uri uri = Uri.parse(BASE + "Gallery138969/gallery_0/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full URI that was asked for.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The query still gives a cursor, but its columns leave out _size when the asset is
            // missing.
            assertFalse(java.util.Arrays.asList(cursor.getColumnNames()).contains("_size"));
        }
    }
}
