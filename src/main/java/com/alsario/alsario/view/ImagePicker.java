package com.alsario.alsario.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Starts the camera, the gallery and the system crop screen for an activity. The results come
 * back to the activity's onActivityResult: 1000 for a captured or picked image, 1001 for the
 * cropped one (an inline "data" Bitmap or a result Uri), or the request code the caller gives.
 */
public final class ImagePicker {
    /**
     * The camera and gallery results share 1000, so the request code alone does not tell them
     * apart; a camera result carries no data Uri.
     */
    public static final int REQUEST_PICK = 1000;
    public static final int REQUEST_CROP = 1001;
    /** The FileProvider the manifest declares for the camera's photo. */
    private static final String AUTHORITY = "com.alsario.alsario.fileprovider";

    private ImagePicker() {
    }

    /**
     * Opens the camera, which writes the photo to the returned Uri; the result arrives as 1000
     * with no data, so the caller keeps the Uri.
     */
    public static Uri capturePhoto(Activity activity) {
        File dir = captureDir(activity);
        // Creates the folder on first use; an existing folder is fine.
        dir.mkdirs();
        // The time in the name gives each capture its own file. The provider's paths must cover
        // this folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY,
                new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_PICK);
        return uri;
    }

    /** The file behind a Uri that capturePhoto returned, for the callers that read the photo by path. */
    public static String capturedPath(Activity activity, Uri uri) {
        // Only valid for Uris from capturePhoto, whose last path segment is the file name in the
        // capture folder.
        return new File(captureDir(activity), uri.getLastPathSegment()).getPath();
    }

    /** The app's own cache: the camera writes there through FileProvider's grant, with no storage permission. */
    private static File captureDir(Activity activity) {
        return new File(activity.getCacheDir(), "capture");
    }

    /**
     * Opens the gallery; the picked image arrives as 1000. The title (shown on the chooser) and
     * the mime type (default "image/*") may be null.
     */
    public static void pickFromGallery(Activity activity, String title, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
        // A null or empty title starts the picker without a chooser.
        activity.startActivityForResult(TextUtils.isEmpty(title) ? intent : Intent.createChooser(intent, title),
                REQUEST_PICK);
    }

    /**
     * Opens the gallery; the picked image arrives under the given request code.
     */
    public static void pickFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the system crop screen on the image (a Uri, or else an inline Bitmap) for a square
     * result; the cropped image arrives as 1001 in the "data" extra.
     */
    public static void cropImage(Activity activity, Uri uri, Bitmap bitmap) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri != null) {
            intent.setDataAndType(uri, "image/*");
            // Lets the crop app read the Uri, which it could not open otherwise when the Uri comes
            // from a FileProvider or a content provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("image/*");
            intent.putExtra("data", bitmap);
        }
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 400 x 400 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // Asks for the cropped Bitmap in the result's "data" extra rather than in a file.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
