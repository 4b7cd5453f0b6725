/*
 * Bitmap helpers used for image pickers and uploads: decoding a content URI at half resolution,
 * reading EXIF rotation, inserting a bitmap into the media store, building external-cache file
 * paths and encoding bitmaps or files as Base64. setBitmapFromGallery wraps decodeUri and turns a
 * missing file into an error modal. getImageFile builds its File from the path that
 * getImageFilePath returns, so both use the same naming. The stream-reading methods close their
 * streams through closeQuietly, so a failure on close never replaces their result.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.imageUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Reads the image twice, opening a new stream each time because the first decode consumes it;
     * throws FileNotFoundException if the resolver cannot open the URI, and may return null if the
     * data is not a decodable image.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage, int THUMBNAILSIZE) throws FileNotFoundException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixel memory is
        // allocated.
        o.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(boundsStream, null, o);
        } finally {
            closeQuietly(boundsStream);
        }

        // Halve the size until it falls below the thumbnail size; the result is not used for the sample size
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            // Example: 4000x3000 with THUMBNAILSIZE 1000 halves once to 2000x1500, then stops
            // because 1500 / 2 is below 1000.
            if (width_tmp / 2 < THUMBNAILSIZE || height_tmp / 2 < THUMBNAILSIZE) {
                break;
            }

            width_tmp /= 2;
            height_tmp /= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();

        // A fixed sample size of 2 halves each dimension, so a 4000x3000 image decodes to
        // 2000x1500, a quarter of the pixels.
        o2.inSampleSize = 2;

        InputStream pixelStream = context.getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(pixelStream, null, o2);
        } finally {
            closeQuietly(pixelStream);
        }

    }

    /**
     * Converts the EXIF orientation tag to clockwise degrees; the NORMAL tag, any other tag value,
     * a missing tag, an unreadable file and a null or empty path all give 0.
     */
    public static int getOrientation(String imagePath) {

        if(!TextUtils.isEmpty(imagePath)) {

            int orientation = 0;

            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientationParam = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientationParam) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
            } catch (IOException e) {
                orientation = 0;
            }

            return orientation;
        }

        return 0;
    }

    //Public uri image
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes the bitmap into the shared MediaStore with the title "Title" and
        // returns a URI string, or null if the insert fails, which is passed on as a null Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    //Path of a .jpg image file in the external cache
    public static String getImageFilePath(Context context, String name) {
        // Example: name "avatar" gives "<external cache dir>/avatar.jpg"; the ".jpg" extension is
        // always appended.
        return context.getExternalCacheDir() + "/" + name + ".jpg";
    }

    //Convert a file to bitMap
    public static Bitmap fileToBitmapAvatar(File f) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        return bitmap;
    }

    //to get a file form the path
    public static File getImageFile(Context context, String name){
        return new File(getImageFilePath(context, name));
    }

    //Bitmap to base64 jpeg
    public static String bitmapToBase64(Bitmap image) {
        // Null input gives null rather than an empty string.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // JPEG at quality 100, encoded without '=' padding or line breaks; for example 5 bytes
        // become 7 characters instead of the padded 8.
        String encoded = Base64.encodeToString(byteArray, Base64.NO_PADDING | Base64.NO_WRAP);
        return encoded;
    }

    //take a uri and decode it to a bitmap
    public static Bitmap setBitmapFromGallery(Activity activity, Uri dataUri){
        Bitmap bitmap = null;
        // A null URI returns null without showing any modal.
        if (dataUri != null) {
            try {
                // The 12000 threshold is passed through decodeUri, whose output is always decoded
                // at sample size 2.
                bitmap = ImageUtils.decodeUri(activity, dataUri, 12000);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing file is reported to the user as an error modal and the method returns
                // null.
                GenericModalsUtils.showGenericModal(activity,
                        activity.getString(R.string.error),
                        activity.getString(R.string.error_image_not_found));
            }
        }
        return bitmap;
    }

    //File to base64
    public static String encodeFileToBase64Binary(File file){
        String encodedfile = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads the file in 11 KiB chunks and builds the whole content in memory before
            // encoding.
            byte[] buffer = new byte[11 * 1024];
            int bytesRead = 0;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            byte[] bytes = output.toByteArray();
            CommonUtils.logger("Byte array >" + bytes);
            // Only padding is dropped; without NO_WRAP, Android's Base64 inserts a line break
            // every 76 output characters.
            encodedfile = Base64.encodeToString(bytes, Base64.NO_PADDING);
        } catch (IOException e) {
            // Any IOException, including a missing file, leaves the result null.
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return encodedfile;
    }

    /**
     * Accepts null so callers can close a stream that was never opened, and swallows close errors
     * so they cannot hide the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
