/*
 * A static helper class for an Android app whose methods share no fields. Several methods read
 * AppPreferences when called, so their results depend on what was last stored there. Its areas
 * are: map coordinates from stored positions; team lists stored as JSON in preferences; how
 * recently a position was processed; fragment, keyboard and view handling; Facebook share intents
 * and payload bundles; JSON namespace conversion; precondition checks; image URLs; and a
 * length-prefixed JSON stream format. One share flow is validateShareContent, then a bundle
 * builder, then prepareDialogIntent to set the AppCall's request intent, with handleActivityResult
 * matching the returned intent to that pending call.
 */
package app.image.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.network.model.Login;
import com.application.hunting.utils.IdleUtils;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.AppCall;
import com.facebook.internal.DialogFeature;
import com.facebook.internal.DialogPresenter;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.Logger;
import com.facebook.internal.NativeProtocol;
import com.facebook.internal.NativeAppCallAttachmentStore;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.facebook.share.internal.OpenGraphJSONUtility;
import com.facebook.share.internal.ResultProcessor;
import com.facebook.share.internal.ShareContentValidation;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.di.AppComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShareUtils {

    /**
     * Returns a new list in the same order as the input, one LatLng per position built from its
     * latitude and longitude; a null input list gives an empty list rather than null.
     */
    public static List<LatLng> toLatLngList(List<EHUserPosition> userPositions) {
        List<LatLng> latLngs = new ArrayList<>();
        if (userPositions != null) {
            for (EHUserPosition userPos : userPositions) {
                latLngs.add(new LatLng(userPos.getLatitude(), userPos.getLongitude()));
            }
        }

        return latLngs;
    }

    /**
     * processedTime is in seconds and is scaled to milliseconds before it is compared with the
     * current wall-clock time. Example with accessOff false: 5 minutes ago gives 300000 ms, which
     * is at most 600000, so ACTIVE; 30 minutes ago gives 1800000, inside the hour but past ten
     * minutes, so INACTIVE; 2 hours ago gives OFFLINE. With accessOff true, that 2-hour case is
     * INACTIVE instead. A timestamp in the future gives a negative elapsed value, which counts as
     * ACTIVE.
     */
    public static IdleUtils.IdleState getIdleState(long processedTime, boolean accessOff) {

        // The 1000L literal makes the product a long, so large second counts do not overflow int
        // arithmetic.
        long elapsed = Calendar.getInstance().getTimeInMillis() - processedTime * 1000L;

        int timeLimit;

        if (accessOff) {
            // offline after 48 h
            timeLimit = 172800000;
        } else {
            // offline after 1 h
            timeLimit = 3600000;
        }

        // The comparison is strict, so an elapsed time exactly equal to the limit is still not
        // OFFLINE.
        if (elapsed > timeLimit) {
            return IdleUtils.IdleState.OFFLINE;
        } else {
            // active <= 10 min
            if (elapsed <= 600000) {
                return IdleUtils.IdleState.ACTIVE;
            } else {
                return IdleUtils.IdleState.INACTIVE;
            }
        }

    }

    /**
     * Reads the secure ANDROID_ID setting through the context held by the app component. Callers
     * always get a non-empty string, because a null or empty id is replaced with the literal
     * "test".
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String android_id = Settings.Secure.getString(
                ((AppComponent) EasyhuntApp.getAppComponent()).getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(android_id)) {
            android_id = "test";
        }

        return android_id;
    }

    /**
     * Sorts the list in place. The sort key puts "0" before the name of a real premium team and
     * "1" before every other name, so real premium teams come first and each group is ordered by
     * name ignoring case. Example: premium "Zeta" becomes "0Zeta" and non-premium "alpha" becomes
     * "1alpha", so Zeta sorts first. A null list is ignored; a null name formats as "null".
     */
    public static void sortTeams(List<Login.Response.Team> teams) {
        if (teams != null) {
            Collections.sort(teams, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    Login.Response.Team t1 = (Login.Response.Team) o1;
                    Login.Response.Team t2 = (Login.Response.Team) o2;
                    // The flag is tested with isRealPremiumTeam, not isPremiumTeam, which is what
                    // filterPremiumTeams uses.
                    String one = String.format("%s%s", !t1.isRealPremiumTeam() ? 1 : 0, t1.getName());
                    String two = String.format("%s%s", !t2.isRealPremiumTeam() ? 1 : 0, t2.getName());
                    return one.compareToIgnoreCase(two);
                }
            });

        }
    }

    /**
     * The list must not be null, since it is iterated directly; null entries are skipped, so the
     * result can be shorter than the input.
     */
    public static List<String> getTeamNames(List<Login.Response.Team> teams) {
        List<String> teamNames = new ArrayList<>();

        for (Login.Response.Team team : teams) {
            if (team != null) {
                teamNames.add(team.getName());
            }
        }

        return teamNames;
    }

    /**
     * A stored id of 0 is treated as "no current team" and returned as null, so callers can tell
     * it apart from a real id.
     */
    public static Integer getCurrentTeamId() {
        int id = AppPreferences.getCurrentTeamId();
        return id != 0 ? id : null;
    }

    /**
     * Looks up the saved team whose id equals the stored current team id; returns null when none
     * matches.
     */
    public static Login.Response.Team getCurrentTeam() {
        return getTeamById(AppPreferences.getCurrentTeamId());
    }


    /**
     * Parses the stored team JSON again on every call through loadSavedTeams, so many lookups in a
     * row each pay that cost.
     */
    public static Login.Response.Team getTeamById(int id) {
        return findTeamById(id, loadSavedTeams());
    }

    /**
     * Linear scan that returns the first team with a matching id, so with duplicate ids the
     * earlier entry wins. A null list, null entries or no match lead to null.
     */
    public static Login.Response.Team findTeamById(int id, List<Login.Response.Team> teams) {
        if (teams != null) {
            for (Login.Response.Team team : teams) {
                if (team != null && team.getId() == id) {
                    return team;
                }
            }
        }

        return null;
    }

    /**
     * Filters a freshly parsed copy of the stored teams, so changes to the returned list are not
     * written back to preferences.
     */
    public static ArrayList<Login.Response.Team> getPremiumTeams() {
        return filterPremiumTeams(loadSavedTeams());
    }

    /**
     * Builds a new list keeping the input order and holding only the teams whose isPremiumTeam is
     * true; a null input gives an empty list.
     */
    public static ArrayList<Login.Response.Team> filterPremiumTeams(ArrayList<Login.Response.Team> teams) {

        ArrayList<Login.Response.Team> premTeams = new ArrayList<>();

        if (teams != null) {
            for (Login.Response.Team team : teams) {

                if (team.isPremiumTeam()) {
                    premTeams.add(team);
                }
            }

        }

        return premTeams;
    }

    /**
     * Deserializes the "teamsPref" preference with Gson and never returns null: when the
     * preference is absent, its empty default parses to null, which is replaced by an empty list.
     */
    public static ArrayList<Login.Response.Team> loadSavedTeams() {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Team objects instead of generic maps.
        Type listType = new com.google.gson.reflect.TypeToken<ArrayList<Login.Response.Team>>() {
        }.getType();
        ArrayList<Login.Response.Team> storedResult = (ArrayList<Login.Response.Team>) new com.google.gson.Gson()
                .fromJson(AppPreferences.prefs.getString("teamsPref", ""), listType);

        if (storedResult == null) {
            storedResult = new ArrayList<>();
        }

        return storedResult;
    }

    /**
     * Requires both a non-zero team id and a logged-out flag that is not set.
     */
    public static boolean isLoggedIn() {
        return AppPreferences.getCurrentTeamId() != 0 && !AppPreferences.isLoggedOut();
    }

    /**
     * Only null means "no token"; an empty string stored as the token still counts as present.
     */
    public static boolean hasAccessToken() {
        return AppPreferences.getAccessToken() != null;
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it meets a FragmentActivity.
     * Example: a theme wrapper around an activity is unwrapped once. It returns null when the
     * chain ends at a context that is not a wrapper, or when no activity is on it, as with the
     * application context.
     */
    public static FragmentActivity getFragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Uses the application context's display density and does not round. Example: 16 dp at density
     * 2.75 gives 44.0.
     */
    public static float dpToPx(final int dp) {
        return dp * EasyhuntApp.appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel using the given context's density. Example: 16.5 dp at density
     * 1.5 gives 24.75, which rounds to 25.
     */
    public static int convertDpToPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the fragment on top of the activity's content view instead of replacing what is there,
     * so the previous fragment stays underneath. backStackName is used both as the fragment tag
     * and as the back-stack entry name, which lets popBackStackNamed remove it later. A null
     * activity or an already saved state makes this a silent no-op.
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, String backStackName) {
        if (activity != null) {
            FragmentManager fmManager = activity.getSupportFragmentManager();
            // Nothing is committed once the state is saved.
            if (!fmManager.isStateSaved()) {
                FragmentTransaction ft = fmManager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.add(android.R.id.content, fragment, backStackName);
                ft.addToBackStack(backStackName);
                ft.commit();
            }
        }
    }

    /**
     * visible true shows the fragment; false hides it. Throws IllegalStateException when the
     * fragment belongs to another FragmentManager. Does nothing when either argument is null.
     */
    public static void hideFragmentByTag(FragmentManager fmManager, Fragment fragment, boolean visible) {
        if (fmManager != null && fragment != null) {
            FragmentTransaction ft = fmManager.beginTransaction();
            if (visible) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }

            // commit schedules the transaction instead of running it at once, so the visibility
            // change happens on a later pass of the main thread.
            ft.commit();
        }
    }

    /**
     * Removes the back-stack entry with this name together with every entry above it; a null
     * activity or a saved state makes this a no-op. The pop is queued, not run immediately.
     */
    public static void popBackStackNamed(FragmentActivity activity, String fragmentNameToRemove) {
        if (activity != null) {
            FragmentManager fmManager = activity.getSupportFragmentManager();
            if (!fmManager.isStateSaved()) {
                // pops the named entry inclusively
                fmManager.popBackStack(fragmentNameToRemove, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Hides the soft keyboard attached to the view's window, but only when the input method
     * reports it is accepting text, so a window without an active input connection is left alone.
     */
    public static void hideKeyboardForView(Context context, View view) {
        if (view != null) {
            IBinder binder = view.getWindowToken();
            InputMethodManager binderManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (binderManager.isAcceptingText()) {
                binderManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    public static void hideKeyboardForActivity(Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                ShareUtils.hideKeyboardForView(activity, view);
            }
        }
    }

    /**
     * Posts a HideKeyboardRunnable built from the focused view to that view's message queue about
     * 10 ms later, so it runs after the events now being handled. Nothing is posted when no view
     * has focus.
     */
    public static void hideKeyboardDelayed(Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                view.postDelayed(new HideKeyboardRunnable(view), 10L);
            }
        }
    }

    /**
     * Asks the input method to show the keyboard for the given field; the field normally needs
     * focus for this to take effect.
     */
    public static void showKeyboard(EditText contentsTxt, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(contentsTxt, 1);
    }

    public static void hideKeyboardForFocusedView(View view) {
        if (view != null) {
            ShareUtils.hideKeyboardForView(view.getContext(), view);
        }
    }

    /**
     * Text made only of whitespace counts as empty, because the check goes through isNullOrBlank.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return isNullOrBlank(editText.getText().toString());
    }

    /**
     * True for null, for the empty string, and for strings that trim to empty. Example: "  \t"
     * gives true and " a " gives false. trim only removes characters up to U+0020, so a no-break
     * space counts as content.
     */
    public static boolean isNullOrBlank(String value) {
        boolean result = false;
        if (value == null) {
            result = true;
        } else if (value.equals("")) {
            result = true;
        } else if (value.trim().equals("")) {
            result = true;
        }

        return result;
    }

    /**
     * Smoothly scrolls to an absolute vertical position; the horizontal position is always 0.
     */
    public static void scrollToPosition(final NestedScrollView scview, final int position) {
        scview.smoothScrollTo(0, position);
    }

    /**
     * Adds up the getTop values along the chain of focused children, giving the focused view's
     * vertical offset inside the container, ignoring scroll positions and translations of the
     * views in between. Example: tops of 100, 40 and 12 give 152. Returns null when nothing inside
     * the container has focus.
     */
    public static Integer getFocusedOffset(ViewGroup scroll) {
        Integer selectedOffset = null;
        View focussedView = scroll.getFocusedChild();
        if (focussedView != null) {
            selectedOffset = 0;
            while (focussedView != null) {
                selectedOffset = selectedOffset + focussedView.getTop();
                if (focussedView instanceof ViewGroup) {
                    focussedView = ((ViewGroup) focussedView).getFocusedChild();
                } else {
                    focussedView = null;
                }
            }
        }

        return selectedOffset;
    }

    /**
     * Delegates to the Play services Objects.toStringHelper for the given instance.
     */
    public static com.google.android.gms.common.internal.Objects.ToStringHelper toStringHelper(Object instance) {
        return com.google.android.gms.common.internal.Objects.toStringHelper(instance);
    }

    /**
     * -1 from getDialogProtocolVersion means no installed app supports any acceptable version of
     * this dialog.
     */
    public static boolean isDialogAvailable(DialogFeature dialogFeature) {
        int result = getDialogProtocolVersion(dialogFeature);
        return result != -1;
    }

    /**
     * Uses the version list from the server-fetched dialog feature config when one exists.
     * Otherwise it falls back to a one-element list holding the feature's minimum version.
     * NativeProtocol then picks the newest of those versions that an installed app supports; the
     * result is -1 when there is none.
     */
    public static int getDialogProtocolVersion(DialogFeature dialogFeature) {
        String applicationId = FacebookSdk.getApplicationId();
        String action = dialogFeature.getAction();
        FetchedAppSettings.DialogFeatureConfig protocolInfo = FetchedAppSettings.getDialogFeatureConfig(applicationId, action, dialogFeature.name());
        int[] availableVersions = protocolInfo != null ? protocolInfo.getVersionSpec() : new int[]{dialogFeature.getMinVersion()};
        int result = NativeProtocol.getLatestAvailableProtocolVersionForAction(action, availableVersions).getProtocolVersion();
        return result;
    }

    /**
     * Returns the fallback URL from the fetched dialog feature config, or null when no config
     * exists for this application id and feature.
     */
    public static Uri getDialogUri(DialogFeature dialogFeature) {
        String featureName = dialogFeature.name();
        String action = dialogFeature.getAction();
        FetchedAppSettings.DialogFeatureConfig protocolInfo = FetchedAppSettings.getDialogFeatureConfig(FacebookSdk.getApplicationId(), action, featureName);
        return protocolInfo != null ? protocolInfo.getFallbackUrl() : null;
    }

    /**
     * Builds an intent aimed at FacebookActivity with the action "FacebookDialogFragment". It
     * carries a protocol bundle that wraps the dialog action and its parameters, stamped with the
     * newest protocol version known to the SDK. The intent is stored on appCall instead of being
     * started here. The Validate calls run first, so a misconfigured setup fails before any intent
     * is built.
     */
    public static void setupDialogFragmentIntent(
            AppCall appCall,
            String action,
            Bundle intentParameters) {

        Validate.hasFacebookActivity(
                FacebookSdk.getApplicationContext(),
                true);
        Validate.sdkInitialized();
        Validate.hasInternetPermissions(
                FacebookSdk.getApplicationContext(),
                true);

        Bundle protocolBundle = new Bundle();
        protocolBundle.putString("action", action);
        protocolBundle.putBundle("params", intentParameters);

        Intent intent = new Intent();

        NativeProtocol.setupProtocolRequestIntent(
                intent,
                appCall.getCallId().toString(),
                action,
                NativeProtocol.getLatestKnownVersion(),
                protocolBundle);

        Validate.sdkInitialized();
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
        intent.setAction("FacebookDialogFragment");
        appCall.setRequestIntent(intent);
    }

    /**
     * Builds a "PassThrough" intent to FacebookActivity whose protocol extras carry a bundle made
     * from the exception and no action. This lets the activity hand the error straight back to the
     * caller through the AppCall.
     */
    public static void setupErrorIntent(
            AppCall appCall,
            FacebookException exception) {
        Validate.hasFacebookActivity(FacebookSdk.getApplicationContext(), true);
        Intent intent = new Intent();

        Validate.sdkInitialized();
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
        intent.setAction("PassThrough");

        NativeProtocol.setupProtocolRequestIntent(
                intent,
                appCall.getCallId().toString(),
                null,
                NativeProtocol.getLatestKnownVersion(),
                NativeProtocol.createBundleForException(exception));

        appCall.setRequestIntent(intent);
    }

    /**
     * Assigns the app intent to the app call if there is one available for a Facebook App.
     *
     * @param appCall     App Call to assign the App Intent to
     * @param parameters  Provides the arguments to pass to the dialog
     * @param featureName The dialog feature to present
     */
    public static void prepareDialogIntent(
            AppCall appCall,
            DialogPresenter.ParameterProvider parameters,
            DialogFeature featureName
    ) {
        // Throws FacebookException when no protocol version is usable, or when the app that gave
        // the version yields no intent.
        Context context = FacebookSdk.getApplicationContext();
        String action = featureName.getAction();

        // Check if there is a valid protocol that we can use
        // for requested Dialog.
        int protocolVersion = getDialogProtocolVersion(featureName);
        if (protocolVersion == -1) {
            throw new FacebookException("Cannot present this dialog. This likely means that the Facebook app is not installed.");
        }

        // Protocol versions that support bucketed intents take the provider's current parameters;
        // older versions take its legacy parameters. A null bundle from either is replaced by an
        // empty one on the next line.
        Bundle intentParameters = NativeProtocol.isVersionCompatibleWithBucketedIntent(protocolVersion)
                ? parameters.getParameters() : parameters.getLegacyParameters();
        intentParameters = intentParameters == null ? new Bundle() : intentParameters;

        String callId = appCall.getCallId().toString();

        // Use the installed app that gave the protocol version, if it can handle the platform activity
        Intent intent = NativeProtocol.createPlatformActivityIntent(context, callId, action,
                DialogPresenter.getProtocolVersionForNativeDialog(featureName), intentParameters);

        if (intent != null) {
            // Once a platform intent exists, its protocol extras are written again with the
            // version chosen by getDialogProtocolVersion and the same call id and parameters.
            NativeProtocol.setupProtocolRequestIntent(intent, callId, action, protocolVersion, intentParameters);
        }

        if (intent == null) {
            throw new FacebookException(
                    "Unable to create Intent; this likely means the" +
                            "Facebook app is not installed.");
        }

        // Only reached with a non-null intent; the caller is expected to start the AppCall's
        // request intent afterwards.
        appCall.setRequestIntent(intent);
    }

    /**
     * A bitmap takes priority over an image URL when the photo has both; a photo with neither
     * gives a null attachment.
     */
    public static NativeAppCallAttachmentStore.Attachment createPhotoAttachment(
            UUID callId,
            SharePhoto photo) {
        NativeAppCallAttachmentStore.Attachment attachment;
        Bitmap photoBitmap = photo.getBitmap();
        Uri photoUri = photo.getImageUrl();

        if (photoBitmap != null) {
            attachment = NativeAppCallAttachmentStore.createAttachment(callId, photoBitmap);
        } else if (photoUri != null) {
            attachment = NativeAppCallAttachmentStore.createAttachment(callId, photoUri);
        } else {
            attachment = null;
        }

        return attachment;
    }

    /**
     * Registers the SDK's shared share-result callback for the given request code.
     */
    public static void registerShareCallback(int requestCode) {
        ShareInternalUtility.registerStaticShareCallback(requestCode);
    }

    /**
     * Returns false without touching any callback when the result intent has no call id, or when
     * it does not match the current pending call in both call id and request code. Matching and
     * finishing the pending call happen under the AppCall class lock, so they act as one step for
     * code that takes the same lock. File attachments for the call are cleaned up before any
     * callback runs. Once the call is matched the result is true, whatever the outcome.
     */
    public static boolean handleActivityResult(
            int requestCode, int resultCode, Intent data,
            ResultProcessor callback) {
        UUID callId = NativeProtocol.getCallIdFromIntent(data);
        if (callId == null) {
            return false;
        }

        AppCall pendingCall;
        synchronized (AppCall.class) {
            pendingCall = AppCall.getCurrentPendingCall();
            if (pendingCall != null && pendingCall.getCallId().equals(callId) && pendingCall.getRequestCode() == requestCode) {
                AppCall.finishPendingCall(callId, requestCode);
            } else {
                pendingCall = null;
            }
        }

        if (pendingCall == null) {
            return false;
        }

        // Clean up file attachments for app calls
        NativeAppCallAttachmentStore.cleanupAttachmentsForCall(pendingCall.getCallId());

        FacebookException exception;
        Bundle errorData = null;
        // errorData stays null unless data is an error result. The nested "error" bundle is
        // preferred over the whole extras.
        if (NativeProtocol.isErrorResult(data)) {
            Bundle actionResultBundle = NativeProtocol.getBridgeArgumentsFromIntent(data);
            if (actionResultBundle != null) {
                errorData = actionResultBundle.getBundle("error");
            } else {
                errorData = data.getExtras();
            }
        }
        exception = NativeProtocol.getExceptionFromErrorData(errorData);

        if (exception != null) {
            // A cancellation goes to callback.onCancel; every other error goes to callback.onError.
            if (exception instanceof FacebookOperationCanceledException) {
                callback.onCancel(pendingCall);
            } else {
                callback.onError(pendingCall, exception);
            }
        } else {
            // A missing version extra reads as 0. RESULT_ARGS is unwrapped only when the version is
            // compatible with a bucketed intent; otherwise the whole extras are passed on.
            int protocolVersion = data.getIntExtra("com.facebook.platform.protocol.PROTOCOL_VERSION", 0);
            Bundle extras = data.getExtras();

            // Example: with protocol version 0 the whole extras bundle reaches onSuccess; with a
            // bucketed-compatible version only the RESULT_ARGS sub-bundle does, which is null if
            // that key is absent.
            callback.onSuccess(pendingCall, NativeProtocol.isVersionCompatibleWithBucketedIntent(protocolVersion) && extras != null
                    ? extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS") : extras);
        }

        return true;
    }

    /**
     * Creates a new logger for each call and logs "fb_share_dialog_result" with the outcome; an
     * error message is added only when error is non-null.
     */
    public static void logShareDialogResult(String outcome, String error) {
        InternalAppEventsLogger logger = new InternalAppEventsLogger(FacebookSdk.getApplicationContext());
        Bundle parameters = new Bundle();
        parameters.putString("fb_share_dialog_outcome", outcome);
        if (error != null) {
            parameters.putString("error_message", error);
        }
        logger.logEventImplicitly("fb_share_dialog_result", null, parameters);
    }

    /**
     * Throws a FacebookException describing the first problem found. Link content is checked only
     * for a non-web image URL. Photo and video content go to the SDK's native-share validation.
     * Open Graph content needs an action, a non-empty action type, a non-empty preview property
     * name and an action property with that exact name, for example "og:image" on both. Any other
     * ShareContent subtype passes unchecked.
     */
    public static void validateShareContent(ShareContent shareContent) throws FacebookException {
        if (shareContent == null) {
            throw new FacebookException("Must provide non-null content to share");
        }

        if (shareContent instanceof ShareLinkContent) {
            ShareLinkContent linkContent = (ShareLinkContent) shareContent;
            Uri imageUrl = linkContent.getImageUrl();
            if (imageUrl != null && !Utility.isWebUri(imageUrl)) {
                throw new FacebookException("Image Url must be an http:// or https:// url");
            }
        } else {
            SharePhotoContent photoContent;
            if (shareContent instanceof SharePhotoContent) {
                photoContent = (SharePhotoContent) shareContent;
                ShareContentValidation.validateForNativeShare(photoContent);
            } else if (shareContent instanceof ShareVideoContent) {
                ShareVideoContent videoContent = (ShareVideoContent) shareContent;
                ShareContentValidation.validateForNativeShare(videoContent);
            } else if (shareContent instanceof ShareOpenGraphContent) {
                ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareContent;
                ShareOpenGraphAction action = openGraphContent.getAction();
                if (action == null) {
                    throw new FacebookException("Must specify a non-null ShareOpenGraphAction");
                }

                if (Utility.isNullOrEmpty(action.getActionType())) {
                    throw new FacebookException("ShareOpenGraphAction must have a non-empty actionType");
                }

                ShareContentValidation.validateForNativeShare(openGraphContent);
                String previewPropertyName = openGraphContent.getPreviewPropertyName();
                if (Utility.isNullOrEmpty(previewPropertyName)) {
                    throw new FacebookException("Must specify a previewPropertyName.");
                }

                if (openGraphContent.getAction().get(previewPropertyName) == null) {
                    throw new FacebookException("Property \"" + previewPropertyName + "\" was not found on the action." +
                            " The name of the preview property must match the name of an action property.");
                }
            }
        }

    }

    /**
     * Fills the shared fields of a new-protocol share bundle under fully qualified platform keys.
     * DATA_FAILURES_FATAL is always written. The people ids are copied into a new ArrayList,
     * because a Bundle stores string lists as ArrayList.
     */
    public static Bundle buildBaseBundle(ShareContent shareContent, boolean shouldFailOnDataError) {
        Bundle params = new Bundle();

        Utility.putUri(params, "com.facebook.platform.extra.LINK", shareContent.getContentUrl());
        Utility.putNonEmptyString(params, "com.facebook.platform.extra.PLACE", shareContent.getPlaceId());
        Utility.putNonEmptyString(params, "com.facebook.platform.extra.REF", shareContent.getRef());

        params.putBoolean("com.facebook.platform.extra.DATA_FAILURES_FATAL", shouldFailOnDataError);
        List<String> peopleIds = shareContent.getPeopleIds();
        if (!Utility.isNullOrEmpty(peopleIds)) {
            params.putStringArrayList("com.facebook.platform.extra.FRIENDS", new ArrayList<String>(peopleIds));
        }

        return params;
    }


    /**
     * Same fields as buildBaseBundle, but under the short keys read by older protocol versions.
     */
    public static Bundle buildLegacyBaseBundle(ShareContent shareContent, boolean shouldFailOnDataError) {
        Bundle params = new Bundle();

        Utility.putUri(params, "LINK", shareContent.getContentUrl());
        Utility.putNonEmptyString(params, "PLACE", shareContent.getPlaceId());
        Utility.putNonEmptyString(params, "REF", shareContent.getRef());

        params.putBoolean("DATA_FAILURES_FATAL", shouldFailOnDataError);
        List<String> peopleIds = shareContent.getPeopleIds();
        if (!Utility.isNullOrEmpty(peopleIds)) {
            params.putStringArrayList("FRIENDS", new ArrayList<String>(peopleIds));
        }

        return params;
    }

    /**
     * Chooses the payload by content subtype; content and call id must be non-null or Validate
     * throws first. Photo content registers its attachments before the bundle is built, so the
     * URLs in PHOTOS point to stored files.
     */
    public static Bundle buildNativeShareBundle(UUID appCallId, ShareContent shareContent, boolean shouldFailOnDataError) {
        Validate.notNull(shareContent, "shareContent");
        Validate.notNull(appCallId, "callId");

        Bundle methodArguments = null;
        if (shareContent instanceof ShareLinkContent) {
            ShareLinkContent linkContent = (ShareLinkContent) shareContent;
            methodArguments = ShareUtils.buildBaseBundle(linkContent, shouldFailOnDataError);
            Utility.putNonEmptyString(methodArguments, "com.facebook.platform.extra.TITLE", linkContent.getContentTitle());
            Utility.putNonEmptyString(methodArguments, "com.facebook.platform.extra.DESCRIPTION", linkContent.getContentDescription());
            Utility.putUri(methodArguments, "com.facebook.platform.extra.IMAGE", linkContent.getImageUrl());
            return methodArguments;
        } else if (shareContent instanceof SharePhotoContent) {
            SharePhotoContent photoContent = (SharePhotoContent) shareContent;
            List<String> attachmentUrls = ShareUtils.getPhotoAttachmentUrls(photoContent, appCallId);
            methodArguments = ShareUtils.buildBaseBundle(photoContent, shouldFailOnDataError);
            methodArguments.putStringArrayList("com.facebook.platform.extra.PHOTOS", new ArrayList<String>(attachmentUrls));
            return methodArguments;
        } else if (shareContent instanceof ShareVideoContent) {
            ShareVideoContent videoContent = (ShareVideoContent) shareContent;
        } else {
            if (shareContent instanceof ShareOpenGraphContent) {
                ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareContent;

                try {
                    // The JSON is built before the bundle, so a conversion failure becomes a
                    // FacebookException before any bundle exists.
                    JSONObject ogJSON = openGraphContentToJson(appCallId, openGraphContent);
                    methodArguments = ShareUtils.buildBaseBundle(openGraphContent, shouldFailOnDataError);
                    Utility.putNonEmptyString(methodArguments, "com.facebook.platform.extra.PREVIEW_PROPERTY_NAME",
                            openGraphContent.getPreviewPropertyName());
                    Utility.putNonEmptyString(methodArguments, "com.facebook.platform.extra.ACTION_TYPE", openGraphContent.getAction().getActionType());
                    Utility.putNonEmptyString(methodArguments, "com.facebook.platform.extra.ACTION", ogJSON.toString());
                    return methodArguments;
                } catch (JSONException e) {
                    throw new FacebookException(
                            "Unable to create a JSON Object from the provided ShareOpenGraphContent: "
                                    + e.getMessage());
                }
            }

        }

        return methodArguments;
    }

    /**
     * Legacy version of buildNativeShareBundle, using the short keys from buildLegacyBaseBundle.
     * Here video content is handled too, and Open Graph data is changed from namespaced to bare
     * field names.
     */
    public static Bundle buildLegacyShareBundle(UUID appCallId, ShareContent shareContent, boolean shouldFailOnDataError) {
        Validate.notNull(shareContent, "shareContent");
        Validate.notNull(appCallId, "callId");

        Bundle methodArguments = null;
        if (shareContent instanceof ShareLinkContent) {
            ShareLinkContent linkContent = (ShareLinkContent) shareContent;
            methodArguments = ShareUtils.buildLegacyBaseBundle(linkContent, shouldFailOnDataError);
            Utility.putNonEmptyString(methodArguments, "TITLE", linkContent.getContentTitle());
            Utility.putNonEmptyString(methodArguments, "DESCRIPTION", linkContent.getContentDescription());
            Utility.putUri(methodArguments, "IMAGE", linkContent.getImageUrl());
            return methodArguments;
        } else if (shareContent instanceof SharePhotoContent) {
            SharePhotoContent photoContent = (SharePhotoContent) shareContent;
            List<String> attachmentUrls = ShareUtils.getPhotoAttachmentUrls(photoContent, appCallId);
            methodArguments = ShareUtils.buildLegacyBaseBundle(photoContent, shouldFailOnDataError);
            methodArguments.putStringArrayList("PHOTOS", new ArrayList<String>(attachmentUrls));
            return methodArguments;
        } else if (shareContent instanceof ShareVideoContent) {
            ShareVideoContent videoContent = (ShareVideoContent) shareContent;
            String videoUrl = null;
            ShareVideo video = videoContent.getVideo();
            if (video != null) {
                // The video's local URL is registered as an attachment for this call, and its
                // attachment URL is what the VIDEO key carries; with no video, videoUrl stays
                // null.
                NativeAppCallAttachmentStore.Attachment attachment = NativeAppCallAttachmentStore.createAttachment(appCallId, video.getLocalUrl());

                List<NativeAppCallAttachmentStore.Attachment> attachments = new ArrayList<NativeAppCallAttachmentStore.Attachment>(1);
                attachments.add(attachment);

                NativeAppCallAttachmentStore.addAttachments(attachments);

                videoUrl = attachment.getAttachmentUrl();
            }

            methodArguments = ShareUtils.buildLegacyBaseBundle(videoContent, shouldFailOnDataError);
            Utility.putNonEmptyString(methodArguments, "TITLE", videoContent.getContentTitle());
            Utility.putNonEmptyString(methodArguments, "DESCRIPTION", videoContent.getContentDescription());
            Utility.putNonEmptyString(methodArguments, "VIDEO", videoUrl);
            return methodArguments;
        } else {
            if (shareContent instanceof ShareOpenGraphContent) {
                ShareOpenGraphContent openGraphContent = (ShareOpenGraphContent) shareContent;

                try {
                    // Converting with convertToOGStyle false strips the namespaces from the
                    // top-level keys, except those in the "fb" namespace, to match the legacy
                    // format.
                    JSONObject ogJSON = convertJsonObject(
                            openGraphContentToJson(appCallId, openGraphContent), false);
                    methodArguments = ShareUtils.buildLegacyBaseBundle(openGraphContent, shouldFailOnDataError);
                    Utility.putNonEmptyString(methodArguments, "PREVIEW_PROPERTY_NAME",
                            (String) splitNamespace(openGraphContent.getPreviewPropertyName()).second);
                    Utility.putNonEmptyString(methodArguments, "ACTION_TYPE", openGraphContent.getAction().getActionType());
                    Utility.putNonEmptyString(methodArguments, "ACTION", ogJSON.toString());
                    return methodArguments;
                } catch (JSONException e) {
                    throw new FacebookException(
                            "Unable to create a JSON Object from the provided ShareOpenGraphContent: "
                                    + e.getMessage());
                }
            }

        }

        return methodArguments;
    }

    /**
     * Returns null when the content has no photo list. Otherwise it maps each photo to an
     * attachment, reads each attachment URL in the same order as the photos, and then registers
     * the attachments. The returned URLs therefore line up one to one with the photos.
     */
    public static List<String> getPhotoAttachmentUrls(
            SharePhotoContent photoContent, UUID appCallId) {
        List<SharePhoto> photos = photoContent.getPhotos();
        if (photos == null) {
            return null;
        }

        List<NativeAppCallAttachmentStore.Attachment> attachments = Utility.map(photos, photo -> createPhotoAttachment(appCallId, photo));

        List<String> attachmentUrls = Utility.map(attachments, NativeAppCallAttachmentStore.Attachment::getAttachmentUrl);
        NativeAppCallAttachmentStore.addAttachments(attachments);
        return attachmentUrls;

    }

    /**
     * Delegates to the SDK's conversion of Open Graph content into JSON for this call id.
     */
    public static JSONObject openGraphContentToJson(
            UUID callId,
            ShareOpenGraphContent shareOpenGraphContent) throws JSONException {
        return ShareInternalUtility.toJSONObjectForCall(callId, shareOpenGraphContent);
    }

    /**
     * Builds a JSONObject with one entry per action key, each value converted through toJsonValue
     * with the same photo serializer.
     */
    public static JSONObject actionToJson(ShareOpenGraphAction action, OpenGraphJSONUtility.PhotoJSONProcessor serializer) throws JSONException {
        JSONObject result = new JSONObject();
        Set<String> keys = action.keySet();
        for (String key : keys) {
            Object value = action.get(key);
            result.put(key, toJsonValue(value, serializer));
        }

        return result;
    }

    // Returns a json representation of a share value. Photos are JSON'd using the supplied serializer,
    // open graph objects and lists are converted recursively.
    public static Object toJsonValue(Object value, OpenGraphJSONUtility.PhotoJSONProcessor serializer) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }

        // Only these six boxed types pass through unchanged; other types, such as Short, fall
        // through to the IllegalArgumentException.
        if (value instanceof String || value instanceof Boolean
                || value instanceof Double || value instanceof Float
                || value instanceof Integer || value instanceof Long) {
            return value;
        } else if (value instanceof SharePhoto) {
            // Without a serializer a photo becomes null, and org.json's put with a null value
            // removes the key, so such photos disappear from the output instead of being stored as
            // JSON null.
            if (serializer != null) {
                return serializer.toJSONObject((SharePhoto) value);
            } else {
                return null;
            }
        } else if (value instanceof ShareOpenGraphObject) {
            ShareOpenGraphObject openGraphObject = (ShareOpenGraphObject) value;
            JSONObject result = new JSONObject();
            Set<String> keys = openGraphObject.keySet();
            for (String key : keys) {
                Object valueForKey = openGraphObject.get(key);
                result.put(key, toJsonValue(valueForKey, serializer));
            }
            return result;
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            List<Object> list = (List) value;
            for (Object listValue : list) {
                array.put(toJsonValue(listValue, serializer));
            }

            return array;
        } else {
            throw new IllegalArgumentException("Invalid object found for JSON serialization: " + value.toString());
        }
    }

    // Namespaces names are optionally separated by a : from the action/key name
    public static Pair<String, String> splitNamespace(String raw) {
        String namespace;
        String name;

        // Splits at the first colon only, and only when something follows it. Examples: "og:title"
        // gives ("og","title"); "a:b:c" gives ("a","b:c"); ":x" gives ("","x"); "og:" and "title"
        // give a null namespace with the whole string as the name.
        int colon = raw.indexOf(':');

        if (colon != -1 && raw.length() > colon + 1) {
            namespace = raw.substring(0, colon);
            name = raw.substring(colon + 1);
        } else {
            namespace = null;
            name = raw;
        }

        return new Pair<String, String>(namespace, name);
    }

    /**
     * Copies the array element by element into a new array. Nested arrays and objects are
     * converted recursively with the same flag; other values are copied as they are.
     */
    public static JSONArray convertJsonArray(JSONArray jsonArray, boolean convertToOGStyle) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);

            if (value instanceof JSONArray) {
                value = convertJsonArray((JSONArray) value, convertToOGStyle);
            } else if (value instanceof JSONObject) {
                value = convertJsonObject((JSONObject) value, convertToOGStyle);
            }

            array.put(value);
        }

        return array;
    }

    /**
     * Converts a JSONObject into either facebook style or open graph style by
     * removing or adding appropriate namespaces
     *
     * @param jsonObject
     * @param convertToOGStyle
     */
    public static JSONObject convertJsonObject(JSONObject jsonObject, boolean convertToOGStyle) {
        if (jsonObject == null) {
            return null;
        }

        JSONObject newJsonObject = null;
        try {
            newJsonObject = new JSONObject();
            JSONObject dataBuffer = new JSONObject();

            // Every value is converted before its key is sorted into place. Nested objects and
            // arrays are always converted in Open Graph style.
            JSONArray names = jsonObject.names();
            for (int j = 0; j < names.length(); j++) {
                String key = names.getString(j);
                Object valueObject = jsonObject.get(key);

                Object newValueObject = null;
                if (valueObject instanceof JSONObject) {
                    newValueObject = convertJsonObject((JSONObject) valueObject, true);
                } else if (valueObject instanceof JSONArray) {
                    newValueObject = convertJsonArray((JSONArray) valueObject, true);
                } else {
                    newValueObject = valueObject;
                }

                Pair<String, String> fieldNameAndNamespace = splitNamespace(key);
                String namespace = fieldNameAndNamespace.first;
                String fieldName = fieldNameAndNamespace.second;

                // Open Graph style keeps "fbsdk:" keys whole, strips "og:" and un-namespaced keys
                // to the bare field name, and moves every other namespace into a "data" object.
                // Example: {"og:title":"T","myapp:score":5,"fbsdk:create_object":true} becomes
                // {"title":"T","fbsdk:create_object":true,"data":{"score":5}}.
                if (convertToOGStyle) {
                    if (namespace != null && namespace.equals("fbsdk")) {
                        newJsonObject.put(key, newValueObject);
                    } else if (namespace == null || namespace.equals("og")) {
                        newJsonObject.put(fieldName, newValueObject);
                    } else {
                        dataBuffer.put(fieldName, newValueObject);
                    }
                } else {
                    // Facebook style keeps "fb:" keys whole and strips every other namespace.
                    // Example: {"og:title":"T","fb:app_id":"1"} becomes
                    // {"title":"T","fb:app_id":"1"}. If two keys strip to the same field name, the
                    // one processed later overwrites the earlier one.
                    if (namespace != null && namespace.equals("fb")) {
                        newJsonObject.put(key, newValueObject);
                    } else {
                        newJsonObject.put(fieldName, newValueObject);
                    }
                }
            }

            // "data" is added only when at least one key from another namespace was moved into it,
            // and that can only happen in Open Graph style.
            if (dataBuffer.length() > 0) {
                newJsonObject.put("data", dataBuffer);
            }
        } catch (JSONException je) {
            throw new FacebookException("Failed to create json object from share content");
        }

        return newJsonObject;
    }

    /**
     * Measures the view with specs built from each size and mode, then lays it out at the origin
     * using its measured size, which is useful for views that are never attached to a window.
     */
    public static void measureAndLayout(View v, int width, int height, int widthMode, int heightMode) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Null-safe equality: two nulls are equal, and a null compared with a non-null value is not.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The bubble is inflated without a parent and measured with UNSPECIFIED specs, so it takes the
     * natural size of the added view. The arrow is then centred. Example: a measured width of 200
     * and an arrow width of 20 put the arrow at 90. A width of 0 leaves the arrow position
     * unchanged.
     */
    public static BubbleLayout createInfoWindowBubble(Context context, View view) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_info_window_bubble, null);
        bubbleLayout.addView(view);
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(measureSpec, measureSpec);
        int measuredWidth = bubbleLayout.getMeasuredWidth();
        if (measuredWidth > 0) {
            // centers the arrow
            bubbleLayout.setArrowPosition((measuredWidth - bubbleLayout.getArrowWidth()) / 2.0f);
        }
        return bubbleLayout;
    }

    /**
     * Demands strictly increasing levels, so equal neighbours are rejected. Example: 1, 1, 3 fails
     * the first check and 1, 3, 3 fails the second.
     */
    public static void validateZoomLevels(float minZoom, float mediumZoom, float maxZoom) {
        if (minZoom >= mediumZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        } else if (mediumZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Looks up a child of the toolbar by id and recolours it only if it is a TextView; otherwise
     * nothing happens.
     */
    public static void setToolbarTitleColor(Toolbar toolbar, int toolbarId, int color) {
        View v = toolbar.findViewById(toolbarId);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }

    /**
     * Shows the count as text; counts of zero or below make the view INVISIBLE, which keeps its
     * layout space.
     */
    public static void setBadgeCount(TextView tv, int count) {
        setCountText(tv, count);
    }

    /**
     * Works on the compound drawables in left, top, right, bottom order, skipping empty slots. The
     * tint mode is applied when mode is non-null. color is resolved as a colour resource id
     * through AppCompatResources and is applied only when it is non-zero. The drawables are then
     * set back with their intrinsic bounds so the new tint shows.
     */
    public static void setButtonDrawableTint(Button tv, int color, PorterDuff.Mode mode) {
        Context context = tv.getContext();
        Drawable[] drawables = tv.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                Drawable compat = drawables[i];
                if (compat != null) {
                    if (mode != null) {
                        compat.setTintMode(mode);
                    }
                    if (color != 0) {
                        compat.setTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, color));
                    }
                }

                drawables[i] = compat;
            }
        }

        tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * A RadioButton is a Button, so this tints its compound drawables through
     * setButtonDrawableTint with the same colour resource and mode rules.
     */
    public static void setRadioButtonTint(int color, PorterDuff.Mode mode, RadioButton radioButton) {
        setButtonDrawableTint(radioButton, color, mode);
    }

    /**
     * The number is always written, even "0" or a negative value, while the view is visible only
     * for counts above zero. A null view is ignored.
     */
    public static void setCountText(TextView textView, int count) {
        String textValue;
        if (textView != null) {
            textValue = String.format("%s", count);
            textView.setText(textValue);
            textView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Appends the filter after the existing ones instead of replacing them; the TextView applies
     * filters in array order, so the new filter sees the output of the earlier ones.
     */
    public static void addInputFilter(TextView editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

    /**
     * The button is enabled only when every given field holds non-blank text; the loop stops at
     * the first blank field, and an empty argument list leaves the button enabled.
     */
    public static void updateButtonState(Button mNextBtn, EditText... editTexts) {
        boolean enabled = true;
        for (EditText editText : editTexts) {
            if (isNullOrBlank(editText.getText().toString())) {
                enabled = false;
                break;
            }
        }

        mNextBtn.setEnabled(enabled);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Throws when the calling thread's looper is not the handler's looper. The StringBuilder
     * capacity is the fixed text length plus both thread names: "Must be called on " has 18
     * characters, " thread, but got " has 17 and "." has 1, which gives 36. A thread with no
     * looper is reported as "null current looper".
     */
    public static void checkLooper(Handler mHandler) {
        Looper looper = Looper.myLooper();
        String currentThread;
        String expectedThread;

        if (looper != mHandler.getLooper()) {
            currentThread = looper != null ? looper.getThread().getName() : "null current looper";
            expectedThread = mHandler.getLooper().getThread().getName();
            throw new IllegalStateException(new StringBuilder(36
                    + String.valueOf(expectedThread).length()
                    + String.valueOf(currentThread).length())
                    .append("Must be called on ")
                    .append(expectedThread)
                    .append(" thread, but got ")
                    .append(currentThread)
                    .append(".").toString());
        }
    }

    /**
     * Compares the calling thread's looper with the main looper, so it throws only on the main
     * thread; a background thread without a looper passes.
     */
    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
    }

    /**
     * Returns its argument unchanged so the check can be used inline; the annotation lets the
     * nullness checker treat the argument as non-null afterwards.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }

        return reference;
    }

    /**
     * Throws with the caller's message on any thread whose looper is not the main looper,
     * including threads that have no looper.
     */
    public static void checkIsOnMainThread(String errorMessage) {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Rejects null and "" only; a string of spaces passes, since TextUtils.isEmpty does not trim.
     */
    public static String checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return str;
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static String checkNotEmptyWithMessage(String str, Object errorMessage) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return str;
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static ApiException toApiException(Status status) {
        // a status with a pending intent can be resolved
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    /**
     * Builds the snackbar on parentView and forces the action text to white by reaching into its
     * first child layout. The action button is added only when btnText is non-null, with the click
     * wrapped in a RunnableClickListener. The background colour is applied after show, and only
     * when backColor is non-null. The snackbar is returned so the caller can dismiss it.
     */
    public static Snackbar showSnackbar(
            View parentView,
            String text, String btnText,
            final Runnable btnAction,
            Integer duration,
            Integer backColor) {

        Snackbar snackbar = Snackbar.make(parentView, text, duration);

        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);

        if (btnText != null) {
            RunnableClickListener clickListener = new RunnableClickListener(btnAction);
            snackbar.setAction(btnText, clickListener);
        }

        snackbar.show();

        if (backColor != null) {
            snackbar.getView().setBackgroundColor(backColor);
        }

        return snackbar;
    }

    /**
     * Scales by 10 to the power pointPosition, rounds half up with Math.round, and scales back.
     * Example: roundTo(3.14159, 2) computes 314.159, rounds it to 314 and returns 3.14. Above 18
     * places the power goes beyond the long range, and the cast clamps it to Long.MAX_VALUE.
     */
    public static double roundTo(double decimal, int pointPosition) {
        if (pointPosition < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, pointPosition);
        decimal = decimal * factor;
        long tmp = Math.round(decimal);
        return (double) tmp / factor;
    }

    // Merges two strings character by character; the first one may be one character longer.
    public static String interleave(String first, String second) {
        // Example: "abc" and "de" give "adbec", and "ab" and "cd" give "acbd"; a length difference
        // outside 0 to 1 throws.
        int lengthDiff = first.length() - second.length();
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Prefixes the tag with "TransportRuntime.", for example "Uploader" becomes
     * "TransportRuntime.Uploader".
     */
    public static String getTransportTag(String tag) {
        return "TransportRuntime." + tag;
    }

    // Builds the tag and formats the message without writing them anywhere.
    public static void logDebug(String tag, String format, Object arg) {
        getTransportTag(tag);
        String.format(format, arg);
    }

    /**
     * Delegates to the datatransport Retries helper, which calls function at most maxAttempts
     * times and uses retryStrategy to decide the input for the next attempt.
     */
    public static <TInput, TResult, TException extends Throwable> TResult retry(int maxAttempts, TInput input,
            Function<TInput, TResult, TException> function,
            RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        return Retries.retry(maxAttempts, input, function, retryStrategy);
    }

    /**
     * Returns "" for a null or empty file name. Otherwise the URL is base URL, current team id,
     * prefix and file name joined as "%s/%s/%s%s". Example: team 7, prefix "thumb_" and "a.jpg"
     * give "<base>/7/thumb_a.jpg". The team id is read when the method is called, and it is 0 when
     * none is stored.
     */
    public static String buildTeamFileUrlWithPrefix(String fileName, String filePrefix) {
        String fileUrl = "";
        if (!TextUtils.isEmpty(fileName)) {
            fileUrl = String.format("%s/%s/%s%s", AppPreferences.getBaseUrl(),
                    Integer.valueOf(AppPreferences.getCurrentTeamId()), filePrefix, fileName);
        }

        return fileUrl;
    }

    public static String buildTeamImageUrl(String fileName) {
        return buildTeamImageUrlWithPrefix(fileName, "");
    }

    /**
     * Builds the same path shape as buildTeamFileUrlWithPrefix from the same preferences, so image
     * and file URLs for one name differ only in prefix.
     */
    public static String buildTeamImageUrlWithPrefix(String fileName, String filePrefix) {
        String imgUrl = "";
        if (!TextUtils.isEmpty(fileName)) {
            imgUrl = String.format("%s/%s/%s%s", AppPreferences.getBaseUrl(),
                    Integer.valueOf(AppPreferences.getCurrentTeamId()), filePrefix, fileName);
        }

        return imgUrl;
    }

    /**
     * Thumbnail variant: "a.jpg" for team 7 becomes "<base>/7/thumb_a.jpg".
     */
    public static String buildTeamThumbUrl(String fileName) {
        return buildTeamImageUrlWithPrefix(fileName, "thumb_");
    }

    public static String buildUserThumbUrl(Long userid,
                                           String fileName) {
        return buildUserImageUrlWithPrefix(userid, fileName, "thumb_");
    }

    public static String buildUserImageUrl(Long userid,
                                           String fileName) {
        return buildUserImageUrlWithPrefix(userid, fileName, "");
    }

    /**
     * Returns "" for a null or empty file name; otherwise the format is
     * "<base>/user/<id>/<prefix><name>". Example: user 42 with "thumb_" and "a.jpg" gives
     * "<base>/user/42/thumb_a.jpg". A null userid is formatted as "null".
     */
    public static String buildUserImageUrlWithPrefix(Long userid,
                                                     String fileName, String filePrefix) {
        String imgUrl = "";
        if (!TextUtils.isEmpty(fileName)) {
            imgUrl = String.format("%s/user/%s/%s%s", AppPreferences.getBaseUrl(), userid, filePrefix, fileName);
        }


        return imgUrl;
    }

    /**
     * Writes a zero marker byte, then the payload length as three big-endian bytes, then the JSON
     * bytes in the platform default charset. Example: a 300-byte payload gives the header 0, 1,
     * 44. Only the low 24 bits of the length are written, so the header can describe at most
     * 16777215 bytes.
     */
    public static void writeJsonWithLength(OutputStream os, JSONObject jsonObject) throws IOException {
        byte[] contents = jsonObject.toString().getBytes();

        // header marker, followed by the 3-byte length
        os.write(0);
        os.write((contents.length >> 16 & 0xFF));
        os.write((contents.length >> 8 & 0xFF));
        os.write((contents.length >> 0 & 0xFF));
        os.write(contents);
    }

    /**
     * Reads the framing written by writeJsonWithLength. It returns null if the first byte is not
     * 0, if the stream ends inside the 3-byte length or the payload, or if the payload is valid
     * JSON but not an object. Malformed JSON becomes an IOException instead.
     */
    public static JSONObject readJsonWithHeader(InputStream is) throws IOException {
        int headerSize = 0;

        if (is.read() != 0) {
            return null;
        }

        for (int i = 0; i < 3; i++) {
            int value = is.read();
            if (value == -1) {
                Logger.log(LoggingBehavior.CACHE, 3, "j", "readHeader: stream.read returned -1 while reading header size");
                return null;
            }

            // Rebuilds the big-endian length one byte at a time. Example: bytes 0, 1, 44 give 0,
            // then 1, then 256 + 44 = 300.
            headerSize <<= 8;
            headerSize += (value & 0xFF);
        }

        byte[] headerBytes = new byte[headerSize];
        int readSoFar = 0;
        // A single read may return fewer bytes than asked for, so the loop keeps reading into the
        // rest of the buffer until the full payload length has arrived.
        while (readSoFar < headerSize) {
            int thisPass = is.read(headerBytes, readSoFar, headerSize - readSoFar);
            if (thisPass < 1) {
                Logger.log(LoggingBehavior.CACHE, 3, "j", "readHeader: stream.read stopped at " + readSoFar + " when expected " + headerSize);
                return null;
            }

            readSoFar += thisPass;
        }

        // Decodes with the platform default charset, which matches the getBytes call in
        // writeJsonWithLength when both run on the same platform.
        String headerString = new String(headerBytes);
        JSONTokener tokener = new JSONTokener(headerString);
        Object parsed = null;
        try {
            parsed = tokener.nextValue();
        } catch (JSONException je) {
            throw new IOException(je.getMessage());
        }

        if (!(parsed instanceof JSONObject)) {
            Logger.log(LoggingBehavior.CACHE, 3, "j", "readHeader: expected JSONObject, got " + parsed.getClass().getCanonicalName());
            return null;
        }

        return (JSONObject) parsed;
    }
}
