package app.image.picker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.di.AppComponent;
import app.image.util.ImageUtils;
import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.utils.permissions.EHFileProvider;

import java.io.File;
import java.util.List;

/**
 * Хелпер для подготовки интентов для выбора фотографии с галереи или камеры
 */

public class ImagePickerHelper {
    public Uri sourceUri;
    public Uri providerUri;

    public Context context;

    public int maxWidth;
    public int maxHeight;

    /**
     * The context comes from the app component rather than the caller, so it outlives any
     * fragment.
     */
    public ImagePickerHelper(int maxWidth, int maxHeight) {
        AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
        context = component.getContext();

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Декодирует картинку из файла по uri
     */
    public static Bitmap decodeBitmap (Uri uri) {
        Bitmap bitmap = null;

        // Only the URI path is used and its scheme is ignored. A content URI yields a path that
        // may not exist as a file.
        File imageFile = uriToFile(uri);
        if (imageFile != null) {
            bitmap = BitmapFactory.decodeFile(imageFile.getPath());
        }

        return bitmap;
    }

    /**
     * Получает файл из uri
     *
     * @param uri Ссылка на файл
     * @return Сконвертированный файл или нулевое значение
     */
    public static File uriToFile (Uri uri) {
        if (uri != null && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return null;
    }

    /**
     * Отзывает выданное право записи и уменьшает картинку
     */
    public void revokePermissionAndResize() {
        // providerUri is set only by startCameraIntent, so after a gallery pick only the resize
        // runs.
        if (this.providerUri != null) {
            AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
            component.getContext().revokeUriPermission(
                    this.providerUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
        }

        // Изменяем размер элемента
        this.resizeIntoTempFile();
    }

    /**
     * Уменьшает и поворачивает картинку во временный файл;
     * при успехе sourceUri указывает на этот файл
     */
    public final void resizeIntoTempFile () {
        // Декодирует сэмпл и размер картинки, затем
        // сохраняем и возвращаем ссылки
        int size = ImageUtils.decodeSampleSize(
                context, this.sourceUri, maxWidth, maxHeight);
        File fileDst = AppUtils.createImageFile();

        if (fileDst != null) {
            Uri uriDst = Uri.fromFile(fileDst);
            // sourceUri changes only on success. Otherwise it keeps the original image, and
            // fileDst stays behind.
            if (ImageUtils.decodeRotateAndSave(context, this.sourceUri, uriDst, size)) {
                this.sourceUri = uriDst;
            }
        }
    }

    /**
     * Запускает галерею для выбора фотографии
     */
    public void startGalleryIntent(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 8101 must match the one checked in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 8101);
    }

    /**
     * Запускает камеру для съёмки фотографии
     */
    public void startCameraIntent(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Создаём временный файл для камеры
        File file = AppUtils.createImageFile();

        if (intent.resolveActivity(context.getPackageManager()) != null && file != null) {
            // sourceUri is the file URI this app reads later. providerUri is the content URI given
            // to the camera app, since file URIs cannot be passed to other apps on API 24 and
            // above.
            this.sourceUri = Uri.fromFile(file);

            this.providerUri = EHFileProvider.getFileUri(context, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.providerUri);
            // setFlags replaces any flags the intent already had.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Need to give image permissions to each activity able to handle image capturing.
            if (this.providerUri != null) {
                // Grant permissions for activities
                AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
                Context context = component.getContext();
                List<ResolveInfo> resolvedIntentActivities = context.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Every package that can handle the capture gets write access, because the user
                // may pick any of them. revokePermissionAndResize takes it back.
                for (ResolveInfo resolveInfo : resolvedIntentActivities) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, this.providerUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

        } else {
            // Without a camera app or a temp file nothing is launched, and sourceUri and
            // providerUri keep their previous values.
            intent = null;
        }

        if (intent != null) {
            // Request code 8102 identifies the camera result.
            fragment.startActivityForResult(intent, 8102);
        }
    }
}
