/*
 * A read-only content provider that serves files bundled in the app's assets. The URI path, minus
 * its leading slash, is the asset name. openAssetFile and openTypedAssetFile open it through
 * AssetManager.openFd and turn any IOException into FileNotFoundException with a localized
 * message. query returns a one-row cursor describing the file, and every file is reported as
 * image/jpeg. insert, update and delete change nothing, and openFile returns null.
 */
package com.mivorio.dev680484.app772215;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate, which the platform calls before serving any request.
     */
    private AssetManager assetManager;

    private static String getFileErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }




    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: a URI with path "/images/a.jpg" opens asset "images/a.jpg". openFd throws for
        // assets stored compressed, which shows up here as FileNotFoundException.
        String fileName = uri.getPath().substring(1);
        if(fileName == null) {
            throw new FileNotFoundException(getFileErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException ioe) {
            throw new FileNotFoundException(getFileErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if(fileName == null) {
            throw new FileNotFoundException(getFileErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException ioe) {
            throw new FileNotFoundException(getFileErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Size of the asset, or 0 when it can't be opened (the size column is then left out)
        long fileSize = 0;
        String fileName = uri.getPath().substring(1);
        if(fileName != null) {
            try {
                // The descriptor is opened only to read its length and is closed in finally. A
                // failure while closing is ignored.
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                if (afd != null) {
                    try {
                        fileSize = afd.getLength();
                    } finally {
                        try {
                            afd.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (IOException ioe) {
                // ignore
            }
        }
        // A size of 0, whether from a failed open or an empty asset, drops the _size column. Both
        // _display_name and _data hold the URI's last path segment.
        String[] cols = fileSize == 0 ? new String[] {"_display_name", "mime_type", "_data" } : new String[] {"_display_name", "_size", "mime_type", "_data"} ;
        MatrixCursor cursor = new MatrixCursor(cols);
        Object[] objs = fileSize == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg" , uri.getLastPathSegment() } : new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() };
        cursor.addRow(objs);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
