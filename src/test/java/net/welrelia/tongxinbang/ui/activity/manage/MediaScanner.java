package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import org.robolectric.Robolectric;

/** The system's media provider as far as a camera intent needs it: it scans a file into a content Uri. */
public class MediaScanner extends ContentProvider {
    /** The file scanned last. */
    static volatile File scanned;

    static void install() {
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        scanned = new File(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + Math.abs(arg.hashCode())));
        return out;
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
    public String getType(Uri uri) {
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
