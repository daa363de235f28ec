/*
 * Gathers static helpers used across the app: spherical Mercator and lat/lng conversion, Mapbox
 * camera moves and layer visibility, bitmap and drawable building, text, date and distance
 * formatting, WorkManager enum codes, and inflating animators from XML. Several helpers chain:
 * updateStyleLayers feeds updateLayerVisibility, which calls setLayerVisible; setZoom goes through
 * clampZoom; getBitmap runs through getScaledBitmap, getDrawable and drawableToBitmap;
 * formatDistanceBetween uses createLocation and formatMeters. parseAnimator walks the XML,
 * recursing for each nested set, and hands each element to loadAnimator, getPVH and
 * createKeyframe. Two static fields hold shared state: colorResIds caches stand colors after the
 * first getStandColorRes call, and sharedInstance is created lazily by the synchronized
 * getInstance and read by formatCount.
 */
package app.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.common.ui.dialogs.helpers.LogoutDialogHelper$LogoutDialogCallbacks;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.MapType;
import com.application.hunting.map.enums.Country;
import com.application.hunting.network.model.Login;
import com.application.hunting.utils.EHDateUtils;
import com.application.hunting.utils.ui.DialogUtils;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;

import app.core.AppPreferences;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.DependencyComponent;
import app.hunting.user.Dismissible;
import app.image.util.ShareUtils;
import app.image.picker.BoundedDrawable;
import app.map2.MapConstants;
import app.map.layer.MapLayer;
import app.payload.message.MessageAck;
import app.payload.message.MessageEvent;
import app.translation.ui.TranslationManager;
import app.dialog.logout.LogoutDialog;

import androidx.core.content.res.TypedArrayUtils;
import androidx.core.graphics.PathParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
      Main utils for the app.
 */
public class AppUtils {

    public static Method cachedMethod;
    public static boolean cachedMethodFetched;
    /**
     * Created on first use by getInstance from a new AppModule; formatCount reads its string
     * resources through it.
     */
    public static DependencyComponent sharedInstance;
    /**
     * Despite its name, holds resolved color ints, not resource ids, keyed by color name;
     * getStandColorRes fills it once, using the first Context it receives, and reuses it
     * afterwards.
     */
    public static Map<String, Integer> colorResIds;

    // Attributes read by parseAnimator and loadAnimator, each at the index its reads use.
    public static final int[] ANIMATOR_ATTRS = {android.R.attr.interpolator, android.R.attr.duration,
            android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode,
            android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType};
    /**
     * Read by the set branch of parseAnimator; index 0 is the ordering attribute, whose value
     * picks playTogether (0) or playSequentially.
     */
    public static final int[] ANIMATOR_SET_ATTRS = {android.R.attr.ordering};
    /**
     * Index order is valueFrom 0, valueTo 1, valueType 2, propertyName 3; parseAnimator reads the
     * name at 3 and the type at 2, and passes 0 and 1 to getPVH as the from and to slots.
     */
    public static final int[] VALUES_HOLDER_ATTRS = {android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType, android.R.attr.propertyName};
    /**
     * Index order is value 0, interpolator 1, valueType 2, fraction 3, matching the getNamed*
     * indexes used for each keyframe tag in parseAnimator.
     */
    public static final int[] KEYFRAME_ATTRS = {android.R.attr.value, android.R.attr.interpolator,
            android.R.attr.valueType, android.R.attr.fraction};
    /**
     * Index order is propertyName 0, pathData 1, propertyXName 2, propertyYName 3, as read in the
     * ObjectAnimator branch of loadAnimator.
     */
    public static final int[] OBJECT_ANIMATOR_ATTRS = {android.R.attr.propertyName, android.R.attr.pathData,
            android.R.attr.propertyXName, android.R.attr.propertyYName};

    /**
     * Takes Mercator bounds as [x1, y1, x2, y2] and returns [lng1, lat1, lng2, lat2]; each pair is
     * passed to mercatorToLatLng as (y, x), so the index order swaps inside each pair before
     * conversion.
     */
    public static Double[] toBounds(Double[] bounds) {
        LatLng sw = AppUtils.mercatorToLatLng(bounds[1], bounds[0]);
        LatLng ne = AppUtils.mercatorToLatLng(bounds[3], bounds[2]);
        return new Double[] {sw.getLongitude(), sw.getLatitude(), ne.getLongitude(), ne.getLatitude()};
    }

    /**
     * Every element must be non-null, since floatValue is called on each boxed Double; the result
     * has the same length and order.
     */
    public static Float[] toFloatArray(Double[] data) {
        Float[] ret = new Float[data.length];

        for (int i = 0; i < data.length; i++) {
            ret[i] = data[i].floatValue();
        }

        return ret;
    }

    /**
     * Positive width and height force an exact layout of that size; otherwise the view is measured
     * unspecified so it takes its own preferred size.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        if (view != null) {
            if (width > 0 && height > 0) {
                ShareUtils.measureAndLayout(view, width, height, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            } else {
                ShareUtils.measureAndLayout(view, 0, 0, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            // A view that lays out to zero width or height yields null rather than a bitmap, as
            // does a null view; the bitmap is cleared to transparent before drawing so uncovered
            // pixels stay see-through.
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0);
                view.draw(new Canvas(bitmap));
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Shows the turn-off confirmation as a LogoutDialog, creating it only when no fragment with
     * LogoutDialog.TAG exists yet.
     */
    public static void showTurnOffDialog(Context context) {
        FragmentActivity activity = ShareUtils.getFragmentActivity(context);
        if (activity == null) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing a dialog after the manager has saved its state would throw, so the call quietly
        // does nothing then.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }

        LogoutDialog dialog = (LogoutDialog)fragmentManager.findFragmentByTag(LogoutDialog.TAG);
        if (DialogUtils.isShowing(dialog)) {
            // Already visible
            return;
        }

        // An existing but hidden dialog found by tag is shown again as is, keeping the callbacks
        // it already has; only a new one gets translated title and button texts, an empty message,
        // request code -1 and FORGET_ME set to false.
        if (dialog == null) {
            String title = TranslationManager.getInstance().getTranslatedString(R.string.text_turn_off_app);
            String message = "";
            String positive = TranslationManager.getInstance().getTranslatedString(R.string.ok_button);
            String negative = TranslationManager.getInstance().getTranslatedString(R.string.cancel_button);
            int requestCode = -1;
            LogoutDialogHelper$LogoutDialogCallbacks callbacks = new LogoutDialogHelper$LogoutDialogCallbacks();

            dialog = new LogoutDialog();
            Bundle args = SimpleDialog.createArguments(title, message, positive, negative, requestCode);
            args.putBoolean("FORGET_ME", false);
            dialog.setArguments(args);

            dialog.setCallbacks(callbacks);
        }

        dialog.show(fragmentManager, LogoutDialog.TAG);
    }

    /**
     * Scales degrees linearly so that 180 maps to the constant 2.0037508342789244E7; 90 degrees
     * gives half of it, about 10018754.17.
     */
    public static double degreesToMeters(double degrees) {
        double meters = (degrees * 2.0037508342789244E7) / 180;
        return meters;
    }

    /**
     * zoom is an offset added to the zoom read from mapContext.getCameraPosition(). The sum is clamped to 0..18,
     * so 17.5 plus 1 gives 18.
     */
    public static double clampZoom(com.mapbox.mapboxsdk.maps.MapboxMap mapContext, double zoom) {
        zoom = mapContext.getCameraPosition().zoom + zoom;
        if (zoom < 0.0) {
            zoom = 0.0;
        } else if (zoom > 18.0) {
            zoom = 18.0;
        }

        return zoom;
    }

    /**
     * Inverse of latToMercatorY for the latitude, with x scaled linearly so that x equal to the
     * constant gives longitude 180; note the (y, x) parameter order.
     */
    public static LatLng mercatorToLatLng(double y, double x) {
        double maxWidth = 2.0037508342789244E7;
        x /= maxWidth;
        double middle = y / maxWidth;
        // Multiplying by 180 and then by PI/180 leaves y divided by the constant times PI, the
        // value the inverse Gudermannian step below expects.
        middle *= 180;
        middle = middle * Math.PI / 180;
        // Example: y equal to the constant gives middle = PI, and 2 * atan(e^PI) - PI/2 is about
        // 1.4845 radians, so the latitude is about 85.0511 degrees; y = 0 gives latitude 0.
        middle = (Math.atan(Math.exp(middle)) * 2 - Math.PI / 2) * (180 / Math.PI);

        return new LatLng(middle, x * 180);
    }

    /**
     * Forward Mercator projection of a latitude: log(tan(lat/2 + 45 degrees)) scaled so that 180
     * degrees of that value equals the constant. Latitude 0 gives 0, and about 85.0511 gives the
     * constant itself, matching mercatorToLatLng.
     */
    public static double latToMercatorY(double lat) {
        double rad = Math.PI / 180.0;
        double rad3 = lat * rad;
        double tan = Math.tan(rad3 / 2D + Math.PI / 4D);
        double BD = Math.log(tan);
        double BD180 = BD * (180 / Math.PI);
        double BD180360 = BD180 / 180D;
        return BD180360 * 2.0037508342789244E7;
    }

    /**
     * Prefers the app's external pictures directory when external storage is mounted and falls
     * back to getTempDir otherwise; returns null when the temp file cannot be created.
     */
    public static File createImageFile() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // App-specific pictures directory on external storage
            storageDir = ((AppComponent) EasyhuntApp.getComponent()).getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (storageDir == null) {
            storageDir = getTempDir();
        }

        File image = null;
        try {
            // createTempFile inserts a generated unique part between the prefix and suffix, so
            // repeated calls do not collide.
            image = File.createTempFile(
                    "img_",  /* prefix */
                    ".jpg", /* suffix */
                    storageDir      /* directory */
            );
            image.deleteOnExit();
        } catch (IOException e) {
            Log.getStackTraceString(e);
        }

        return image;
    }

    /**
     * Ensures a "temp_dir" directory inside the app's internal files dir; if a plain file with
     * that name is in the way it is deleted first. The results of delete and mkdir are not
     * checked, so the returned File may not be a usable directory.
     */
    public static File getTempDir() {
        File rootDir = EasyhuntApp.instance.getFilesDir();
        File tempDir = new File(rootDir, "temp_dir");
        if (tempDir.exists()) {
            if (tempDir.isFile()) {
                // Make it dir
                boolean deleted = tempDir.delete();
                if (deleted) {
                    // Create new dir
                    tempDir.mkdir();
                }
            }
        } else {
            // Create new dir
            tempDir.mkdir();
        }
        return tempDir;
    }

    /**
     * Builds "<lat>N|S <lng>E|W" from values rounded by ShareUtils.roundTo to five digits;
     * negative values are printed without the sign, which is moved into the letter.
     */
    public static String formatCoordinates(double latDegrees, double lngDegrees) {
        String ret;

        final int POINT_MAX_DIGITS = 5;

        double long_rounded = ShareUtils.roundTo(lngDegrees, POINT_MAX_DIGITS);
        double lat_rounded = ShareUtils.roundTo(latDegrees, POINT_MAX_DIGITS);

        String longitude;
        if (long_rounded < 0) {
            longitude = long_rounded * (-1) + "W";
        } else {
            longitude = long_rounded + "E";
        }

        String latitude;
        if (lat_rounded < 0) {
            // The trailing space after the latitude letter is what separates the two halves, so
            // latitude -12.5 yields "12.5S " before the longitude text.
            latitude = lat_rounded * (-1) + "S ";
        } else {
            latitude = lat_rounded + "N ";
        }

        ret = latitude + longitude;

        return ret;
    }

    /**
     * Converts a four-level coordinate array (for example polygons of rings of positions) into
     * nested Point lists, keeping every level's order and size.
     */
    public static List<List<List<Point>>> toPointLists(double[][][][] array) {
        List<List<List<Point>>> ret = new ArrayList<>(array.length);
        for (int dim1 = 0; dim1 < array.length; dim1++) {
            List<List<Point>> list1 = new ArrayList<>(array[dim1].length);
            for (int dim2 = 0; dim2 < array[dim1].length; dim2++) {
                List<Point> list2 = new ArrayList<>(array[dim1][dim2].length);
                for (int dim3 = 0; dim3 < array[dim1][dim2].length; dim3++) {
                    double[] coordinates = array[dim1][dim2][dim3];
                    // A position of exactly two numbers becomes a 2D point, more than two adds the
                    // third as altitude and ignores the rest, and fewer than two puts a null in
                    // the list.
                    list2.add(coordinates.length == 2 ? Point.fromLngLat(coordinates[0], coordinates[1])
                            : coordinates.length > 2 ? Point.fromLngLat(coordinates[0], coordinates[1], coordinates[2]) : null);
                }
                list1.add(list2);
            }
            ret.add(list1);
        }
        return ret;
    }

    /**
     * A non-positive width or height still produces a bitmap, of 1x1 pixels, so callers get a
     * non-null result for any drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bmp;

        if (width > 0 && height > 0) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            // invalid size, use a 1x1 bitmap
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);

        // The drawable's bounds are overwritten to fill the canvas, so it is stretched to the
        // requested size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * scale and keep aspect ratio
     */
    public static android.graphics.Bitmap drawableToScaledBitmap(Drawable drawable, float scale) {
        // A BitmapDrawable with a bitmap is returned as its own bitmap, without scaling and
        // without copying.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable)drawable).getBitmap() != null) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        // Drawables that report a negative intrinsic size, as those without one do, round to a
        // non-positive size here and end up as the 1x1 bitmap of drawableToBitmap.
        return drawableToBitmap(drawable, Math.round(drawable.getIntrinsicWidth() * scale), Math.round(drawable.getIntrinsicHeight() * scale));
    }

    /**
     * Returns the drawable wrapped in a BoundedDrawable of the resolved size, or unchanged when it
     * is null, when both sizes are negative, or when a size still resolves to zero or less; 0
     * means use the intrinsic size and a negative value means derive it from the other side.
     */
    public static Drawable resizeDrawable(android.graphics.drawable.Drawable drawable, int width, int height) {
        android.graphics.drawable.Drawable result = drawable;
        if (null != result && (width >= 0 || height >= 0)) {
            int im_width = result.getIntrinsicWidth();
            int im_height = result.getIntrinsicHeight();

            if (width >= 0) {
                if (0 == width) {
                    width = im_width;
                }

                if (0 == height) {
                    height = im_height;
                } else if (height < 0 && 0 != im_width) {
                    // Height follows width by the intrinsic aspect ratio: a 100x50 drawable asked
                    // for width 40 and height -1 gets height round(40 * 50 / 100) = 20.
                    height = Math.round((width * 1.f * im_height) / im_width);
                }
            } else {
                if (0 == height) {
                    height = im_height;
                }

                if (0 != im_height) {
                    // Width follows height by the aspect ratio: the same 100x50 drawable with
                    // width -1 and height 30 gets width 60; a zero intrinsic height leaves width
                    // negative and the drawable unwrapped.
                    width = Math.round((height * 1.f * im_width) / im_height);
                }
            }

            // A zero intrinsic size can leave one side at zero or negative here; such requests
            // fall through and the drawable is returned as given.
            if (width > 0 && height > 0) {
                result = new BoundedDrawable(result, width, height);
            }
        }

        return result;
    }

    /**
     * Creates a Location with an empty provider name, used here only as a carrier for distanceTo.
     */
    public static Location createLocation(double lat, double lon) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Picks the Norrland style URL resource when the stored map type is EMAP_NORRLAND and the
     * default style URL for every other type.
     */
    public static String getMapStyleUrl() {
        String style = ((AppComponent) EasyhuntApp.getComponent()).getContext().getString(AppPreferences.getMapType() ==
                MapType.EMAP_NORRLAND ?
                R.string.mapbox_eh_sw_norrland_style_url :
                R.string.mapbox_eh_style_url);

        return style;
    }

    public static int getColor(int res_id) {
        return androidx.core.content.ContextCompat.getColor(EasyhuntApp.instance, res_id);
    }

    /**
     * Returns null when either the app context or the bitmap is missing.
     */
    public static androidx.core.graphics.drawable.RoundedBitmapDrawable createCircularDrawable(Bitmap bitmap) {
        Context context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
        if (context != null && bitmap != null) {
            Resources resources = context.getResources();
            androidx.core.graphics.drawable.RoundedBitmapDrawable drawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(resources, bitmap);
            // Half of the shorter side turns a square bitmap into a circle and rounds the short
            // ends of a non-square one fully.
            float cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2.0F;
            drawable.setCornerRadius(cornerRadius);
            return drawable;
        }
        return null;
    }

    /**
     * Returns an empty list when the map or its style is not yet available, so callers can iterate
     * without null checks.
     */
    public static List<String> getLayerIds(com.mapbox.mapboxsdk.maps.MapboxMap mapContext) {
        List<String> ret = new ArrayList<>();

        if (mapContext != null && mapContext.getStyle() != null) {
            com.mapbox.mapboxsdk.maps.Style style = mapContext.getStyle();
            for (Layer layer : style.getLayers()) {
                ret.add(layer.getId());
            }
        }

        return ret;
    }

    /**
     * Only posts a new MessageAck on EasyhuntApp.eventBus; whatever is shown depends on the bus
     * subscribers.
     */
    public static void showFirstDialog() {
        EasyhuntApp.eventBus.post(new MessageAck());
    }

    /**
     * Only posts a new MessageEvent on EasyhuntApp.eventBus.
     */
    public static void showSecondDialog() {
        EasyhuntApp.eventBus.post(new MessageEvent());
    }

    /**
     * Reads triggers written as an int count followed, for each entry, by a UTF string URI and a
     * boolean for descendants; null input gives an empty set of triggers.
     */
    public static androidx.work.ContentUriTriggers byteArrayToContentUriTriggers(byte[] bytes) {
        androidx.work.ContentUriTriggers triggers = new androidx.work.ContentUriTriggers();
        if (bytes == null) {
            return triggers;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(inputStream);
            // The stored count drives the loop, so a count of zero or less reads nothing after it.
            for (int count = objectInputStream.readInt(); count > 0; count--) {
                Uri uri = Uri.parse(objectInputStream.readUTF());
                boolean triggerForDescendants = objectInputStream.readBoolean();
                triggers.add(uri, triggerForDescendants);
            }
        } catch (IOException e) {
            // Triggers read before a failure stay in the result; the rest of the stream is
            // dropped.
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return triggers;
    }

    /**
     * Returns null only when both values are null; a single missing value is written as 0, so
     * (null, 2f) gives [0.0, 2.0].
     */
    public static JsonArray toJsonArray(Float left, Float top) {
        JsonArray ret = null;

        if (left != null || top != null) {
            ret = new JsonArray();
            ret.add(left != null ? left : 0f);
            ret.add(top != null ? top : 0f);
        }

        return ret;
    }

    /**
     * Stroke width and corner radius are passed to GradientDrawable as given, which treats them as
     * pixels; no dp conversion happens here.
     */
    public static android.graphics.drawable.GradientDrawable createRoundRect(int solidColor,
                                                                            int strokeColor,
                                                                            int strokeDpWidth,
                                                                            int cornerDpRadius) {
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        shape.setColor(solidColor);
        shape.setStroke(strokeDpWidth, strokeColor);
        shape.setCornerRadius(cornerDpRadius);
        return shape;
    }

    /**
     * Applies the stored map type to each listed layer: mode-specific layers such as satellite,
     * road and terrain show only for their map type, country terrain layers also need the current
     * team's ISO code, and real-estate layers are hidden.
     */
    public static void updateLayerVisibility(final String style_url,
                                             final com.mapbox.mapboxsdk.maps.MapboxMap map_context,
                                             final List layer_ids,
                                             final com.mapbox.mapboxsdk.maps.Style map_style) {
        // Nothing changes unless the loaded style came from style_url, so layer ids from another
        // style are left alone; a null id list also returns early.
        boolean url_matches = style_url.equals(map_style.getUrl());
        if (!url_matches || layer_ids == null) {
            return;
        }

        final MapType map_type = AppPreferences.getMapType();
        Login.Response.Team team = ShareUtils.getCurrentTeam();
        final String iso_code = team != null ? team.getCountryIsoCode() : null;

        // Map type and team ISO code are read once before the callback, so every layer in this
        // pass is judged against the same values.
        map_context.getStyle(style -> {
            for (String layer_id : (List<String>) layer_ids) {
                Layer layer = style.getLayer(layer_id);
                if (layer != null) {
                    switch (layer_id) {
                        case "satellite":
                            setLayerVisible(layer, map_type == MapType.EMAP);
                            break;

                        case "only_satellite":
                            setLayerVisible(layer, map_type == MapType.SATELLITE
                                    || map_type == MapType.OWN);
                            break;

                        case "only_road":
                            setLayerVisible(layer, map_type == MapType.ROAD);
                            break;

                        // do nothing
                        case "road_satellite":
                        case "mapbox-location-shadow-layer":
                        case "mapbox-location-accuracy-layer":
                        case "mapbox-location-background-layer":
                        case "mapbox-location-foreground-layer":
                        case "mapbox-location-bearing-layer":
                            break;

                        case "realestate":
                        case "realestate_text":
                            setLayerVisible(layer, false);
                            break;

                        case "terrain":
                            setLayerVisible(layer, map_type == MapType.TERRAIN);
                            break;

                        case "terrain_sw":
                            setLayerVisible(layer, map_type == MapType.TERRAIN
                                    && Country.SWEDEN.getIsoCode().equals(iso_code));
                            break;

                        case "terrain_no":
                        case "terrain_no_pb":
                            setLayerVisible(layer, map_type == MapType.TERRAIN
                                    && Country.NORWAY.getIsoCode().equals(iso_code));
                            break;

                        case "terrain_fi_8m":
                        case "terrain_fi_4m":
                        case "terrain_fi_2m":
                        case "terrain_fi_1m":
                        case "terrain_fi_500k":
                        case "terrain_fi_250k":
                        case "terrain_fi_100k":
                        case "terrain_fi_050k":
                        case "terrain_fi_010k":
                        case "terrain_fi_pb_line":
                        case "terrain_fi_pb_label":
                            setLayerVisible(layer, map_type == MapType.TERRAIN
                                    && Country.FINLAND.getIsoCode().equals(iso_code));
                            break;

                        // keep the built-in Mapbox annotations visible
                        case "com.mapbox.annotations.points":
                            setLayerVisible(layer, true);
                            break;

                        default:
                            // other layers are shown only on the EMAP map
                            setLayerVisible(layer, map_type == MapType.EMAP);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a zoom-driven interpolate expression whose stops follow the map's iteration order;
     * Mapbox requires ascending stop inputs, so callers should pass a sorted or insertion-ordered
     * map with ascending zoom keys.
     */
    public static <T> com.mapbox.mapboxsdk.style.expressions.Expression createZoomExpression(Map<Double, T> stops) {
        com.mapbox.mapboxsdk.style.expressions.Expression.Stop[] stopArray = new com.mapbox.mapboxsdk.style.expressions.Expression.Stop[stops.size()];
        int index = 0;
        for (Map.Entry<Double, T> entry : stops.entrySet()) {
            Object key = entry.getKey();
            T value = entry.getValue();
            stopArray[index] = new com.mapbox.mapboxsdk.style.expressions.Expression.Stop(key, value);
            index++;
        }
        // An exponential base of 1 makes the interpolation linear between stops.
        Float base = 1.0F;
        return com.mapbox.mapboxsdk.style.expressions.Expression.interpolate(com.mapbox.mapboxsdk.style.expressions.Expression.exponential(base),
                com.mapbox.mapboxsdk.style.expressions.Expression.zoom(), stopArray);
    }

    /**
     * zoom is a change relative to the current camera zoom, not a target; clampZoom adds it and
     * keeps the sum within 0..18, and the camera eases there over 300 ms. A null map does nothing.
     */
    public static void setZoom(com.mapbox.mapboxsdk.maps.MapboxMap mapContext, double zoom) {
        if (mapContext != null) {
            double correct_zoom = clampZoom(mapContext, zoom);

            com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomTo(correct_zoom);
            long duration = 300;

            mapContext.easeCamera(cameraUpdate, (int) duration);
        }
    }

    /**
     * Jumps the camera when animated is false; otherwise animates over duration, where zero or a
     * negative value becomes 300 ms. Nothing happens when the map or location is null.
     */
    public static void animateCamera(com.mapbox.mapboxsdk.maps.MapboxMap mapContext, LatLng location, double zoom, boolean animated, int duration) {
        if (mapContext != null && location != null) {
            com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(location, zoom);

            if (animated) {
                int amount = duration > 0 ? duration : 300;
                if (amount <= 0) {
                    throw new IllegalArgumentException("Null duration passed into animateCamera");
                }
                mapContext.animateCamera(cameraUpdate, amount);
            } else {
                mapContext.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Decodes the stored int codes 0..5 into WorkInfo.State in declaration order; any other value
     * throws. toInt below is its inverse.
     */
    public static WorkInfo.State toWorkState(int value) {
        switch (value) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to State");
        }
    }

    /**
     * Encodes a state as 0..5 in the same order toWorkState decodes, so a round trip returns the
     * same state.
     */
    public static int toInt(WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }

    /**
     * 0 decodes to EXPONENTIAL and 1 to LINEAR; anything else throws.
     */
    public static BackoffPolicy toBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
        }
    }

    /**
     * Codes 0..4 map to NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING and METERED; anything else
     * throws.
     */
    public static NetworkType toNetworkType(int value) {
        switch (value) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
        }
    }

    /**
     * Joins the two translated strings with a single space.
     */
    public static String getTurnOnHuntingText() {
        return String.format("%s %s", TranslationManager.getInstance().getTranslatedString(R.string.text_turn_on),
                TranslationManager.getInstance().getTranslatedString(R.string.menu_hunting_mode));
    }

    /**
     * Treats each back stack entry's name as a fragment tag, so it finds only fragments added with
     * tag equal to their back stack name; returns true at the first one that implements
     * Dismissible and reports isDismissible.
     */
    public static boolean hasActiveFragment(androidx.fragment.app.FragmentManager fm) {
        int backStackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());

            if (fragment instanceof Dismissible) {
                Dismissible dismissible = (Dismissible)fragment;
                if (dismissible.isDismissible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an icon name such as "tower_" or "stand_" plus a color name, lowercased; a type of
     * "TOWER" in any case picks tower, and a color ColorEnum does not accept for stands is
     * replaced by MapConstants.primaryColorName.
     */
    public static String getStandIconName(EHStand stand) {
        ColorEnum color_enum = ColorEnum.fromColorName(stand.getColor());
        String ic_name = stand.getType().equalsIgnoreCase("TOWER") ? "tower_" : "stand_";
        ic_name += ColorEnum.isStandColor(color_enum) ? color_enum.getColorName() : MapConstants.primaryColorName;
        ic_name = ic_name.toLowerCase();
        return ic_name;
    }

    /**
     * A resource id of 0 returns null without touching resources; other ids are resolved through
     * AppCompatResources.
     */
    public static Drawable getDrawable(Context context, int res_id) {
        Drawable ret = null;

        if (res_id != 0) {
            ret = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, res_id);
        }

        return ret;
    }

    /**
     * Applies the tint mode before the tint list; a null mode or a tint id of 0 skips that step,
     * and a missing drawable is returned as null.
     */
    public static Drawable getTintedDrawable(Context context, int res_id, int tint_list_res_id, PorterDuff.Mode mode) {
        Drawable drawable = getDrawable(context, res_id);

        if (drawable != null) {
            if (mode != null) {
                drawable.setTintMode(mode);
            }

            if (tint_list_res_id != 0) {
                drawable.setTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, tint_list_res_id));
            }
        }

        return drawable;
    }

    /**
     * Zero returns the translated "never" text from the shared component; any other count is
     * printed before the unit, so (3, "days") gives "3 days".
     */
    public static String formatCount(int count, String format)
    {
        String ret;
        if (count == 0) {
            AppComponent component = (AppComponent) AppUtils.getInstance();
            ret = component.getStringResources().getTranslatedString(R.string.text_never);
        } else {
            ret = String.format("%s %s", count, format);
        }

        return ret;
    }

    /**
     * Formats both ends of the event in local time; when the end is empty or formats the same as
     * the start, only the start date is returned.
     */
    public static String formatEventRange(EHCalendarEvent event) {
        Context context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
        Resources res = context.getResources();
        String start_str = EHDateUtils.formatDate(event.getStartAsLocal());
        String end_str = EHDateUtils.formatDate(event.getEndAsLocal());
        String ret = start_str;
        if (!TextUtils.isEmpty(end_str) && !start_str.equals(end_str)) {
            // Joins as "start <dash> end", with the dash taken from the em_dash string resource
            // and spaces around it.
            ret = new StringBuilder(start_str)
                    .append(String.format(" %s %s", res.getString(R.string.em_dash), end_str)).
                            toString();
        }

        return ret;
    }

    public static String formatOsaDate(EHCalendarEvent event) {
        return EHDateUtils.formatDate(event.getOsaDateAsLocal());
    }

    /**
     * Always compares against the default style URL resource, so once the style loads,
     * updateLayerVisibility changes nothing if the loaded style's URL differs from that string.
     */
    public static void updateStyleLayers(com.mapbox.mapboxsdk.maps.MapboxMap map_context, List<String> layer_ids) {
        String style_url = ((AppComponent) EasyhuntApp.getComponent()).getContext().getString(R.string.mapbox_eh_style_url);
        map_context.getStyle(style -> AppUtils.updateLayerVisibility(style_url, map_context, layer_ids, style));
    }

    /**
     * Returns a resolved color int for the name; the five known names are matched exactly, and any
     * other name, including null, gets the black stand color.
     */
    public static int getStandColorRes(Context context, String color_name) {
        if (colorResIds == null) {
            // The static map is assigned before it is filled, and later calls see it as already
            // built.
            colorResIds = new HashMap<>();
            Map<String, Integer> map = new HashMap<>();
            map.put("black", R.color.stand_icon_color_black);
            map.put("blue", R.color.stand_icon_color_blue);
            map.put("green", R.color.stand_icon_color_green);
            map.put("red", R.color.stand_icon_color_red);
            map.put("yellow", R.color.stand_icon_color_yellow);

            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                String entry_color_name = entry.getKey();
                Integer color_res_id = entry.getValue();
                // Each resource id is resolved to its color once, using the context of this first
                // call, and the int is what the cache stores.
                colorResIds.put(entry_color_name, androidx.core.content.ContextCompat.getColor(context, color_res_id));
            }
        }

        Integer found = colorResIds.get(color_name);
        if (found == null) {
            found = androidx.core.content.ContextCompat.getColor(context, R.color.stand_icon_color_black);
        }

        return found;
    }

    /**
     * Replaces every '-' and '_' with a space, so "a-b_c" becomes "a b c"; null stays null.
     */
    public static String replaceDashesWithSpaces(String dashed)
    {
        String ret = null;

        if (dashed != null) {
            ret = dashed.replace("-", " ").replace("_", " ");
        }

        return ret;
    }

    /**
     * Turns dashes and spaces into underscores, lowercases and prefixes "symbol_", so "Red
     * Tower-1" gives "symbol_red_tower_1"; null stays null.
     */
    public static String toSymbolName(String name) {
        String ret = null;
        if (name != null) {
            name = name.replace("-", "_");
            name = name.replace(" ", "_");
            name = name.toLowerCase();
            ret = new StringBuilder("symbol_").append(name).toString();
        }
        return ret;
    }

    /**
     * Swaps each LatLng into a Point in longitude-then-latitude order; a null list gives null, an
     * empty list an empty one.
     */
    public static List<com.mapbox.geojson.Point> toPoints(List<LatLng> src)
    {
        List<com.mapbox.geojson.Point> ret = null;

        if (src != null) {
            ret = new ArrayList<>();
            for (LatLng latLng : src) {
                ret.add(com.mapbox.geojson.Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
            }
        }

        return ret;
    }

    /**
     * Approximates a circle of radius meters around center as 45 points at bearings 0, 8, ..., 352
     * degrees clockwise from north; the first point is not repeated at the end.
     */
    public static ArrayList<LatLng> circlePoints(LatLng center, double radius) {
        int degreesBetweenPoints = 8; //45 sides
        int numberOfPoints = (int) Math.floor(360 / degreesBetweenPoints);
        double distRadians = radius / 6371000.0; // earth radius in meters
        double centerLatRadians = center.getLatitude() * Math.PI / 180;
        double centerLonRadians = center.getLongitude() * Math.PI / 180;
        ArrayList<LatLng> polygons = new ArrayList<>(); //array to hold all the points
        for (int index = 0; index < numberOfPoints; index++) {
            double degrees = index * degreesBetweenPoints;
            double degreeRadians = degrees * Math.PI / 180;
            // Standard spherical destination formula: from the center, move distRadians along the
            // given bearing to get the point's latitude, then its longitude offset via atan2.
            double pointLatRadians = Math.asin(Math.sin(centerLatRadians) * Math.cos(distRadians) + Math.cos(centerLatRadians) * Math.sin(distRadians) * Math.cos(degreeRadians));
            double pointLonRadians = centerLonRadians + Math.atan2(Math.sin(degreeRadians) * Math.sin(distRadians) * Math.cos(centerLatRadians), Math.cos(distRadians) - Math.sin(centerLatRadians) * Math.sin(pointLatRadians));
            double pointLat = pointLatRadians * 180 / Math.PI;
            double pointLon = pointLonRadians * 180 / Math.PI;
            LatLng point = new LatLng(pointLat, pointLon);
            polygons.add(point);
        }
        return polygons;
    }

    /**
     * Reads every entry as a string, in array order; entries that are not strings may come back
     * null.
     */
    public static List<String> toStringList(TypedArray typedArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typedArray.length(); i++) {
            list.add(typedArray.getString(i));
        }

        return list;
    }

    /**
     * defaultValue is unboxed for every entry, so it must not be null; it is used where an entry
     * has no float value.
     */
    public static List<Float> toFloatList(TypedArray typedArray, Float defaultValue) {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < typedArray.length(); i++) {
            list.add(typedArray.getFloat(i, defaultValue.floatValue()));
        }

        return list;
    }

    /**
     * Uppercases only the first character, so "hello world" becomes "Hello world"; null or empty
     * input is returned unchanged.
     */
    public static String capitalize(final String line) {

        if (TextUtils.isEmpty(line)) {
            return line;
        }

        char first = line.charAt(0);

        if (Character.isUpperCase(first)) {
            return line;
        } else {
            return Character.toUpperCase(first) + line.substring(1);
        }
    }

    /**
     * Prefixes "#" to the hex code ColorEnum gives for the name.
     */
    public static String colorNameToHex(String colorName) {
        ColorEnum colorEnum = ColorEnum.fromColorName(colorName);
        return new StringBuilder("#").append(colorEnum.getColorHex()).toString();
    }

    // "#RRGGBB", the alpha channel is dropped
    public static String intToHexColor(int color) {
        // Formats all eight hex digits and drops the first two, so 0x80FF0000 gives "80FF0000",
        // then "FF0000", then "#FF0000".
        return new StringBuilder("#").append(String.format("%08X", color).substring(2)).toString();
    }

    /**
     * Copies the key set into a list on every call, so cost grows with map size; returns -1 when
     * the key is absent.
     */
    public static <K, V> int indexOfKey(final LinkedHashMap<K, V> map, final K key) {
        return new ArrayList<>(map.keySet()).indexOf(key);
    }

    /**
     * Copies the keys each call and throws IndexOutOfBoundsException for an index outside
     * 0..size-1.
     */
    public static <K, V> K keyAt(final LinkedHashMap<K, V> map, int index) {
        return new ArrayList<>(map.keySet()).get(index);
    }

    /**
     * Wraps both coordinate pairs in Locations and formats their distance; the result is never
     * null here because the saved location is always built.
     */
    public static String formatDistanceBetween(double currentLatitude, double currentLongitude,
                                               double savedLatitude, double savedLongitude) {

        Location current = createLocation(currentLatitude, currentLongitude);
        Location saved = createLocation(savedLatitude, savedLongitude);

        return formatDistance(current, saved);
    }

    /**
     * Returns null when there is no saved location; current_location must be non-null.
     */
    public static String formatDistance(Location current_location, Location saved_location) {

        String ret = null;

        if (saved_location != null) {
            float distance = current_location.distanceTo(saved_location);
            ret = formatMeters(distance);
        }

        return ret;
    }

    /**
     * Values up to and including 1000 print as whole meters, so 999.6 gives "1000 m"; above 1000
     * the value is divided by 1000, rounded to three digits by ShareUtils.roundTo and suffixed "
     * km".
     */
    public static String formatMeters(float meters) {
        String ret;

        if (meters > 1000) {
            ret = ShareUtils.roundTo(meters / 1000, 3) + " km";
        } else {
            ret = Math.round(meters) + " m";
        }

        return ret;
    }

    /**
     * Orders by title with String.compareTo, so uppercase sorts before lowercase; a null title on
     * the first event throws.
     */
    public static int compareByTitle(EHCalendarEvent event, EHCalendarEvent other) {
        return event.getTitle().compareTo(other.getTitle());
    }

    /**
     * Returns midnight of today from today(), not the current time of day.
     */
    public static Date nowAsDate() {
        Date now = new Date(today().getMillis());
        return now;
    }

    // Returns today at 00:00 in the time zone of EHDateUtils.
    public static DateTime today() {
        DateTime now = DateTime.now(EHDateUtils.getTimeZone());
        return new DateTime(now.getYear(), now.getMonthOfYear(),
                now.getDayOfMonth(), 0, 0, EHDateUtils.getTimeZone());
    }

    /**
     * Keeps the year, month and day as seen in dateTime's own zone but builds midnight in UTC, so
     * the instant can differ from midnight in the original zone.
     */
    public static DateTime startOfDay(DateTime dateTime) {
        return new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(),
                dateTime.getDayOfMonth(), 0, 0, DateTimeZone.UTC);
    }

    /**
     * Starts from the 1st of the month at midnight UTC and steps back to the nearest day_of_week
     * on or before it, using Joda day numbers 1 (Monday) to 7 (Sunday).
     */
    public static DateTime startOfWeek(int year, int month, int day_of_week) {

        DateTime dt = new DateTime(year, month, 1, 0, 0, DateTimeZone.UTC);


        int current_week_day = dt.getDayOfWeek();
        // Example: a 1st that falls on a Wednesday (3) with day_of_week 1 gives offset 2, two days
        // back; a 1st on a Monday with day_of_week 7 gives -6, which wraps to 1.
        int offset = current_week_day - day_of_week;
        if (offset < 0) {
            offset += 7;
        }

        dt = dt.minusDays(offset);

        return dt;
    }

    /**
     * Duplicates collapse and HashSet keeps no order.
     */
    public static <T> Set<T> setOf(T... elements) {
        Set<T> set = new HashSet<T>();

        for (T item : elements) {
            set.add(item);
        }

        return set;
    }

    /**
     * Synchronized so concurrent first calls create only one component, built from a new AppModule
     * and a null second argument.
     */
    public static synchronized DependencyComponent getInstance() {
        if (sharedInstance == null) {
            AppModule module = new AppModule();
            sharedInstance = new AppComponent(module, null);
        }

        return sharedInstance;
    }

    /**
     * Looks up the underlying Mapbox layer of the MapLayer; a null MapLayer is skipped.
     */
    public static void setLayerVisibility(MapLayer mapLayer, boolean visible) {
        if (mapLayer != null) {
            setLayerVisible(mapLayer.getLayer(), visible);
        }
    }

    /**
     * Sets the Mapbox visibility property to "visible" or "none"; a null layer is ignored.
     */
    public static void setLayerVisible(Layer layer,
                                       final boolean visible) {
        if (layer != null) {
            String value = visible ? "visible" : "none";
            layer.setProperties(com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility(value));
        }
    }

    /**
     * Reads animator elements until the end tag of the element it started in, or the end of the
     * document, and returns the last animator built at this level. A set recurses with the new
     * AnimatorSet as parent, and propertyValuesHolder elements set values on the animator just
     * built instead of becoming children.
     */
    public static Animator parseAnimator(Context context, Resources resources,
                                         Resources.Theme theme, XmlPullParser parser, AttributeSet attrs,
                                         AnimatorSet parentAnimatorSet, int sequenceOrdering, float pathErrorScale)
            throws XmlPullParserException, IOException {

        // The starting depth marks where this level ends: an end tag at or above it closes the
        // current set or the whole walk.
        int depth = parser.getDepth();
        Animator anim = null;
        ArrayList<Animator> childAnims = null;

        while (true) {
            int eventType = parser.next();
            boolean gotValues = false;

            if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= depth
                    || eventType == XmlPullParser.END_DOCUMENT) {
                // Children gathered at this level are handed to the parent set only when closing;
                // a top-level call without a parent just returns the last animator.
                if (parentAnimatorSet != null && childAnims != null) {
                    Animator[] animsArray = new Animator[childAnims.size()];
                    int index = 0;
                    for (Animator child : childAnims) {
                        animsArray[index++] = child;
                    }
                    // ordering 0 plays the children together; any other value plays them one after
                    // another in document order.
                    if (sequenceOrdering == 0) {
                        parentAnimatorSet.playTogether(animsArray);
                    } else {
                        parentAnimatorSet.playSequentially(animsArray);
                    }
                }
                return anim;
            }

            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // objectAnimator and animator share loadAnimator; only the former keeps the
            // ObjectAnimator type so its property or path attributes are read.
            if (name.equals("objectAnimator")) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                loadAnimator(context, resources, theme, attrs, objectAnimator, pathErrorScale, parser);
                anim = objectAnimator;
            } else if (name.equals("animator")) {
                anim = loadAnimator(context, resources, theme, attrs, null, pathErrorScale, parser);
            } else if (name.equals("set")) {
                // The nested call consumes the set's children up to its end tag and groups them
                // into set; its return value is not used here, the set itself becomes anim.
                AnimatorSet set = new AnimatorSet();
                TypedArray setArray = TypedArrayUtils.obtainAttributes(resources, theme, attrs, ANIMATOR_SET_ATTRS);
                parseAnimator(context, resources, theme, parser, attrs, set,
                        TypedArrayUtils.getNamedInt(setArray, parser, "ordering", 0, 0), pathErrorScale);
                setArray.recycle();
                anim = set;
            } else if (name.equals("propertyValuesHolder")) {
                // Reads one or more propertyValuesHolder tags and collects their holders; when
                // done, they replace the values of the animator built just before, if it is a
                // ValueAnimator.
                AttributeSet holderAttrs = Xml.asAttributeSet(parser);
                ArrayList<PropertyValuesHolder> valuesList = null;

                // Advances one event at a time and stops at the first end tag or the end of the
                // document; only start tags named propertyValuesHolder produce holders.
                while (true) {
                    int type = parser.getEventType();
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (type != XmlPullParser.START_TAG) {
                        parser.next();
                        continue;
                    }

                    if (parser.getName().equals("propertyValuesHolder")) {
                        TypedArray holderArray = TypedArrayUtils.obtainAttributes(resources, theme, holderAttrs, VALUES_HOLDER_ATTRS);
                        String propertyName = TypedArrayUtils.getNamedString(holderArray, parser, "propertyName", 3);
                        // valueType defaults to 4, which lets keyframes or getPVH work out the
                        // type from the values themselves.
                        int valueType = TypedArrayUtils.getNamedInt(holderArray, parser, "valueType", 2, 4);

                        ArrayList<Keyframe> keyframes = null;
                        int keyframeValueType = valueType;
                        // Reads keyframe start tags until the next end tag; each keyframe handled
                        // is followed by parser.next() so its own end tag is not mistaken for the
                        // holder's.
                        while (true) {
                            int keyframeEvent = parser.next();
                            if (keyframeEvent == XmlPullParser.END_TAG || keyframeEvent == XmlPullParser.END_DOCUMENT) {
                                break;
                            }
                            if (parser.getName().equals("keyframe")) {
                                // With valueType 4, only the first keyframe decides the type for
                                // all of them: a color value selects 3, anything else 0, and
                                // keyframeValueType keeps that choice.
                                if (keyframeValueType == 4) {
                                    // infer the value type from the first keyframe
                                    TypedArray inferArray = TypedArrayUtils.obtainAttributes(resources, theme,
                                            Xml.asAttributeSet(parser), KEYFRAME_ATTRS);
                                    TypedValue inferValue = TypedArrayUtils.hasAttribute(parser, "value") ? inferArray.peekValue(0) : null;
                                    if (inferValue != null && isColorType(inferValue.type)) {
                                        keyframeValueType = 3;
                                    } else {
                                        keyframeValueType = 0;
                                    }
                                    inferArray.recycle();
                                }

                                TypedArray keyframeArray = TypedArrayUtils.obtainAttributes(resources, theme, Xml.asAttributeSet(parser),
                                        KEYFRAME_ATTRS);
                                // -1 marks a keyframe without a fraction; the spreading pass below
                                // replaces it.
                                float fraction = TypedArrayUtils.getNamedFloat(keyframeArray, parser, "fraction", 3, -1.0F);
                                TypedValue keyframeValue = TypedArrayUtils.hasAttribute(parser, "value") ? keyframeArray.peekValue(0) : null;
                                boolean hasValue = keyframeValue != null;

                                int keyframeType;
                                if (keyframeValueType == 4) {
                                    if (hasValue && isColorType(keyframeValue.type)) {
                                        keyframeType = 3;
                                    } else {
                                        keyframeType = 0;
                                    }
                                } else {
                                    keyframeType = keyframeValueType;
                                }

                                // Types 0 build float keyframes and 1 or 3 build int keyframes;
                                // any other type with a value gives null, and a keyframe without a
                                // value is float for type 0 and int otherwise.
                                Keyframe keyframe;
                                if (hasValue) {
                                    if (keyframeType == 0) {
                                        keyframe = Keyframe.ofFloat(fraction,
                                                TypedArrayUtils.getNamedFloat(keyframeArray, parser, "value", 0, 0.0F));
                                    } else if (keyframeType == 1 || keyframeType == 3) {
                                        keyframe = Keyframe.ofInt(fraction,
                                                TypedArrayUtils.getNamedInt(keyframeArray, parser, "value", 0, 0));
                                    } else {
                                        keyframe = null;
                                    }
                                } else {
                                    keyframe = keyframeType == 0 ? Keyframe.ofFloat(fraction) : Keyframe.ofInt(fraction);
                                }

                                int interpolatorId = TypedArrayUtils.getNamedResourceId(keyframeArray, parser, "interpolator", 1, 0);
                                if (interpolatorId > 0) {
                                    keyframe.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
                                }
                                keyframeArray.recycle();

                                // Null keyframes are left out, so a holder whose keyframes all
                                // fail falls back to getPVH below.
                                if (keyframe != null) {
                                    if (keyframes == null) {
                                        keyframes = new ArrayList<>();
                                    }
                                    keyframes.add(keyframe);
                                }
                                // Steps onto the keyframe's end tag so the next loop iteration
                                // starts after it.
                                parser.next();
                            }
                        }

                        int count;
                        PropertyValuesHolder pvh;
                        // count tracks the list size, including the keyframes added at either end
                        // below, and sizes the final array.
                        if (keyframes != null && (count = keyframes.size()) > 0) {
                            Keyframe firstKeyframe = keyframes.get(0);
                            Keyframe lastKeyframe = keyframes.get(count - 1);
                            float endFraction = lastKeyframe.getFraction();
                            // An unset last fraction becomes 1; a set one below 1 gets a valueless
                            // copy appended at 1, so [0.25, 0.75] grows to [0.25, 0.75, 1].
                            if (endFraction < 1.0F) {
                                if (endFraction < 0.0F) {
                                    lastKeyframe.setFraction(1.0F);
                                } else {
                                    keyframes.add(keyframes.size(), createKeyframe(lastKeyframe, 1.0F));
                                    count++;
                                }
                            }
                            // The same at the start: an unset first fraction becomes 0, and a
                            // positive one gets a copy inserted at 0, turning [0.25, 0.75, 1] into
                            // [0, 0.25, 0.75, 1].
                            float startFraction = firstKeyframe.getFraction();
                            if (startFraction != 0.0F) {
                                if (startFraction < 0.0F) {
                                    firstKeyframe.setFraction(0.0F);
                                } else {
                                    keyframes.add(0, createKeyframe(firstKeyframe, 0.0F));
                                    count++;
                                }
                            }

                            Keyframe[] keyframeArray = new Keyframe[count];
                            keyframes.toArray(keyframeArray);
                            // spread keyframes without a fraction evenly between their neighbours
                            for (int i = 0; i < count; i++) {
                                Keyframe keyframe = keyframeArray[i];
                                if (keyframe.getFraction() < 0.0F) {
                                    if (i == 0) {
                                        keyframe.setFraction(0.0F);
                                    } else {
                                        int lastIndex = count - 1;
                                        if (i == lastIndex) {
                                            keyframe.setFraction(1.0F);
                                        } else {
                                            int endIndex = i;
                                            for (int j = i + 1; j < lastIndex && !(keyframeArray[j].getFraction() >= 0.0F); j++) {
                                                endIndex = j;
                                            }
                                            // Fractions [0, -1, -1, 1]: at i = 1 endIndex reaches
                                            // 2, gap = (1 - 0) / (2 - 1 + 2) = 1/3, so the two
                                            // unset keyframes become 0.333 and 0.667.
                                            float gap = (keyframeArray[endIndex + 1].getFraction()
                                                    - keyframeArray[i - 1].getFraction()) / (endIndex - i + 2);
                                            for (int j = i; j <= endIndex; j++) {
                                                keyframeArray[j].setFraction(keyframeArray[j - 1].getFraction() + gap);
                                            }
                                        }
                                    }
                                }
                            }

                            // Color types get the ARGB evaluator so the ints are blended per
                            // channel rather than as plain numbers.
                            pvh = PropertyValuesHolder.ofKeyframe(propertyName, keyframeArray);
                            if (keyframeValueType == 3) {
                                pvh.setEvaluator(androidx.vectordrawable.graphics.drawable.ArgbEvaluator.getInstance());
                            }
                        } else {
                            pvh = null;
                        }

                        // Without usable keyframes the holder's own valueFrom and valueTo, at
                        // indices 0 and 1, decide the values with the declared type.
                        if (pvh == null) {
                            pvh = getPVH(holderArray, valueType, 0, 1, propertyName);
                        }
                        if (pvh != null) {
                            if (valuesList == null) {
                                valuesList = new ArrayList<PropertyValuesHolder>();
                            }
                            valuesList.add(pvh);
                        }
                        holderArray.recycle();
                    }
                    parser.next();
                }

                PropertyValuesHolder[] values;
                if (valuesList != null) {
                    int size = valuesList.size();
                    values = new PropertyValuesHolder[size];
                    for (int i = 0; i < size; ++i) {
                        values[i] = valuesList.get(i);
                    }
                } else {
                    values = null;
                }
                // Holders only replace values on a ValueAnimator built earlier at this level; with
                // no such animator they are dropped.
                if (values != null && anim != null && anim instanceof ValueAnimator) {
                    ((ValueAnimator) anim).setValues(values);
                }
                // Marks this element as values for the previous animator, so it is not added to
                // the parent set as another child.
                gotValues = true;
            } else {
                // Any other element name stops inflation with a RuntimeException naming the tag.
                throw new RuntimeException("Unknown animator name: "
                        + parser.getName());
            }

            // Each objectAnimator, animator or set read here joins the parent's child list in
            // document order.
            if (parentAnimatorSet != null && !gotValues) {
                if (childAnims == null) {
                    childAnims = new ArrayList<Animator>();
                }
                childAnims.add(anim);
            }
        }
    }

    /**
     * Fills anim, or a new ValueAnimator when it is null, from the element's attributes: duration
     * defaults to 300 ms, start offset to 0, repeat count to 0, and valueType 4 is resolved from
     * the value types.
     */
    public static ValueAnimator loadAnimator(Context context, Resources resources, Resources.Theme theme,
                                             AttributeSet attrs, ValueAnimator anim, float pathErrorScale,
                                             XmlPullParser parser) throws Resources.NotFoundException {
        TypedArray animatorArray = TypedArrayUtils.obtainAttributes(resources, theme, attrs, ANIMATOR_ATTRS);
        TypedArray objectAnimatorArray = TypedArrayUtils.obtainAttributes(resources, theme, attrs, OBJECT_ANIMATOR_ATTRS);

        ValueAnimator result;
        if (anim == null) {
            result = new ValueAnimator();
        } else {
            result = anim;
        }

        // The second argument to getNamed* is the slot in ANIMATOR_ATTRS and the last one the
        // default when the attribute is absent.
        long duration = TypedArrayUtils.getNamedInt(animatorArray, parser, "duration", 1, 300);
        long startDelay = TypedArrayUtils.getNamedInt(animatorArray, parser, "startOffset", 2, 0);
        int valueType = TypedArrayUtils.getNamedInt(animatorArray, parser, "valueType", 7, 4);

        // Values are set only when both valueFrom and valueTo are present; with just one of them
        // the animator keeps whatever values it had.
        if (TypedArrayUtils.hasAttribute(parser, "valueFrom") && TypedArrayUtils.hasAttribute(parser, "valueTo")) {
            if (valueType == 4) {
                TypedValue tvFrom = animatorArray.peekValue(5);
                boolean hasFrom = tvFrom != null;
                int fromType = hasFrom ? tvFrom.type : 0;
                TypedValue tvTo = animatorArray.peekValue(6);
                boolean hasTo = tvTo != null;
                int toType = hasTo ? tvTo.type : 0;
                if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                    valueType = 3;
                } else {
                    valueType = 0;
                }
            }
            // The empty property name is used as is for a plain ValueAnimator; for an
            // ObjectAnimator, setPropertyName further down renames the first holder.
            PropertyValuesHolder pvh = getPVH(animatorArray, valueType, 5, 6, "");
            if (pvh != null) {
                result.setValues(pvh);
            }
        }

        result.setDuration(duration);
        result.setStartDelay(startDelay);
        result.setRepeatCount(TypedArrayUtils.getNamedInt(animatorArray, parser, "repeatCount", 3, 0));
        // A missing repeatMode defaults to 1, ValueAnimator.RESTART.
        result.setRepeatMode(TypedArrayUtils.getNamedInt(animatorArray, parser, "repeatMode", 4, 1));

        if (objectAnimatorArray != null && result instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) result;
            String pathData = TypedArrayUtils.getNamedString(objectAnimatorArray, parser, "pathData", 1);
            if (pathData != null) {
                String propertyXName = TypedArrayUtils.getNamedString(objectAnimatorArray, parser, "propertyXName", 2);
                String propertyYName = TypedArrayUtils.getNamedString(objectAnimatorArray, parser, "propertyYName", 3);
                // pathData needs at least one target property; with neither name the inflation
                // fails with the parser position in the message.
                if (propertyXName == null && propertyYName == null) {
                    throw new InflateException(objectAnimatorArray.getPositionDescription()
                            + " propertyXName or propertyYName is needed for PathData");
                }

                Path path = PathParser.createPathFromPathData(pathData);
                // Sampling spacing: pathErrorScale 1 gives one point per half unit of path length.
                float error = 0.5F * pathErrorScale;

                // total length and start distance of each contour
                PathMeasure lengthMeasure = new PathMeasure(path, false);
                ArrayList<Float> contourLengths = new ArrayList<>();
                // Each entry is the distance at which a contour starts, beginning with 0, and the
                // last entry is the total length.
                contourLengths.add(0.0F);
                float totalLength = 0.0F;
                do {
                    totalLength += lengthMeasure.getLength();
                    contourLengths.add(totalLength);
                } while (lengthMeasure.nextContour());

                // sample points at equal distances along the path
                PathMeasure pathMeasure = new PathMeasure(path, false);
                // Example: error 0.5 and length 20 give (int) 40 + 1 = 41 points spaced 0.5 apart;
                // length 60 would give 121, capped at 100 with a step of 60 / 99.
                int numPoints = Math.min(100, (int) (totalLength / error) + 1);
                float[] xValues = new float[numPoints];
                float[] yValues = new float[numPoints];
                float[] position = new float[2];
                float step = totalLength / (numPoints - 1);
                int contourIndex = 0;
                float currentDistance = 0.0F;
                for (int i = 0; i < numPoints; i++) {
                    // getPosTan works within the current contour, so the contour's start distance
                    // is subtracted from the overall distance.
                    pathMeasure.getPosTan(currentDistance - contourLengths.get(contourIndex), position, null);
                    xValues[i] = position[0];
                    yValues[i] = position[1];
                    currentDistance += step;
                    // Moves to the next contour once the distance passes its start, so samples
                    // continue along multi-part paths.
                    if (contourIndex + 1 < contourLengths.size() && currentDistance > contourLengths.get(contourIndex + 1)) {
                        pathMeasure.nextContour();
                        contourIndex++;
                    }
                }

                PropertyValuesHolder x = null;
                PropertyValuesHolder y = null;
                if (propertyXName != null) {
                    x = PropertyValuesHolder.ofFloat(propertyXName, xValues);
                }
                if (propertyYName != null) {
                    y = PropertyValuesHolder.ofFloat(propertyYName, yValues);
                }
                // Sets only the holders that exist, so an animator with one named axis animates
                // just that axis.
                if (x == null) {
                    objectAnimator.setValues(y);
                } else if (y == null) {
                    objectAnimator.setValues(x);
                } else {
                    objectAnimator.setValues(x, y);
                }
            } else {
                objectAnimator.setPropertyName(TypedArrayUtils.getNamedString(objectAnimatorArray, parser, "propertyName", 0));
            }
        }

        // Only a positive interpolator resource id is loaded; 0 means none was given and the
        // animator keeps its default.
        int interpolatorId = TypedArrayUtils.getNamedResourceId(animatorArray, parser, "interpolator", 0, 0);
        if (interpolatorId > 0) {
            result.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
        }

        animatorArray.recycle();
        if (objectAnimatorArray != null) {
            objectAnimatorArray.recycle();
        }

        return result;
    }

    /**
     * Makes a valueless keyframe of the same kind as sample at the given fraction, used to pad the
     * ends of keyframe lists.
     */
    public static Keyframe createKeyframe(Keyframe sample, float fraction) {
        return sample.getType() == float.class ? Keyframe.ofFloat(fraction)
                : sample.getType() == int.class ? Keyframe.ofInt(fraction) : Keyframe.ofObject(fraction);
    }

    /**
     * Builds a holder from the from and to slots of arrays: type 2 parses path data, 0 makes float
     * values, and any other type makes int values, with 3 adding the ARGB evaluator; 4 is first
     * resolved to 3 when either value is a color and to 0 otherwise.
     */
    public static PropertyValuesHolder getPVH(TypedArray arrays, int valueType, int from, int to, String propertyName) {
        TypedValue tvFrom = arrays.peekValue(from);
        boolean hasFrom = (tvFrom != null);
        int fromType = hasFrom ? tvFrom.type : 0;
        TypedValue tvTo = arrays.peekValue(to);
        boolean hasTo = (tvTo != null);
        int toType = hasTo ? tvTo.type : 0;

        if (valueType == 4) {
            if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                valueType = 3;
            } else {
                valueType = 0;
            }
        }

        boolean getFloats = (valueType == 0);

        PropertyValuesHolder pvh = null;

        // Path data with both ends must have morph-compatible nodes or inflation fails; with one
        // end the holder gets a single value.
        if (valueType == 2) {
            String fromString = arrays.getString(from);
            String toString = arrays.getString(to);
            PathParser.PathDataNode[] nodesFrom = PathParser.createNodesFromPathData(fromString);
            PathParser.PathDataNode[] nodesTo = PathParser.createNodesFromPathData(toString);
            if (nodesFrom != null || nodesTo != null) {
                if (nodesFrom != null) {
                    PathDataEvaluator evaluator = new PathDataEvaluator();
                    if (nodesTo != null) {
                        if (!PathParser.canMorph(nodesFrom, nodesTo)) {
                            throw new InflateException(" Can't morph from " + fromString + " to " + toString);
                        }
                        pvh = PropertyValuesHolder.ofObject(propertyName, evaluator, nodesFrom, nodesTo);
                    } else {
                        pvh = PropertyValuesHolder.ofObject(propertyName, evaluator, new Object[]{nodesFrom});
                    }
                } else if (nodesTo != null) {
                    pvh = PropertyValuesHolder.ofObject(propertyName, new PathDataEvaluator(), new Object[]{nodesTo});
                }
            }
        } else {
            // Only color types get an evaluator; other int and float holders use the platform's
            // default evaluation.
            androidx.vectordrawable.graphics.drawable.ArgbEvaluator evaluator = valueType == 3 ?
                    androidx.vectordrawable.graphics.drawable.ArgbEvaluator.getInstance() :
                    null;

            if (getFloats) {
                float valueFrom;
                float valueTo;
                if (hasFrom) {
                    // Dimension values are converted with the display metrics of the resources;
                    // other values are read as plain floats.
                    if (fromType == TypedValue.TYPE_DIMENSION) {
                        valueFrom = arrays.getDimension(from, 0f);
                    } else {
                        valueFrom = arrays.getFloat(from, 0f);
                    }
                    if (hasTo) {
                        if (toType == TypedValue.TYPE_DIMENSION) {
                            valueTo = arrays.getDimension(to, 0f);
                        } else {
                            valueTo = arrays.getFloat(to, 0f);
                        }
                        pvh = PropertyValuesHolder.ofFloat(propertyName, valueFrom, valueTo);
                    } else {
                        pvh = PropertyValuesHolder.ofFloat(propertyName, valueFrom);
                    }
                } else {
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = arrays.getDimension(to, 0f);
                    } else {
                        valueTo = arrays.getFloat(to, 0f);
                    }
                    pvh = PropertyValuesHolder.ofFloat(propertyName, valueTo);
                }
            } else {
                int valueFrom;
                int valueTo;
                if (hasFrom) {
                    // Dimensions are cast to int after conversion, colors are read as color ints,
                    // and anything else as plain ints; with neither end present no int holder is
                    // built.
                    if (fromType == TypedValue.TYPE_DIMENSION) {
                        valueFrom = (int) arrays.getDimension(from, 0f);
                    } else if (isColorType(fromType)) {
                        valueFrom = arrays.getColor(from, 0);
                    } else {
                        valueFrom = arrays.getInt(from, 0);
                    }
                    if (hasTo) {
                        if (toType == TypedValue.TYPE_DIMENSION) {
                            valueTo = (int) arrays.getDimension(to, 0f);
                        } else if (isColorType(toType)) {
                            valueTo = arrays.getColor(to, 0);
                        } else {
                            valueTo = arrays.getInt(to, 0);
                        }
                        pvh = PropertyValuesHolder.ofInt(propertyName, valueFrom, valueTo);
                    } else {
                        pvh = PropertyValuesHolder.ofInt(propertyName, valueFrom);
                    }
                } else {
                    if (hasTo) {
                        if (toType == TypedValue.TYPE_DIMENSION) {
                            valueTo = (int) arrays.getDimension(to, 0f);
                        } else if (isColorType(toType)) {
                            valueTo = arrays.getColor(to, 0);
                        } else {
                            valueTo = arrays.getInt(to, 0);
                        }
                        pvh = PropertyValuesHolder.ofInt(propertyName, valueTo);
                    }
                }
            }
            if (pvh != null && evaluator != null) {
                pvh.setEvaluator(evaluator);
            }
        }

        return pvh;
    }

    /**
     * True for any of the TypedValue color int types, ARGB8 through RGB4.
     */
    public static boolean isColorType(int type) {
        return type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Scale 1 gives the drawable at its intrinsic size, or the bitmap of a BitmapDrawable as it
     * is.
     */
    public static Bitmap getBitmap(Context context, int id) {
        return getScaledBitmap(context, id, 1.f);
    }

    public static Bitmap getScaledBitmap(Context context, int id, float scale) {
        Bitmap ret = null;

        Drawable drawable = getDrawable(context, id);
        ret = drawableToScaledBitmap(drawable, scale);

        return ret;
    }

    public static Bundle createStandArgumentsFromStand(Context context, EHStand stand, double actualLatitude,
                                                       double actualLongitude, boolean locationChanged,
                                                       Location selfLocation, Uri newImageUri, boolean deleteImage) {
        return createStandArguments(context, stand.getName(), stand.getNum(), stand.getDescription(),
                stand.getDirections(), stand.getRenovation(), stand.getType(), stand.getColor(),
                stand.getFontColor(), stand.getImageFilename(), stand.getId(), actualLatitude, actualLongitude,
                locationChanged, selfLocation, newImageUri, deleteImage);
    }

    /**
     * Keys are taken from string resources, so a reader of this bundle must look them up with the
     * same resources.
     */
    public static Bundle createStandArguments(Context context, String name, String number, String description,
                                              String directions, String todo, String type, String iconColor,
                                              String fontColor, String imageFilename, long id,
                                              double actualLatitude, double actualLongitude,
                                              boolean locationChanged, Location selfLocation, Uri newImageUri,
                                              boolean deleteImage) {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.stand_arguments_name), name);
        bundle.putString(context.getString(R.string.stand_arguments_number), number);
        bundle.putString(context.getString(R.string.stand_arguments_description), description);
        bundle.putString(context.getString(R.string.stand_arguments_directions), directions);
        bundle.putString(context.getString(R.string.stand_arguments_todo), todo);
        bundle.putString(context.getString(R.string.stand_arguments_type), type);
        bundle.putString(context.getString(R.string.stand_arguments_iconColor), iconColor);
        bundle.putString(context.getString(R.string.stand_arguments_fontColor), fontColor);
        bundle.putString(context.getString(R.string.stand_arguments_imageFilename), imageFilename);
        bundle.putLong(context.getString(R.string.stand_arguments_id), id);
        bundle.putDouble(context.getString(R.string.stand_arguments_actualLatitude), actualLatitude);
        bundle.putDouble(context.getString(R.string.stand_arguments_actualLongitude), actualLongitude);
        bundle.putBoolean(context.getString(R.string.stand_arguments_locationChanged), locationChanged);
        bundle.putParcelable(context.getString(R.string.stand_arguments_self_location), selfLocation);
        bundle.putParcelable(context.getString(R.string.stand_arguments_new_image_uri), newImageUri);
        bundle.putBoolean(context.getString(R.string.stand_arguments_delete_image), deleteImage);
        return bundle;
    }

    /**
     * Answer ordinal 1 maps to green, 2 to dark red, and any other answer or null to gray.
     */
    public static int getAnswerColor(EHCalendarInvitation.InvitationAnswer answer) {
        if (answer != null) {
            int ordinal = answer.ordinal();
            if (ordinal == 1) {
                return getColor(R.color.green);
            }
            if (ordinal == 2) {
                return getColor(R.color.dark_red);
            }
        }
        return getColor(R.color.gray);
    }

    /**
     * Turns the locale's two-letter country code into a pair of regional indicator symbols, for
     * example "SE" into the indicators for S and E.
     */
    public static String countryFlagEmoji(Locale loc) {
        String ret;

        String countryCode = loc.getCountry();
        try {
            // 0x41 is Letter A, 0x1F1E6 is Regional Indicator Symbol Letter A
            int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
            int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
            ret = new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
        } catch (Exception e) {
            e.getMessage();
            // A country code shorter than two characters, such as an empty one, throws when read
            // and returns null.
            ret = null;
        }

        return ret;
    }

    /**
     * Matches the constant name ignoring case and returns the first match; null input or no match
     * gives null.
     */
    public static <T extends Enum<T>> T enumValueOf(final Class<T> type, final String str)
    {
        T eType = null;

        if (str != null) {
            T[] enumArray = type.getEnumConstants();
            for (T enumVal : enumArray) {
                if (enumVal.name().equalsIgnoreCase(str)) {
                    eType = enumVal;
                    break;
                }
            }
        }
        return eType;
    }

    /** Interpolates between two morphable path node arrays into a fresh copy. */
    public static class PathDataEvaluator implements android.animation.TypeEvaluator<PathParser.PathDataNode[]> {
        /**
         * from and to must be morph-compatible; getPVH checks this with canMorph before building a
         * holder from two path arrays. The result is a new array each call, so the inputs are not
         * changed.
         */
        @Override
        public PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] from, PathParser.PathDataNode[] to) {
            PathParser.PathDataNode[] result = PathParser.deepCopyNodes(from);
            PathParser.interpolatePathDataNodes(result, from, to, fraction);
            return result;
        }
    }
}
