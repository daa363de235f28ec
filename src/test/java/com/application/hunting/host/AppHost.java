package com.application.hunting.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's part, played under Robolectric: launches the manifest's launcher activity, follows the activities the
 * app starts, and takes commands (tap, type, back, wait, show, shot) as a user's finger and eyes would.
 * Must run inside a Robolectric environment (see {@link AppHostSession}).
 */
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    public Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        start(new Intent(main).setClassName(app, info.activityInfo.name));
        settle();
        return current();
    }

    public void run(BufferedReader in) throws Exception {
        launch();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            try {
                command(words);
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
        }
    }

    public void command(String... words) throws IOException {
        switch (words[0]) {
            case "tap":
                tap(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                break;
            case "type":
                View field = find(words[1]);
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("no field " + words[1]);
                }
                ((EditText) field).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                for (int i = 0; words.length > 1 && i < 40 && find(words.length > 2 ? words[1] + " " + words[2] : words[1]) == null; i++) {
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
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
        settle();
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
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
            ShadowLooper.idleMainLooper();
            busy |= followActivities();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            sleep(20);
        }
    }

    /** A request on its way (Retrofit names its thread after the call) or an AsyncTask at work. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle"))
                    || (name.startsWith("AsyncTask") && thread.getState() == Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }

    private boolean followActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                out.println("intent: " + next);
                continue;
            }
            start(next);
            changed = true;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().start().resume().postResume().visible();
            }
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void back() {
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top != null && current() != null && top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().onBackPressed();
        }
    }

    private void tap(String name) {
        View view = find(name);
        if (view != null) {
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AdapterView && !row.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                (row.isClickable() ? row : view).performClick();
            }
            return;
        }
        Activity activity = current();
        if (activity != null && !tapMenuItem(activity, shadowOf(activity).getOptionsMenu(), name)) {
            // without an action bar the options menu is the panel the menu key opens
            Menu panel = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, panel);
            activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, panel);
            for (int i = 0; i < panel.size(); i++) {
                MenuItem item = panel.getItem(i);
                if (item.isVisible() && (name.equals(idName(item.getItemId())) || name.equals(String.valueOf(item.getTitle())))) {
                    activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
                    return;
                }
            }
        } else if (activity != null) {
            return;
        }
        throw new IllegalArgumentException("nothing to tap: " + name);
    }

    private static boolean tapMenuItem(Activity activity, Menu menu, String name) {
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (name.equals(idName(item.getItemId())) || name.equals(String.valueOf(item.getTitle())))) {
                shadowOf(activity).clickMenuItem(item.getItemId());
                return true;
            }
        }
        return false;
    }

    private View find(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(idName(view.getId())) || (view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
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
        Activity activity = current();
        out.println("activity: " + (activity == null ? "none" : activity.getClass().getName()));
        List<View> roots = roots();
        for (View root : roots) {
            if (activity == null || root != activity.getWindow().getDecorView()) {
                out.println("window: " + root.getClass().getSimpleName());
            }
            show(root, 1);
        }
    }

    private void show(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view.getId());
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
