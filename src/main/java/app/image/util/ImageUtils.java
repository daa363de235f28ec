package app.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.exifinterface.media.ExifInterface;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Обработчик связанных с {@link android.graphics.BitmapFactory} операций.
 */

public class ImageUtils {
    /**
     * Декодирует размер картинки и подбирает
     * {@link android.graphics.BitmapFactory.Options#inSampleSize}
     *
     * @param context   Контекст
     * @param uri       Адрес картинки
     * @param maxWidth  Планируемая ширина картинки
     * @param maxHeight Планируемая высота картинки
     * @return Наибольшая степень двойки для {@link android.graphics.BitmapFactory.Options#inSampleSize},
     * при которой половины сторон картинки остаются не меньше <code>maxWidth</code> и
     * <code>maxHeight</code>. Возвращает ноль, если не удаётся открыть поток.
     */
    public static int decodeSampleSize(Context context, Uri uri, int maxWidth, int maxHeight)
            throws SecurityException {
        // Stays 0 when no stream can be opened, so a 0 result means the source was unreadable, not
        // that the image fits.
        int sampleSize = 0;
        InputStream stream = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeStream allocates no pixels here and just fills outWidth
        // and outHeight.
        options.inJustDecodeBounds = true;

        try {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options);
                int h = options.outHeight;
                int w = options.outWidth;

                // 1 means no downscaling; it is kept when the image already fits within both
                // limits.
                sampleSize = 1;
                if (h > maxHeight || w > maxWidth) {
                    final int halfHeight = h / 2;
                    final int halfWidth = w / 2;

                    // Example: 4000x3000 with limits 1000x1000 gives halves 2000x1500. At 1 both
                    // halves are at least the limits, so it becomes 2. At 2 the height gives 750 <
                    // 1000, so 2 is returned and the decode is 2000x1500. Both limits must be
                    // positive for this loop to end.
                    while ((halfHeight / sampleSize) >= maxHeight
                            && (halfWidth / sampleSize) >= maxWidth) {
                        sampleSize *= 2;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Ошибка не пробрасывается, возвращается значение по умолчанию
            uri.toString();
            e.getMessage();
        } finally {
            // Runs on every path, including the FileNotFoundException one.
            ImageUtils.closeQuietly(stream);
        }

        return sampleSize;
    }

    /**
     * Бесшумно закрываем ресурс, попутно контролируя возможные исключения.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;

        try {
            closeable.close();
        } catch (Throwable e) { // NOPMD
        } // NOPMD
    }

    /**
     * Декодирует картинку с заданным inSampleSize, поворачивает её согласно
     * данным по ориентации, установленным камерой, и сохраняет в <code>dst</code>
     *
     * @param uri Ссылка на исходную картинку
     */
    public static boolean decodeRotateAndSave(Context context, Uri uri, Uri dst, int sampleSize) {
        InputStream stream = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 0 or 1 decodes at full size, because BitmapFactory treats values below
        // 1 as 1.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        Bitmap bitmap;
        boolean saved = false;

        try {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                // decodeStream returns null for data it cannot decode, and saveBitmap then returns
                // false.
                bitmap = BitmapFactory.decodeStream(stream, null, options);

                int degree = 0;
                InputStream exifStream = null;
                try {
                    // Orientation is read through the content resolver. If
                    // it cannot be read, degree stays 0 (undefined) and the image is saved
                    // unrotated.
                    exifStream = context.getContentResolver().openInputStream(uri);
                    if (exifStream != null) {
                        ExifInterface exif = new ExifInterface(exifStream);
                        // Holds the EXIF orientation code (1 to 8), not an angle in degrees.
                        degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                    }
                } catch (IOException e) {
                    // noop
                } finally {
                    ImageUtils.closeQuietly(exifStream);
                }

                bitmap = bitmap != null ? rotateBitmap(bitmap, degree) : null;
                // saveBitmap recycles the bitmap, so it must not be used after this call.
                saved = saveBitmap(context, bitmap, dst);
            }
        } catch (FileNotFoundException e) {
            // Ошибка не пробрасывается, возвращается false
            uri.toString();
            e.getMessage();
        } finally {
            ImageUtils.closeQuietly(stream);
        }

        return saved;
    }

    /**
     * Поворачивает и отражает картинку согласно EXIF-ориентации.
     * Исходная картинка освобождается; при нехватке памяти возвращает null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix mtx = new Matrix();

        // Each EXIF code maps to a rotation followed by an optional horizontal mirror. For
        // example, TRANSPOSE is a 90° rotation, then a mirror.
        switch (degree) {
            case ExifInterface.ORIENTATION_NORMAL:
                // Returned as is and not recycled, unlike the transformed cases below.
                return bitmap;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                mtx.setScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                mtx.setRotate(180);
                break;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                mtx.setRotate(180);
                mtx.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                mtx.setRotate(90);
                mtx.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                mtx.setRotate(90);
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                mtx.setRotate(-90);
                mtx.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                mtx.setRotate(-90);
                break;

            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return bitmap;
        }

        try {
            // filter=true smooths the resampled pixels. The source is recycled only after the copy
            // succeeds.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            bitmap.recycle();
            return rotatedBitmap;

        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        // Reached only on OutOfMemoryError. The source bitmap is not recycled then, and saveBitmap
        // returns false for the null.
        return null;
    }

    /**
     * Сохраняет картинку в JPEG по адресу <code>saveUri</code> и освобождает её
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, Uri saveUri) {
        boolean success = false;

        // With a null saveUri the bitmap is not recycled; recycling happens only inside this
        // branch.
        if (saveUri != null && bitmap != null) {
            OutputStream stream = null;
            try {
                stream = context.getContentResolver().openOutputStream(saveUri);

                if (stream != null) {
                    // Quality 90 on the JPEG 0 to 100 scale.
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    stream.close();
                    success = compressed;
                }
            } catch (IOException ex) {
                // Ошибка не пробрасывается, возвращается false
                saveUri.toString();
                ex.getMessage();

            } finally {
                closeQuietly(stream);
                // Recycles the bitmap on success and on failure alike. Callers hand over
                // ownership.
                bitmap.recycle();
            }
        }

        return success;
    }
}
