/*
 * Maps content Uris under this authority to files of the same name in the app's external pictures
 * folder and opens them for the camera app. uriFor and openFile must agree, since the Uri carries
 * only the file name and openFile looks for it in that one folder. Apart from opening, every call
 * returns null or 0, and every Uri is typed as JPEG.
 */
package com.meltabex.ggwqls.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write a photo into this app's pictures folder through a content:// Uri
 * that CapturePicUtils grants it; a file:// Uri can't leave the app.
 */
public class CaptureFileProvider extends ContentProvider {

    /**
     * Must equal the authority this provider is declared with in the manifest, or the platform
     * cannot route the Uri here.
     */
    private static final String AUTHORITY = "com.meltabex.ggwqls.capture";

    static Uri uriFor(File file) {
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        // Any mode containing "w", such as "w", "rw" or "wt", opens read-write, creating the file
        // if absent and truncating it so no bytes of an older file remain; "r" opens read-only.
        int access = mode.contains("w")
                ? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                : ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(file, access);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
