package com.application.hunting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BatteryManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.application.hunting.network.EasyhuntApi;
import com.application.hunting.network.SupportApi;
import com.application.hunting.network.TranslationApi;
import com.application.hunting.network.error.EHAPIErrorType;
import com.application.hunting.timers.SendPositionToServerService;
import com.facebook.FacebookSdk;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import api.callback.ApiErrorHandler;
import api.callback.ApiRequests;
import api.callback.AuthHeaderInterceptor;
import api.callback.BearerAuthHeaderInterceptor;
import api.callback.LastModifiedInterceptor;
import api.callback.NoOpInterceptor;
import api.callback.SupportApiHolder;
import api.callback.TranslationApiHolder;
import api.callback.TranslationsFetchCallback;
import app.core.AppPreferences;
import app.di.AppComponent;
import app.events.translation.RetryTranslationEvent;
import app.hunting.ui.support.NotificationHelper;
import app.image.util.BatteryDrainStats;
import app.image.util.LanguageUtils;
import app.listeners.ForegroundTracker;
import app.tracking.timer.AlarmTaskMarker;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import de.greenrobot.event.EventBus;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The Application: sets up preferences, the event bus, the three REST clients and the translation
 * download. Callers read the same objects under several static names.
 */
public class EasyhuntApp extends Application {

    public static EasyhuntApp instance;
    public static Application application;
    public static Context appContext;
    public static Context context;
    public static Context appCtx;
    public static Context y;
    public static Resources resources;

    public static EventBus eventBus;
    public static EventBus bus;
    public static EventBus z;
    public static EventBus eventManager;

    public static ApiRequests apiRequests;
    public static ApiRequests api;
    public static ApiRequests apiClient;
    public static ApiRequests requestHelper;
    public static SupportApiHolder supportApi;
    public static TranslationApiHolder translationApi;

    public static int buildMode = 0;
    public static int appMode = 0;
    public static int positionsInterval = 15000;
    public static int refreshInterval = 15000;
    public static int transmissionInterval = 30000;
    public static long missingProfileImageInterval = 7 * 24 * 60 * 60 * 1000L;
    public static int dogTrackHours = 48;
    public static int intervalHours = 12;
    public static int userTrackMinutes = 900;

    public TranslationManager translationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = context = appCtx = y = getApplicationContext();
        resources = getResources();

        AppPreferences.init();
        // The battery info of the app settings: drain since the first reading the app hears, kept up to date.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                BatteryDrainStats stats = AppPreferences.getBatteryStateDetails();
                if (stats == null) {
                    stats = new BatteryDrainStats(charging, level);
                }
                stats.batteryLevel = level;
                stats.charging = charging;
                AppPreferences.putObject(stats, "batteryStateDetailsPref");
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        eventBus = bus = z = eventManager = new EventBus();
        eventBus.register(this);

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.interceptors().add(new LastModifiedInterceptor());
        RestAdapter easyhuntAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.easyhunt_base_url))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new AuthHeaderInterceptor())
                .setErrorHandler(new ApiErrorHandler())
                .build();
        apiRequests = api = apiClient = requestHelper =
                new ApiRequests(easyhuntAdapter.create(EasyhuntApi.class), eventBus);

        RestAdapter translationAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.translation_base_url))
                .setRequestInterceptor(new NoOpInterceptor())
                .build();
        translationApi = new TranslationApiHolder(translationAdapter.create(TranslationApi.class));

        RestAdapter supportAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.support_base_url))
                .setRequestInterceptor(new BearerAuthHeaderInterceptor())
                .setErrorHandler(new ApiErrorHandler())
                .build();
        supportApi = new SupportApiHolder(supportAdapter.create(SupportApi.class));

        AppUtils.sharedInstance = null;
        getAppComponent();

        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // a singleton was already set in this process
        }
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // WorkManager was already initialized in this process
        }
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));

        registerActivityLifecycleCallbacks(new ForegroundTracker());
        NotificationHelper.createDefaultChannel();

        translationManager = TranslationManager.getInstance();
        fetchTranslations();
    }

    /**
     * Downloads the UI translations; TranslationsFetchCallback stores them and turns the
     * translation manager on for the current language.
     */
    public void fetchTranslations() {
        String language = LanguageUtils.getCurrentLanguage();
        translationApi.api.fetchTranslations(new TranslationsFetchCallback(translationApi,
                new TranslationsFetchListener(this, language)));
    }

    public void onEvent(RetryTranslationEvent event) {
        fetchTranslations();
    }

    /**
     * Posted by ShutOffBroadcastReceiver the chosen number of hours after the app went to the
     * background: tracking stops and the session ends.
     */
    public void onEventMainThread(AlarmTaskMarker event) {
        SendPositionToServerService.disableTracking();
        if (AppPreferences.isLoggedIn()) {
            logout(true, EHAPIErrorType.AUTOMATIC_LOGOUT);
        }
    }

    public void logout(boolean invokeSvcRequest, EHAPIErrorType errorType) {
        apiRequests.logout(invokeSvcRequest, errorType);
    }

    public static AppComponent getAppComponent() {
        return (AppComponent) AppUtils.getInstance();
    }

    public static AppComponent getComponent() {
        return getAppComponent();
    }

    public static AppComponent appComponent() {
        return getAppComponent();
    }

    public static AppComponent d() {
        return getAppComponent();
    }

    public static AppComponent di() {
        return getAppComponent();
    }

    public static EasyhuntApp getInstance() {
        return instance;
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /**
     * True only on the first call after installation.
     */
    public static boolean isFirstRun() {
        boolean firstRun = AppPreferences.prefs.getBoolean("firstRunPref", true);
        if (firstRun) {
            AppPreferences.prefs.edit().putBoolean("firstRunPref", false).apply();
        }
        return firstRun;
    }

    /**
     * The listener TranslationDbHelper receives after the translations are stored.
     */
    public static class TranslationUpdateCallback implements TranslationApiHolder.UpdateCallback {
        public final EasyhuntApp app;
        public final String language;

        public TranslationUpdateCallback(EasyhuntApp app, String language) {
            this.app = app;
            this.language = language;
        }
    }

    /**
     * The same listener as seen by TranslationsFetchCallback, which names the app outer1.
     */
    public static class TranslationsFetchListener extends TranslationUpdateCallback
            implements TranslationApiHolder.TranslationCallback {
        public final EasyhuntApp outer1;

        public TranslationsFetchListener(EasyhuntApp app, String language) {
            super(app, language);
            outer1 = app;
        }
    }
}
