package com.application.hunting.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import app.core.SecurePreferences;
import app.hunting.map.HuntingMapFragment;
import app.map.layer.MarkerLayer;
import app.map2.MapConstants;
import app.tracking.timer.AlarmScheduler;
import app.map.marker2.InfoWindowData;
import app.map.marker2.InfoWindowLayer;
import app.utils.AppUtils;
import com.application.hunting.timers.SimpleTimer;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import hotchemi.android.rate.AppRate;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.joda.time.DateTimeUtils;
import standin.Store;

/**
 * The phone's part, played under Robolectric: launches the manifest's launcher activity, follows the activities (and,
 * when asked, the services) the app starts, and takes commands (tap, press, type, ime, pull, back, wait, show, shot, scroll,
 * allow, deny, pick, facebook, marker, drag, gps, home, open, swipe, push, token, network, battery, restart) as a user's finger and
 * eyes, the phone's clock, GPS, home key and recent apps, Firebase and other apps would.
 * Must run inside a Robolectric environment (see {@link AppHostSession}).
 */
public class AppHost {
    private static final Pattern NTH = Pattern.compile("(.+)#(\\d+)");
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final PrintStream out;
    private final boolean runsServices;
    private ShadowActivity.PermissionsRequest answered;
    private int startId;
    private int servicesSeen;
    private boolean away;
    private boolean offline;
    /** How far the phone's wall clock is ahead of the JVM's: the time that passed by `wait` (kept across restarts). */
    private static long wallClock;
    /** The wall-clock alarms the app set, with how far the phone's wall clock was ahead when they were set. */
    private final Map<ShadowAlarmManager.ScheduledAlarm, Long> alarmsSet = new java.util.IdentityHashMap<>();
    /** The jobs WorkManager gave the phone's JobScheduler, with the phone's uptime when they were set. */
    private final Map<android.app.job.JobInfo, Long> jobsSet = new java.util.IdentityHashMap<>();
    /** The activities started for a result, with the intent their caller started them by. */
    private final Map<Activity, Intent> forResult = new java.util.IdentityHashMap<>();

    public AppHost(PrintStream out) {
        this(out, false);
    }

    /** runsServices: the services the app starts run, as the phone runs them (tests that run their own leave it off). */
    public AppHost(PrintStream out, boolean runsServices) {
        this.out = out;
        this.runsServices = runsServices;
        // the phone runs with animations off, as test phones do: a frame asked for moves Robolectric's clock on at
        // once, so the 7 s of a button's ripple would otherwise pass in a tap and notices expire unseen
        android.animation.ValueAnimator.setDurationScale(0f);
        // the phone's clock shows the time of day (Robolectric's starts at the epoch); a new phone's (each test's) has
        // had no time passed by `wait`, nor has its stand-in's
        wallClock = 0;
        DateTimeUtils.setCurrentMillisOffset(0);
        Store.clockOffset = 0;
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    public Activity launch() throws ClassNotFoundException, IOException {
        Application app = RuntimeEnvironment.getApplication();
        installCamera(app.getPackageManager());
        // installed, the app holds the permissions a phone grants at install (Facebook's login checks INTERNET)
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        phoneState();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        start(new Intent(main).setClassName(app, info.activityInfo.name));
        settle();
        return current();
    }

    /** A phone has a camera app that answers a request to take a picture. */
    private static void installCamera(PackageManager packages) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (packages.resolveActivity(capture, 0) == null) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(packages).addResolveInfoForIntent(capture, camera);
        }
    }

    /**
     * The app's component, encrypted store, rate prompt and refresh timers are process-wide statics, which a new process
     * of the app starts without (its timers stopped); so is WorkManager, which the library's initializer sets up again
     * over the app's stored works.
     */
    public static void newProcess() throws ReflectiveOperationException {
        AppUtils.sharedInstance = null;
        for (SimpleTimer timer : new SimpleTimer[]{AlarmScheduler.mapObjectsTimer, AlarmScheduler.eTracksTimer,
                AlarmScheduler.dogsTimer, AlarmScheduler.usersTimer}) {
            timer.stop();
        }
        MapConstants.lastLocationHolder.lastLocation = null;
        SecurePreferences.instance.preferences = null;
        Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
        Field work = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        work.setAccessible(true);
        work.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
    }

    /** Ends the app's activities, services and process state and starts the launcher again over its stored data. */
    public Activity restart() throws Exception {
        settle();
        close();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        newProcess();
        away = false;
        Application app = RuntimeEnvironment.getApplication();
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        // the app's own (its onCreate registers them again); the platform's and libraries' stay
        ((List<?>) callbacks.get(app)).removeIf(c -> !c.getClass().getName().matches("(android|androidx|org\\.robolectric|com\\.google)\\..*"));
        app.onCreate();
        return launch();
    }

    public void run(BufferedReader in) throws Exception {
        boolean launched = false;
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            // tap and type take the rest of the line as it stands
            line = line.replaceFirst("^\\s+", "");
            String[] words = line.split("\\s", 2);
            if (words[0].equals("type") && words.length > 1) {
                String[] rest = words[1].split("\\s", 2);
                words = new String[]{"type", rest[0], rest.length > 1 ? rest[1] : ""};
            } else if (!Arrays.asList("tap", "press", "marker", "wait", "push", "ime").contains(words[0])) {
                words = trimmed.split("\\s+");
            }
            try {
                // the phone can be taken off its network before the app first starts
                if (!launched && !words[0].equals("network")) {
                    launch();
                    launched = true;
                }
                command(words);
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
    }

    public void command(String... words) throws IOException {
        switch (words[0]) {
            case "tap":
            case "press":
                tap(String.join(" ", Arrays.copyOfRange(words, 1, words.length)), words[0].equals("press"));
                break;
            case "type":
                View field = find(words[1]);
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("no field " + words[1]);
                }
                type((EditText) field, words.length > 2 ? words[2] : "");
                break;
            case "ime":
                View edited = find(words[1]);
                if (!(edited instanceof EditText)) {
                    throw new IllegalArgumentException("no field " + words[1]);
                }
                // the keyboard's action key sends the action the field asks for, as the field tells the keyboard
                android.view.inputmethod.EditorInfo editor = new android.view.inputmethod.EditorInfo();
                edited.onCreateInputConnection(editor);
                ((EditText) edited).onEditorAction(editor.actionId != 0 ? editor.actionId
                        : editor.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            case "pull":
                pull(words.length > 1 ? words[1] : null);
                break;
            case "back":
                back();
                break;
            case "wait":
                if (words.length == 2 && words[1].matches("\\d+(\\.\\d+)?")) {
                    passTime((long) (Double.parseDouble(words[1]) * 1000));
                    break;
                }
                String awaited = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
                for (int i = 0; words.length > 1 && i < 40 && find(awaited) == null; i++) {
                    sleep(250);
                    settle();
                }
                break;
            case "show":
                show();
                break;
            case "shot":
                shot(words[1]);
                break;
            case "scroll":
                scroll(words.length > 1 && !words[1].equals("up") ? words[1] : null, words[words.length - 1].equals("up"));
                break;
            case "allow":
            case "deny":
                answerPermissions(words[0].equals("allow"));
                break;
            case "pick":
                pick(words.length > 1 ? new File(words[1]) : null);
                break;
            case "facebook":
                facebook(words[1]);
                break;
            case "marker":
                if (!tapBubble(words[1])) {
                    tapMarker(words[1]);
                }
                break;
            case "drag":
                drag(words.length > 3 ? words[1] : null, Float.parseFloat(words[words.length - 2]), Float.parseFloat(words[words.length - 1]));
                break;
            case "gps":
                gps(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                break;
            case "home":
                home();
                break;
            case "open":
                open();
                break;
            case "swipe":
                swipeAway();
                break;
            case "push":
                push(String.join(" ", Arrays.copyOfRange(words, 1, words.length)), null);
                break;
            case "token":
                push(null, words[1]);
                break;
            case "network":
                network(words[1].equals("on"));
                break;
            case "battery":
                battery(Integer.parseInt(words[1]), words.length > 2 && words[2].equals("charging"));
                break;
            case "restart":
                try {
                    restart();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
        settle();
    }

    /**
     * Lets the phone's clock run on: what the app posted for later runs, and alarms that fall due go off. Between
     * them nothing happens on the phone, so its clock jumps from one due thing to the next; the wall clock moves on
     * with it (the phone's, Joda's and the stand-in server's; the JVM's own, which the app reads for the alarms it
     * sets, can't be moved: an alarm on the wall clock falls due once its time from when it was set has passed).
     */
    private void passTime(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        long frames = SystemClock.uptimeMillis() + 2000;
        while (SystemClock.uptimeMillis() < end) {
            // while something moves on the screen, time passes frame by frame, each drawn as the display would
            // (after two seconds, in steps of half a second at least: what still moves then loops)
            long now = SystemClock.uptimeMillis();
            boolean drawn = draw();
            long next = drawn && now < frames ? now + 17 : Math.max(nextDue(end), now + (drawn ? 500 : 1));
            long step = Math.min(next, end) - now;
            wallClock += step;
            DateTimeUtils.setCurrentMillisOffset(wallClock);
            Store.clockOffset = wallClock;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            boolean busy = fireAlarms() | runJobs();
            busy |= followActivities() | followServices();
            if (busy || backgroundBusy()) {
                settle(3);
            }
        }
    }

    /** Draws the windows that changed since they were last drawn (views move on as they draw); true if any had. */
    private boolean draw() {
        boolean drawn = false;
        for (View root : roots()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                frameTime(root);
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                drawn = true;
            }
        }
        return drawn;
    }

    /** A frame is drawn at its time, as the display does: the animations a view runs while it draws move on with it. */
    private static void frameTime(View root) {
        try {
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attached = info.get(root);
            if (attached != null) {
                Field time = attached.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(attached, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's uptime when the next thing falls due: a task the app posted, an alarm or a job; at most end. */
    private long nextDue(long end) {
        long now = SystemClock.uptimeMillis();
        long next = end;
        Duration task = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        if (!task.isZero()) {
            next = Math.min(next, task.toMillis());
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            next = Math.min(next, now + Math.max(0, dueIn(alarm)));
        }
        for (android.app.job.JobInfo job : jobs().getAllPendingJobs()) {
            next = Math.min(next, now + Math.max(0, dueIn(job)));
        }
        return next;
    }

    /** Milliseconds of phone time until the alarm falls due (a wall-clock alarm: counted from when it was set). */
    private long dueIn(ShadowAlarmManager.ScheduledAlarm alarm) {
        if (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP) {
            Long setAt = alarmsSet.computeIfAbsent(alarm, a -> wallClock);
            return alarm.triggerAtTime + setAt - (System.currentTimeMillis() + wallClock);
        }
        return alarm.triggerAtTime - SystemClock.elapsedRealtime();
    }

    /** Milliseconds of phone time until the job's least delay from when it was set has passed. */
    private long dueIn(android.app.job.JobInfo job) {
        return jobsSet.computeIfAbsent(job, j -> SystemClock.uptimeMillis()) + job.getMinLatencyMillis() - SystemClock.uptimeMillis();
    }

    private static android.app.job.JobScheduler jobs() {
        return (android.app.job.JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Runs the jobs whose time came: the phone's JobScheduler hands each to WorkManager, which runs its work. */
    private boolean runJobs() {
        boolean ran = false;
        for (android.app.job.JobInfo job : jobs().getAllPendingJobs()) {
            if (dueIn(job) <= 0) {
                jobs().cancel(job.getId());
                jobsSet.remove(job);
                androidx.work.impl.WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                        .startWork(job.getExtras().getString("EXTRA_WORK_SPEC_ID"));
                ran = true;
            }
        }
        return ran;
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    private boolean fireAlarms() {
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            if (dueIn(alarm) <= 0) {
                alarmsSet.remove(alarm);
                shadowOf(alarms()).fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }

    /** Runs the services the app started and ends those it stopped or that stopped themselves. */
    private boolean followServices() {
        if (!runsServices) {
            return false;
        }
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (; servicesSeen < started.size(); servicesSeen++) {
            Intent intent = started.get(servicesSeen);
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, service);
                }
                if (!shadowOf(service.get()).isStoppedBySelf()) {
                    service.withIntent(intent).startCommand(0, ++startId);
                }
            } catch (ClassNotFoundException | ClassCastException e) {
                out.println("service: " + intent);
            }
            changed = true;
        }
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = stopped.getComponent() == null ? null : services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                changed = true;
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
                changed = true;
            }
        }
        return changed;
    }

    /** Answers the permission prompt the current screen opened, as the user would. */
    private void answerPermissions(boolean allow) {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("no permission prompt is open");
        }
        answered = request;
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    /**
     * Answers the app's open request to another app (gallery, camera), as that app would: the camera writes the
     * picture to the place the app named, the gallery hands back the file; without a file the user backs out.
     */
    private void pick(File picture) throws IOException {
        Activity activity = current();
        ShadowActivity.IntentForResult request = null;
        ShadowActivity.IntentForResult next;
        while (activity != null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            request = otherApp(next.intent) ? next : request;
        }
        if (request == null) {
            throw new IllegalStateException("no request to another app is open");
        }
        Intent asked = request.intent;
        Intent wanted = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
        Intent data = null;
        if (picture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(wanted.getAction())) {
            Uri output = wanted.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream stream = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), stream);
            }
        } else if (picture != null) {
            data = new Intent().setData(Uri.fromFile(picture.getAbsoluteFile()));
        }
        shadowOf(activity).receiveResult(asked, picture != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * Answers the open request to Facebook's app (the SDK's login) as that app does once its user signed in: it hands
     * back the access token with a signed request naming the user (the one Facebook user signed in on the phone), which
     * the SDK's login handler reads beside it (`access_token`, `signed_request`).
     */
    private void facebook(String token) {
        Activity activity = current();
        ShadowActivity.IntentForResult request = otherAppRequest(activity);
        if (request == null || request.intent.getComponent() == null
                || !request.intent.getComponent().getPackageName().equals("com.facebook.katana")) {
            throw new IllegalStateException("no request to Facebook's app is open");
        }
        shadowOf(activity).getNextStartedActivityForResult();
        String user = android.util.Base64.encodeToString("{\"user_id\":\"1\"}".getBytes(), android.util.Base64.NO_WRAP);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", token).putExtra("signed_request", "unsigned." + user));
    }

    /** The activity's open request to another app, if it has one (the next it started for a result). */
    private static ShadowActivity.IntentForResult otherAppRequest(Activity activity) {
        ShadowActivity.IntentForResult asked = activity == null ? null : shadowOf(activity).peekNextStartedActivityForResult();
        return asked != null && otherApp(asked.intent) ? asked : null;
    }

    /** An app's request to another app (the permission prompt is the phone's own, answered by allow and deny). */
    private static boolean otherApp(Intent intent) {
        return (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
    }

    /** The keyboard types into the field only what its input type takes (a number field's keys are digits). */
    private static void type(EditText field, String text) {
        CharSequence typed = text;
        if (field.getKeyListener() instanceof android.text.InputFilter) {
            CharSequence kept = ((android.text.InputFilter) field.getKeyListener()).filter(text, 0, text.length(), new android.text.SpannedString(""), 0, 0);
            typed = kept != null ? kept : text;
        }
        field.setText(typed);
    }

    /** A finger pulls the named list (or the first one on the screen) down from its top, as to refresh it. */
    private void pull(String name) {
        View view = name == null ? null : find(name);
        if (name != null && view == null) {
            throw new IllegalArgumentException("nothing to pull: " + name);
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; view == null && i >= 0; i--) {
            List<View> lists = new ArrayList<>();
            collect(roots.get(i), v -> v.getGlobalVisibleRect(new Rect()) && (v instanceof AbsListView || v instanceof androidx.recyclerview.widget.RecyclerView
                    || v.canScrollVertically(1) || v.canScrollVertically(-1)), lists);
            view = lists.isEmpty() ? null : lists.get(0);
        }
        Rect seen = new Rect();
        if (view == null || !view.getGlobalVisibleRect(seen)) {
            throw new IllegalArgumentException("nothing to pull");
        }
        slide(view.getRootView(), seen.exactCenterX(), seen.top + 10, 0, seen.height() / 2f);
        long rest = SystemClock.uptimeMillis() + 2000;
        while (SystemClock.uptimeMillis() < rest) {
            draw();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** Scrolls the named view, or the first one on the screen that can scroll that way, by most of its height. */
    private void scroll(String name, boolean up) {
        int direction = up ? -1 : 1;
        View view = name == null ? null : find(name);
        if (name != null && view == null) {
            throw new IllegalArgumentException("nothing to scroll: " + name);
        }
        while (view != null && !view.canScrollVertically(direction) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; view == null && i >= 0; i--) {
            List<View> scrolling = new ArrayList<>();
            collect(roots.get(i), v -> v.isShown() && v.canScrollVertically(direction), scrolling);
            view = scrolling.isEmpty() ? null : scrolling.get(0);
        }
        if (view == null || !view.canScrollVertically(direction)) {
            throw new IllegalArgumentException("nothing scrolls " + (up ? "up" : "down"));
        }
        int by = direction * view.getHeight() * 3 / 4;
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(by);
        } else {
            view.scrollBy(0, by);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }


    /** A marker the map draws on the screen: the map view, its name and where it is drawn in the map view. */
    private static final class Marker {
        final MapView view;
        final String name;
        final PointF at;
        final String layer;

        Marker(MapView view, String name, PointF at, String layer) {
            this.view = view;
            this.name = name;
            this.at = at;
            this.layer = layer;
        }
    }

    /** The map views on the screen whose map has its style, each with its map. */
    private Map<MapView, MapboxMap> maps() {
        Map<MapView, MapboxMap> maps = new LinkedHashMap<>();
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            collect(root, v -> v instanceof MapView, views);
        }
        for (View view : views) {
            MapboxMap[] map = new MapboxMap[1];
            ((MapView) view).getMapAsync(ready -> map[0] = ready);
            if (map[0] != null && map[0].getStyle() != null) {
                maps.put((MapView) view, map[0]);
            }
        }
        return maps;
    }

    /** Whether the layer is drawn at this zoom. */
    private static boolean drawn(Layer layer, double zoom) {
        return !"none".equals(layer.getVisibility().getValue()) && zoom >= layer.getMinZoom() && zoom < layer.getMaxZoom();
    }

    /** The point features of the map's shown symbol layers, at their places on the map view, named by their text or icon. */
    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (Map.Entry<MapView, MapboxMap> shown : maps().entrySet()) {
            MapView view = shown.getKey();
            MapboxMap map = shown.getValue();
            double zoom = map.getCameraPosition().zoom;
            for (Layer layer : map.getStyle().getLayers()) {
                if (!(layer instanceof SymbolLayer) || !drawn(layer, zoom)
                        || !(map.getStyle().getSource(((SymbolLayer) layer).getSourceId()) instanceof GeoJsonSource)) {
                    continue;
                }
                GeoJsonSource source = (GeoJsonSource) map.getStyle().getSource(((SymbolLayer) layer).getSourceId());
                for (Feature feature : source.querySourceFeatures(null)) {
                    if (!(feature.geometry() instanceof Point)) {
                        continue;
                    }
                    Point point = (Point) feature.geometry();
                    PointF at = map.getProjection().toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    String text = feature.hasNonNullValueForProperty("textField") ? feature.getStringProperty("textField") : "";
                    String name = !text.isEmpty() ? text : feature.hasNonNullValueForProperty("iconImage")
                            ? feature.getStringProperty("iconImage") : layer.getId();
                    if (at.x >= 0 && at.y >= 0 && at.x < view.getWidth() && at.y < view.getHeight()) {
                        markers.add(new Marker(view, name, at, layer.getId()));
                    }
                }
            }
        }
        return markers;
    }

    /**
     * What the maps draw besides markers, layer by layer from the bottom: each shown layer's lines (a ring when it
     * closes), areas and labels with their colour or text and point count, then the map's own polylines.
     */
    private List<String> drawings() {
        List<String> drawings = new ArrayList<>();
        for (MapboxMap map : maps().values()) {
            for (Layer layer : map.getStyle().getLayers()) {
                String source = layer instanceof LineLayer ? ((LineLayer) layer).getSourceId() : layer instanceof FillLayer
                        ? ((FillLayer) layer).getSourceId() : layer instanceof SymbolLayer ? ((SymbolLayer) layer).getSourceId() : null;
                if (!drawn(layer, map.getCameraPosition().zoom) || !(map.getStyle().getSource(source) instanceof GeoJsonSource)) {
                    continue;
                }
                List<String> drawn = new ArrayList<>();
                for (Feature feature : ((GeoJsonSource) map.getStyle().getSource(source)).querySourceFeatures(null)) {
                    List<Point> points = points(feature.geometry());
                    if (layer instanceof LineLayer) {
                        drawn.add(line(points, value(((LineLayer) layer).getLineColor(), feature)));
                    } else if (layer instanceof FillLayer) {
                        drawn.add("area " + value(((FillLayer) layer).getFillColor(), feature) + " " + count(points));
                    } else if (!feature.hasNonNullValueForProperty("iconImage") && value(((SymbolLayer) layer).getTextField(), feature) != null) {
                        drawn.add("label \"" + value(((SymbolLayer) layer).getTextField(), feature) + "\" "
                                + value(((SymbolLayer) layer).getTextColor(), feature) + " " + count(points));
                    }
                }
                if (!drawn.isEmpty()) {
                    drawings.add("  layer " + layer.getId() + ": " + String.join(", ", drawn));
                }
            }
            List<String> drawn = new ArrayList<>();
            for (com.mapbox.mapboxsdk.annotations.Polyline polyline : map.getPolylines()) {
                List<Point> points = new ArrayList<>();
                for (LatLng at : polyline.getPoints()) {
                    points.add(Point.fromLngLat(at.getLongitude(), at.getLatitude()));
                }
                drawn.add(line(points, String.format("#%06X", polyline.getColor() & 0xFFFFFF)));
            }
            if (!drawn.isEmpty()) {
                drawings.add("  polylines: " + String.join(", ", drawn));
            }
        }
        return drawings;
    }

    private static String line(List<Point> points, String colour) {
        boolean closed = points.size() > 2 && points.get(0).equals(points.get(points.size() - 1));
        return (closed ? "ring " : "line ") + colour + " " + count(points);
    }

    private static String count(List<Point> points) {
        return points.size() + (points.size() == 1 ? " point" : " points");
    }

    /** The geometry's points, those of all its lines or rings together. */
    private static List<Point> points(com.mapbox.geojson.Geometry geometry) {
        List<Point> points = new ArrayList<>();
        if (geometry instanceof Point) {
            points.add((Point) geometry);
        } else if (geometry instanceof com.mapbox.geojson.LineString) {
            points.addAll(((com.mapbox.geojson.LineString) geometry).coordinates());
        } else if (geometry instanceof com.mapbox.geojson.Polygon) {
            ((com.mapbox.geojson.Polygon) geometry).coordinates().forEach(points::addAll);
        } else if (geometry instanceof com.mapbox.geojson.MultiLineString) {
            ((com.mapbox.geojson.MultiLineString) geometry).coordinates().forEach(points::addAll);
        } else if (geometry instanceof com.mapbox.geojson.MultiPolygon) {
            ((com.mapbox.geojson.MultiPolygon) geometry).coordinates().forEach(polygon -> polygon.forEach(points::addAll));
        }
        return points;
    }

    /** A layer property's value for the feature: the feature's own property that it gets, else the value it holds. */
    private static String value(com.mapbox.mapboxsdk.style.layers.PropertyValue<String> property, Feature feature) {
        Object value = ((com.mapbox.mapboxsdk.style.layers.PropertyValue<?>) property).value;
        Object[] expression = value instanceof Expression ? ((Expression) value).toArray() : null;
        if (expression != null && "get".equals(expression[0])) {
            String key = String.valueOf(expression[1]);
            return feature.hasNonNullValueForProperty(key) ? feature.getProperty(key).getAsString() : null;
        }
        return value == null ? null : String.valueOf(value);
    }


    /** A finger's tap where the map draws the marker: whatever is on top there gets the touch. */
    private void tapMarker(String name) {
        Matcher nth = NTH.matcher(name);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String base = nth.matches() ? nth.group(1) : name;
        for (Marker marker : markers()) {
            if ((marker.name.equals(name) || marker.name.equals(base)) && --n == 0) {
                if (marker.view.getRootView() != roots().get(roots().size() - 1)) {
                    throw new IllegalStateException(name + " can't be tapped: a window covers it");
                }
                int[] at = new int[2];
                marker.view.getLocationInWindow(at);
                View root = marker.view.getRootView();
                long now = SystemClock.uptimeMillis();
                float x = at[0] + marker.at.x;
                float y = at[1] + marker.at.y;
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new IllegalArgumentException("no marker " + name);
    }

    /** The team map's open bubble, drawn as this marker, or null. */
    private static InfoWindowLayer bubble(Marker marker) {
        Fragment owner = FragmentManager.findFragment(marker.view);
        MarkerLayer window = owner instanceof HuntingMapFragment ? ((HuntingMapFragment) owner).infoWindowLayer : null;
        return window != null && window.layerState.infoWindowSource != null && window.layerState.layerId.equals(marker.layer) ? window.layerState : null;
    }

    /** The named views drawn in the bubble. */
    private static List<View> parts(InfoWindowLayer bubble) {
        List<View> parts = new ArrayList<>();
        collect(((InfoWindowData) bubble.infoWindowSource).view, v -> idName(v.getId()) != null, parts);
        return parts;
    }

    /** The parts of the marker's bubble, for show. */
    private static String bubbleParts(Marker marker) {
        StringBuilder line = new StringBuilder();
        for (View part : bubble(marker) != null ? parts(bubble(marker)) : new ArrayList<View>()) {
            line.append(line.length() == 0 ? ", its parts: " : " ").append(idName(part.getId()));
        }
        return line.toString();
    }

    /** marker NAME PART: a finger's tap on the part PART (its id name, as show lists it) of the bubble drawn as marker NAME. */
    private boolean tapBubble(String line) {
        int space = line.lastIndexOf(' ');
        if (space < 0) {
            return false;
        }
        Matcher nth = NTH.matcher(line.substring(0, space));
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : line.substring(0, space);
        for (Marker marker : markers()) {
            InfoWindowLayer bubble = marker.name.equals(name) && --n == 0 ? bubble(marker) : null;
            if (bubble == null) {
                continue;
            }
            if (marker.view.getRootView() != roots().get(roots().size() - 1)) {
                throw new IllegalStateException(name + " can't be tapped: a window covers it");
            }
            InfoWindowData data = (InfoWindowData) bubble.infoWindowSource;
            View part = parts(bubble).stream().filter(v -> idName(v.getId()).equals(line.substring(space + 1))).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no part " + line.substring(space + 1) + " in the bubble of " + name));
            // drawn as the map draws the bubble: its bottom centre at the marker, lifted by the layer's offset at this zoom
            float dy = bubble.iconOffset != null ? bubble.iconOffset.get(1).getAsFloat() : 0;
            if (bubble.isPinned() && bubble.valuesByKey != null) {
                for (Map.Entry<Double, Float[]> stop : bubble.offsetsByKey.entrySet()) {
                    dy = stop.getValue()[1];
                    if (stop.getKey() > bubble.style.getCameraPosition().zoom) {
                        break;
                    }
                }
            }
            float x = marker.at.x - data.getBitmap().getWidth() / 2f + part.getWidth() / 2f;
            float y = marker.at.y + dy - data.getBitmap().getHeight() + part.getHeight() / 2f;
            for (View v = part; v != data.view; v = (View) v.getParent()) {
                x += v.getLeft();
                y += v.getTop();
            }
            int[] map = new int[2];
            marker.view.getLocationInWindow(map);
            touch(marker.view.getRootView(), map[0] + x, map[1] + y, false);
            return true;
        }
        return false;
    }

    /**
     * A finger's drag across the named view (or the map) on top, from its centre, by dx, dy dp (right, down): the map
     * moves with the finger, a sideways swipe turns a pager.
     */
    private void drag(String name, float dx, float dy) {
        List<View> maps = new ArrayList<>();
        collect(roots().get(roots().size() - 1), v -> v instanceof MapView && v.isShown(), maps);
        if (name == null && maps.isEmpty()) {
            throw new IllegalStateException("no map to drag on top");
        }
        View map = name == null ? maps.get(maps.size() - 1) : find(name);
        if (name != null && (map == null || map.getRootView() != roots().get(roots().size() - 1))) {
            throw new IllegalStateException(map == null ? "nothing to drag: " + name : name + " can't be dragged: a window covers it");
        }
        Rect seen = new Rect();
        map.getGlobalVisibleRect(seen);
        float density = map.getResources().getDisplayMetrics().density;
        slide(map.getRootView(), seen.exactCenterX(), seen.exactCenterY(), dx * density, dy * density);
        // the finger is lifted: what it set moving (a pager's page) comes to rest
        long rest = SystemClock.uptimeMillis() + 1000;
        while (draw() && SystemClock.uptimeMillis() < rest) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** A finger put down at that point of the window, moved by dx, dy pixels in ten frames, and lifted there. */
    private static void slide(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        dispatch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            dispatch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        dispatch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A fix from the phone's GPS receiver at that place, as the platform's location service hands it out. */
    private static void gps(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The home key: the app's screen leaves for the phone's home screen, the app goes to the background. */
    private void home() {
        if (!away && !stack.isEmpty()) {
            stack.peek().userLeaving().pause().stop();
        }
        away = true;
    }

    /** Brings the app back from recent apps, or starts it from its icon once it was swiped away. */
    private void open() throws IOException {
        if (stack.isEmpty()) {
            away = false;
            try {
                launch();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (away) {
            away = false;
            stack.peek().restart().resume().postResume().visible();
        }
    }

    /** Swiped away from recent apps: the task's activities end and each running service hears the task was removed. */
    private void swipeAway() {
        home();
        Intent task = stack.isEmpty() ? null : stack.peekLast().getIntent();
        for (ServiceController<? extends Service> service : new ArrayList<>(services.values())) {
            service.get().onTaskRemoved(task);
        }
        while (!stack.isEmpty()) {
            stack.pop().destroy();
        }
    }

    /**
     * What Firebase's client on the phone does with a push message (its data as KEY=VALUE pairs, a value running up to
     * the next KEY=) or a new token: hands it to the app's messaging service that the manifest names.
     */
    private void push(String data, String token) {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the app takes no push messages");
        }
        try {
            ServiceController<? extends Service> controller = Robolectric.buildService(
                    Class.forName(found.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class), event).create();
            FirebaseMessagingService service = (FirebaseMessagingService) controller.get();
            if (token != null) {
                service.onNewToken(token);
            } else {
                RemoteMessage.Builder message = new RemoteMessage.Builder(app.getPackageName() + "@fcm.googleapis.com");
                Matcher pair = Pattern.compile("(\\S+?)=(.*?)(?=\\s+\\S+?=|$)").matcher(data);
                while (pair.find()) {
                    message.addData(pair.group(1), pair.group(2));
                }
                service.onMessageReceived(message.build());
            }
            controller.destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's network: off, no connection leaves the phone (the stand-in, the only server the app reaches, refuses
     * it); on, connections go through again. The platform broadcasts the change, as a phone does.
     */
    private void network(boolean on) throws IOException {
        standin.StandInServer server = StandIn.server();
        if (on == offline) {
            offline = !on;
            if (on) {
                server.listen(server.port());
            } else {
                server.stop();
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
    }

    /** The phone's battery at LEVEL percent, charging or not, as the platform broadcasts it (sticky) on each change. */
    private static void battery(int level, boolean charging) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_PRESENT, true)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, level)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, charging ? android.os.BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, charging ? android.os.BatteryManager.BATTERY_STATUS_CHARGING
                        : android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** A phone has a battery state and a network from its start (both broadcast sticky): 80%, not charging; online. */
    private void phoneState() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        if (app.registerReceiver(null, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null) {
            battery(80, false);
        }
        if (app.registerReceiver(null, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) == null) {
            network(true);
        }
    }

    /** The notifications the app posted, as the phone's notification shade lists them: title and text. */
    private void notifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
            out.println("notification: \"" + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                    + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
    }

    /** Closes the app's activities, as a phone does when the app's process ends. */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop();
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper, background work and the activities started meanwhile until all is quiet. */
    public void settle() {
        settle(400);
    }

    /** Settles, done once nothing was busy for that many milliseconds. */
    private void settle(long quiet) {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            ShadowLooper.idleMainLooper();
            busy |= followActivities() | followServices();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quiet) {
                return;
            }
            sleep(Math.min(20, quiet / 2 + 1));
        }
    }

    /** A request on its way (Retrofit names its thread after the call), an AsyncTask or WorkManager at work. */
    private static boolean backgroundBusy() {
        ThreadGroup all = Thread.currentThread().getThreadGroup();
        while (all.getParent() != null) {
            all = all.getParent();
        }
        Thread[] threads = new Thread[all.activeCount() + 16];
        for (Thread thread : Arrays.copyOf(threads, all.enumerate(threads))) {
            String name = thread.getName();
            if ((name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle"))
                    || ((name.startsWith("AsyncTask") || name.startsWith("WM.task-") || name.startsWith("androidx.work-"))
                        && thread.getState() == Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }

    private boolean followActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    out.println("intent: " + next);
                }
                continue;
            }
            start(next);
            changed = true;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            // in the background the top activity is stopped already, and the one below shows only on open
            Activity done = (away ? stack.pop() : stack.pop().pause().stop()).destroy().get();
            Intent asked = forResult.remove(done);
            if (!stack.isEmpty()) {
                if (asked != null) {
                    // an activity started for a result hands it to its caller before the caller shows again
                    shadowOf(current()).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (!away) {
                    stack.peek().restart().resume().postResume().visible();
                }
            }
            changed = true;
        }
        // one that ends under another (the map that started the login screen) leaves the task too
        for (Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
            ActivityController<? extends Activity> activity = below.next();
            if (activity.get().isFinishing()) {
                below.remove();
                activity.destroy();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty()) {
                Activity caller = current();
                ShadowActivity.IntentForResult asked;
                // the permission prompts it asked for lie before the activity it started for a result, if it did
                while ((asked = shadowOf(caller).peekNextStartedActivityForResult()) != null
                        && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                    shadowOf(caller).getNextStartedActivityForResult();
                }
                if (asked != null && asked.intent.filterEquals(intent)) {
                    shadowOf(caller).getNextStartedActivityForResult();
                    shadowOf(started.get()).setCallingActivity(caller.getComponentName());
                    shadowOf(started.get()).setCallingPackage(caller.getPackageName());
                    forResult.put(started.get(), intent);
                }
                if (!away) {
                    stack.peek().pause().stop();
                }
            }
            // started while the app is in the background, it is created but shows only once the app is opened; it is
            // on top from its start, as on a phone, even when its start fails (a crash)
            stack.push(started);
            if (away) {
                started.create().start().postCreate(null).stop();
            } else {
                started.setup();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void back() throws IOException {
        if (away) {
            return;
        }
        if (otherAppRequest(current()) != null) {
            // the other app the request opened is on top: the user backs out of it
            pick(null);
            return;
        }
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top != null && current() != null && top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().onBackPressed();
        }
    }

    /** A finger's tap (or long press) on X in the window on top, at the view's centre: what is on top there gets it. */
    private void tap(String name, boolean longPress) {
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        View view = find(name);
        // the parts the window on top draws come before the views of the windows below
        for (Virtual part : top == null || (view != null && view.getRootView() == top) ? Collections.<Virtual>emptyList() : virtuals(top)) {
            if (part.text.equals(name)) {
                touch(top, part.at.exactCenterX(), part.at.exactCenterY(), longPress);
                return;
            }
        }
        if (view != null && view.getRootView() != top) {
            throw new IllegalStateException(name + " can't be tapped: a window covers it");
        }
        if (view instanceof TextView && !longPress && tapSpan(Collections.singletonList(view), name)) {
            return;
        }
        if (view != null) {
            View clickable = view;
            while (!clickable.isClickable() && !clickable.isLongClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            if (!view.isEnabled() || !clickable.isEnabled()) {
                throw new IllegalStateException(name + " can't be tapped: it is disabled");
            }
            // the menu's round button is the library's own, drawn under the menu's icon
            touch(name, view instanceof FloatingActionMenu ? ((FloatingActionMenu) view).getMenuIconView() : view, longPress);
            return;
        }
        List<View> texts = new ArrayList<>();
        if (top != null) {
            collect(top, v -> v instanceof TextView, texts);
        }
        if (!longPress && tapSpan(texts, name)) {
            return;
        }
        Activity activity = current();
        if (activity != null && !longPress && top == activity.getWindow().getDecorView() && !tapMenuItem(activity, shadowOf(activity).getOptionsMenu(), name)) {
            // without an action bar the options menu is the panel the menu key opens
            Menu panel = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, panel);
            activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, panel);
            for (int i = 0; i < panel.size(); i++) {
                MenuItem item = panel.getItem(i);
                if (item.isVisible() && (name.equals(idName(item.getItemId())) || name.equals(String.valueOf(item.getTitle())))) {
                    enabled(item, name);
                    activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
                    return;
                }
            }
        } else if (activity != null && !longPress && top == activity.getWindow().getDecorView()) {
            return;
        }
        throw new IllegalArgumentException("nothing to tap: " + name);
    }

    /** Down, then up (at once, or after the long-press time) at the centre of what shows of the view, through its window. */
    private void touch(String name, View view, boolean longPress) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            throw new IllegalStateException(name + " can't be tapped: off the screen");
        }
        touch(view.getRootView(), seen.exactCenterX(), seen.exactCenterY(), longPress);
    }

    /** Down, then up at that point of the window. */
    private void touch(View root, float x, float y, boolean longPress) {
        long down = SystemClock.uptimeMillis();
        dispatch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 60));
        dispatch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // the finger is lifted: a single tap is sure once no second one follows, and what it set moving comes to rest
        long sure = SystemClock.uptimeMillis() + ViewConfiguration.getDoubleTapTimeout() + 10;
        long rest = SystemClock.uptimeMillis() + 1000;
        while (draw() ? SystemClock.uptimeMillis() < rest : SystemClock.uptimeMillis() < sure) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    private static void dispatch(View root, MotionEvent event) {
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void enabled(MenuItem item, String name) {
        if (!item.isEnabled()) {
            throw new IllegalStateException(name + " can't be tapped: it is disabled");
        }
    }

    private static boolean tapMenuItem(Activity activity, Menu menu, String name) {
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (name.equals(idName(item.getItemId())) || name.equals(String.valueOf(item.getTitle())))) {
                androidx.appcompat.app.ActionBar bar = activity instanceof androidx.appcompat.app.AppCompatActivity ? ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() : null;
                if (bar != null && !bar.isShowing()) {
                    throw new IllegalStateException(name + " can't be tapped: its toolbar is hidden");
                }
                enabled(item, name);
                shadowOf(activity).clickMenuItem(item.getItemId());
                return true;
            }
        }
        return false;
    }

    /** The view of that id name or text, on top first; NAME#N is the N-th of that name as show lists them. */
    private View find(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), name);
            if (found != null) {
                return found;
            }
        }
        Matcher nth = NTH.matcher(name);
        if (nth.matches()) {
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                collect(root, v -> named(v, nth.group(1)), all);
            }
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        return null;
    }

    /** Every shown view that is wanted, in the order show lists them. */
    private static void collect(View view, Predicate<View> wanted, List<View> all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (wanted.test(view)) {
            all.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), wanted, all);
        }
    }

    private static boolean named(View view, String name) {
        return name.equals(idName(view.getId())) || (view instanceof TextView && name.equals(((TextView) view).getText().toString()))
                || name.equals(rowName(view));
    }

    /** A list's row that shows no name of its own (a bare image) goes by its place in the list: "row 3". */
    private static String rowName(View view) {
        if (!(view.getParent() instanceof android.widget.AdapterView)) {
            return null;
        }
        List<View> names = new ArrayList<>();
        collect(view, v -> idName(v.getId()) != null || (v instanceof TextView && ((TextView) v).getText().length() > 0), names);
        return names.isEmpty() ? "row " + (((android.widget.AdapterView<?>) view.getParent()).getPositionForView(view) + 1) : null;
    }

    /** A part a view draws inside itself and names to accessibility (a date picker's day), where it shows in its window. */
    private static final class Virtual {
        final View view;
        final String text;
        final Rect at;

        Virtual(View view, String text, Rect at) {
            this.view = view;
            this.text = text;
            this.at = at;
        }
    }

    /** The parts the shown views below root draw inside themselves, as accessibility names them (their text). */
    private static List<Virtual> virtuals(View root) {
        List<View> hosts = new ArrayList<>();
        collect(root, v -> v.getAccessibilityNodeProvider() != null && v.getGlobalVisibleRect(new Rect()), hosts);
        List<Virtual> parts = new ArrayList<>();
        for (View view : hosts) {
            android.view.accessibility.AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            android.view.accessibility.AccessibilityNodeInfo whole = provider.createAccessibilityNodeInfo(View.NO_ID);
            for (int i = 0; whole != null && i < whole.getChildCount(); i++) {
                android.view.accessibility.AccessibilityNodeInfo node;
                try {
                    // a child's id (hidden API) holds the part's virtual id in its high half
                    long child = (long) android.view.accessibility.AccessibilityNodeInfo.class.getMethod("getChildId", int.class).invoke(whole, i);
                    node = provider.createAccessibilityNodeInfo((int) (child >> 32));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                Rect bounds = new Rect();
                if (node == null || node.getText() == null || !node.isVisibleToUser() || !node.isEnabled()) {
                    continue;
                }
                node.getBoundsInParent(bounds);
                bounds.offset(at[0], at[1]);
                parts.add(new Virtual(view, node.getText().toString(), bounds));
            }
        }
        return parts;
    }

    /** Words inside a line of text where the app made them a link (NAME#N: the N-th), as a finger on them would tap them. */
    private static boolean tapSpan(List<View> texts, String name) {
        Matcher nth = NTH.matcher(name);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String base = nth.matches() ? nth.group(1) : name;
        for (View view : texts) {
            CharSequence text = ((TextView) view).getText();
            if (!(text instanceof Spanned)) {
                continue;
            }
            Spanned spanned = (Spanned) text;
            for (int at = text.toString().indexOf(base); at >= 0; at = text.toString().indexOf(base, at + 1)) {
                ClickableSpan[] spans = spanned.getSpans(at, at + base.length(), ClickableSpan.class);
                if (spans.length > 0 && onTop((TextView) view, at + base.length() / 2) && --n == 0) {
                    spans[0].onClick(view);
                    return true;
                }
            }
        }
        return false;
    }


    /** Whether a finger on that character of the text meets the text first, not a screen drawn over it. */
    private static boolean onTop(TextView view, int offset) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.text.Layout layout = view.getLayout();
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        if (layout != null) {
            int line = layout.getLineForOffset(offset);
            x = at[0] + view.getTotalPaddingLeft() - view.getScrollX() + (int) layout.getPrimaryHorizontal(offset);
            y = at[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2;
        }
        return hit(view.getRootView(), x, y, view) == view;
    }

    /** The view a finger at that point of the window meets first: the topmost there that shows a background or takes touches. */
    private static View hit(View view, int x, int y, View wanted) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y, wanted);
            if (found != null) {
                return found;
            }
        }
        return view == wanted || view.isClickable() || view.getBackground() != null ? view : null;
    }

    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (named(view, name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // a frame stacks its children, the last on top: screens opened over others come first
            boolean stacked = view instanceof android.widget.FrameLayout;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(stacked ? group.getChildCount() - 1 - i : i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() {
        notifications();
        if (away) {
            out.println("home screen: the app is in the background");
            return;
        }
        Activity activity = current();
        out.println("activity: " + (activity == null ? "none" : activity.getClass().getName()));
        List<View> roots = roots();
        for (View root : roots) {
            if (activity == null || root != activity.getWindow().getDecorView()) {
                out.println("window: " + root.getClass().getSimpleName());
            }
            show(root, 1);
            for (Virtual part : virtuals(root)) {
                out.println("  - " + widget(part.view.getClass()) + " part \"" + part.text + "\"");
            }
        }
        for (Marker marker : markers()) {
            out.println("  marker \"" + marker.name + "\"" + bubbleParts(marker));
        }
        for (String drawing : drawings()) {
            out.println(drawing);
        }
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            out.println("permission prompt: " + String.join(", ", request.requestedPermissions));
        }
        ShadowActivity.IntentForResult asked = otherAppRequest(activity);
        if (asked != null) {
            out.println("request to another app: " + (asked.intent.getAction() != null ? asked.intent.getAction() : asked.intent.getComponent().flattenToShortString()));
        }
    }

    private void show(View view, int depth) {
        // a pager's pages beside the one it shows lie off the screen
        if (view.getVisibility() != View.VISIBLE || (view.getParent() instanceof ViewPager && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        String id = idName(view.getId());
        id = id == null ? rowName(view) : id;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(id == null ? "-" : id).append(' ').append(widget(view.getClass()));
            if (text != null) {
                line.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** The platform widget a view is: a library's MaterialTextView shows as the TextView it is. */
    private static String widget(Class<?> type) {
        Class<?> widget = type;
        while (!widget.getName().startsWith("android.") && widget.getSuperclass() != null) {
            widget = widget.getSuperclass();
        }
        return widget.getName().startsWith("android.view.View") || widget == Object.class ? type.getSimpleName() : widget.getSimpleName();
    }

    private void shot(String file) throws IOException {
        List<View> roots = roots();
        View root = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : roots) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file);
    }

    private static String idName(int id) {
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Every window's root view, bottom first: the current activity, then dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>();
            if (away) {
                return all;
            }
            List<View> covered = new ArrayList<>();
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller != stack.peek()) {
                    covered.add(controller.get().getWindow().getDecorView());
                }
            }
            for (View view : (List<View>) views.get(instance)) {
                if (!covered.contains(view) && (view.isShown() || view.getVisibility() == View.VISIBLE)) {
                    all.add(view);
                }
            }
            // the activity's own window lies under its dialogs, even those shown before it was added
            if (current() != null && all.remove(current().getWindow().getDecorView())) {
                all.add(0, current().getWindow().getDecorView());
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
