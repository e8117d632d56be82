/*
 * Turns a content or file Uri into a filesystem path string, or null when none can be found.
 * getFilePath dispatches on scheme, and on API 19+ content Uris go through getDocumentPath. That
 * method splits document ids from the media, downloads and external storage providers, then either
 * builds the path directly or looks up the "_data" column through getDataColumn. The is...Document
 * helpers identify the provider by Uri authority.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    /**
     * Queries only the "_data" column and returns it from the first row. No row, a missing column
     * or any exception gives null, and the cursor is closed in every case.
     */
    public static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        try {
            cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int colIdx = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(colIdx);
            }
        } catch (Exception e) {
            // the path stays unknown
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public static String getFilePath(Context ctx, Uri uri) {
        // Scheme checks ignore case, and schemes other than content and file give null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= 19) {
                return getDocumentPath(ctx, uri);
            }
            return getLegacyPath(ctx, uri);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public static String getDocumentPath(Context ctx, Uri uri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(ctx, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media ids have the form type:id; for example, "image:42" queries the Images
                // table with _id=42.
                String type = docId.split(":")[0];
                String id = docId.split(":")[1];
                String selection = "_id=?";
                String[] selectionArgs = new String[]{id};
                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = null;
                }
                path = getDataColumn(ctx, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // Downloads ids are parsed as a number, so a non-numeric id leaves the path
                // unknown.
                try {
                    Uri dlUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue());
                    path = getDataColumn(ctx, dlUri, null, null);
                } catch (NumberFormatException e) {
                    // the path stays unknown
                }
            } else if (isExternalStorageDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is resolved: "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg", and other volumes leave the path null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not document Uris are queried for "_data" directly.
            path = getDataColumn(ctx, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    public static String getLegacyPath(Context ctx, Uri uri) {
        return getDataColumn(ctx, uri, null, null);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
