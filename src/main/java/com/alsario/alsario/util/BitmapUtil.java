/*
 * Loads image files into Bitmaps that fit a JPEG size limit in kilobytes and are turned upright by
 * EXIF orientation. loadRotatedBitmap gets the angle from readExifRotation and a bitmap from
 * decodeBitmap, which decodes the file and shrinks it with compressBitmap, then rotates with a
 * Matrix if needed. Errors are logged rather than thrown, and replaced bitmaps are recycled, so
 * callers should use only the returned one.
 */
package com.alsario.alsario.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.alsario.alsario.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class BitmapUtil {

    /**
     * Limit in kilobytes of JPEG-encoded data that loadRotatedBitmap passes through decodeBitmap
     * to compressBitmap.
     */
    private static final int MAX_IMAGE_PIXEL_SIZE_KB = 1024;

    /**
     * A maxSize of zero or less returns the input as is. Once decoding finishes, the input is
     * recycled and the decoded bitmap returned; if an exception or OutOfMemoryError comes first,
     * the input is returned unrecycled. A null input yields null.
     */
    public static Bitmap compressBitmap(final Bitmap bitmap, int maxSize) {
        Bitmap resource = bitmap;

        if (maxSize > 0) {
            // 压缩后的数据存放到baos中
            ByteArrayInputStream sbs = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                int quality = 100;
                resource.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // Quality halves through 100, 50, 25, 12, 6, 3, 1 while the size in whole
                // kilobytes (integer division) exceeds maxSize, and stops at 1 even if still too
                // large; with maxSize 1024, 1,049,599 bytes counts as 1024 and passes.
                while (baos.toByteArray().length / 1024 > maxSize && quality > 2) {
                    // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                    baos.reset();
                    // 这里压缩options%，把压缩后的数据存放到baos中
                    quality /= 2;
                    resource.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                sbs = new ByteArrayInputStream(baos.toByteArray());
                resource = BitmapFactory.decodeStream(sbs, null, null);
                bitmap.recycle();
            } catch (Exception e) {
                Logger.warn("ImgUtil", "compressImage e=" + Log.getStackTraceString(e));
            } catch (OutOfMemoryError e) {
                Logger.warn("ImgUtil", "compressImage OutOfMemoryError e=" + Log.getStackTraceString(e));
            } finally {
                try {
                    baos.close();
                    if (sbs != null)
                        sbs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resource;
    }

    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap resource = null;
        // load image
        try {
            int degree = readExifRotation(path);

            if (degree == 0) {
                resource = decodeBitmap(path, MAX_IMAGE_PIXEL_SIZE_KB);
            } else {
                Bitmap tempBitmap = decodeBitmap(path, MAX_IMAGE_PIXEL_SIZE_KB);
                if (tempBitmap == null) {
                    return null;
                }

                Matrix mtx = new Matrix();
                mtx.postRotate(degree);

                resource = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), mtx,
                        true);

                // createBitmap can return its source object, so the source is recycled only when a
                // different bitmap came back.
                if (resource != tempBitmap) {
                    if (tempBitmap != null && !tempBitmap.isRecycled()) {
                        tempBitmap.recycle();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            Logger.warn("ImgUtil", "compressImage handleImage e=" + Log.getStackTraceString(e));
        }
        return resource;
    }

    /**
     * Yields null for a missing file, and also for an undecodable one, since decodeStream then
     * returns null and compressBitmap fails on it and returns null.
     */
    public static Bitmap decodeBitmap(String imagePath, int maxPixelSizeInKB) {
        Bitmap resource = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(imagePath);
            resource = BitmapFactory.decodeStream(fileInputStream);
            resource = compressBitmap(resource, maxPixelSizeInKB);

        } catch (Exception e) {
            Logger.warn("ImgUtil", "compressImage e=" + Log.getStackTraceString(e));
        } finally {
            if (fileInputStream != null)
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return resource;
    }
    
    /**
     * Only the three pure rotation values map to degrees; mirrored orientations, a missing tag and
     * read failures all give 0.
     */
    private static int readExifRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90 :
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180 :
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270 :
                    return 270;
                default :
                    return 0;
            }
        } catch (Exception e) {
            Logger.warn("ImgUtil", "get pic exif fail");

            return 0;
        }
    }
}
