package com.example.hmo.bns.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the rotation that a picture's EXIF data asks for, used when the media store has none.
 */
public class ImageOrientationUtil {

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks
     * for; 0 when there is no file or no readable orientation.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // A missing tag reads as UNDEFINED. Mirrored orientations (flip, transpose,
            // transverse) also fall to the default and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The file behind a picked or captured picture: the path itself for a file uri, else a copy
     * of the content in the cache folder (the EXIF data comes with it). Null when the picture
     * can't be read.
     */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already names a readable file, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try {
            // One fixed name, so each call overwrites the previous copy. Finish with one file
            // before asking for the next.
            File copy = new File(context.getCacheDir(), "orientation_image");
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed whether or not the copy finished.
                in.close();
                out.close();
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }
}
