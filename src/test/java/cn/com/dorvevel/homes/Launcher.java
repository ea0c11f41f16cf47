/*
 * Drives the app from a terminal inside one Robolectric test: main passes its arguments through a
 * system property and runs that test, which sets up the phone, starts the first activity and then
 * loops over commands from stdin. It keeps its own back stack of activity controllers; push adds
 * to it, and follow starts what the top activity asked for, tears down what finished and hands
 * results to callers. After each command settle advances the main looper in step with the wall
 * clock, finishes scrolls, follows the app and prints the screen when it changed. Views are looked
 * up across windows, the topmost first.
 */
package cn.com.dorvevel.homes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app under Robolectric as a phone would. It starts the manifest's launcher
 * activity (or the one named on the command line), runs the main looper in real time, follows the
 * activities the app starts and finishes, prints each screen, and reads commands from stdin:
 * tap &lt;id-name or text&gt;, type &lt;id-name&gt; &lt;text&gt;, row &lt;n&gt;, back, wait &lt;seconds&gt;, quit.
 * Options: --login email:password logs in first, as a login would; --wifi NAME names the Wi-Fi
 * network the phone is on (HomeWifi); --hotspot turns the phone's hotspot on.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        // The test below runs in Robolectric's class loader, so the arguments go by a property.
        System.setProperty("launcher.args", String.join("\n", args));
        // The one test is the whole interactive session.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 0 only if the session ended without an uncaught exception; failure traces are
        // printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the back stack, with the intent and request code that started it. */
    private static class Entry {
        /**
         * Drives the activity through its lifecycle; activity() reads the instance from it.
         */
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * -1 when no result is expected; follow hands back a result only for a code of zero or
         * more.
         */
        int requestCode;
        /**
         * The entry that started this one; it receives the result if it is still on the stack.
         */
        Entry caller;

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Oldest first, the last entry being the top activity; finished activities stay here until
     * follow removes them.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * How many toasts print has reported so far, compared with ShadowToast's running count.
     */
    private int toastsShown;
    /**
     * The screen text printed last; cleared after each command so the screen is printed again even
     * if unchanged.
     */
    private String lastScreen = "";
    /**
     * Wall-clock time up to which the main looper has been advanced; settle advances it by the gap
     * since then.
     */
    private long lastPass;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String start = null;
        String wifi = "HomeWifi";
        // An empty property splits into one empty string, which the loop skips.
        String[] args = System.getProperty("launcher.args", "").split("\n");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--wifi")) {
                // The option's value is the next argument, and ++i keeps the loop from reading it
                // again; an option at the end with no value throws ArrayIndexOutOfBoundsException.
                wifi = args[++i];
            } else if (args[i].equals("--hotspot")) {
                System.setProperty("phone.hotspot", "on");
            } else if (args[i].equals("--login")) {
                // Splits at the first colon only, so the password may contain colons; an argument
                // with no colon throws.
                String[] login = args[++i].split(":", 2);
                TestSupport.login(login[0], login[1]);
            } else if (!args[i].isEmpty()) {
                // Any other argument names the start activity; the last such one wins.
                start = args[i];
            }
        }
        // Set before the first activity is built, so its onCreate already sees this network.
        TestSupport.phoneOnWifi(wifi);
        Intent intent;
        if (start == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent();
            // resolve turns a short class name into the full one.
            intent.setComponent(new ComponentName(app, resolve(start)));
        }
        // -1: the first activity has no caller and expects no result.
        push(intent, -1, null);
        // The phone's clock runs from when the first screen is up.
        lastPass = System.currentTimeMillis();
        // Gives the first screen a second to come up before commands are read.
        settle(1000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Ends at the end of input or once no activity is left.
        while ((line = in.readLine()) != null && !stack.isEmpty()) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // Splits off the command word only; the rest, spaces included, is its argument. "type
            // name Ann Lee" gives command type and argument "name Ann Lee".
            String[] cmd = line.split(" ", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "tap":
                        tap(arg);
                        break;
                    case "type":
                        // The first word is the id name and the rest the text; "type age" alone
                        // types an empty string.
                        String[] typed = arg.split(" ", 2);
                        // Fields are found by id name only, not by the text they show.
                        type(find(typed[0], true), typed.length > 1 ? typed[1] : "");
                        break;
                    case "row":
                        row(Integer.parseInt(arg));
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        // Seconds may be fractional: "wait 0.5" runs the looper for 500 ms.
                        settle((long) (Double.parseDouble(arg) * 1000));
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: tap <id|text>, type <id> <text>, row <n>, back, wait <s>, quit");
                }
            } catch (Exception e) {
                // A failing command, such as an unknown name or an unparsable number, is printed
                // and the loop goes on.
                System.out.println("! " + e);
            }
            // Makes the screen print again after every command, changed or not.
            lastScreen = "";
            settle(1000);
        }
    }

    /** Types into an edit field, or turns a wheel (a NumberPicker) to the value shown, as a finger would. */
    private void type(View v, String text) throws Exception {
        // A picker is set through its internal setter with notify true, so its value-change
        // listener runs as it would for a scroll.
        if (v instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) v;
            String[] shown = picker.getDisplayedValues();
            // With displayed values the text is looked up among them and offset by the minimum:
            // values {"Off","On"} with minimum 0 turn "On" into 1. Text not among them gives
            // indexOf -1, so minimum minus one.
            int value = shown == null ? Integer.parseInt(text) : java.util.Arrays.asList(shown).indexOf(text) + picker.getMinValue();
            java.lang.reflect.Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            scroll.setAccessible(true);
            scroll.invoke(picker, value, true);
        } else {
            ((EditText) v).setText(text);
        }
    }

    private String resolve(String name) throws Exception {
        // A name with a dot is taken as a full class name and not checked here.
        if (name.contains(".")) return name;
        Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // Matches the part after a dot, so "MainActivity" matches a.b.MainActivity but not
            // a.b.MyMainActivity; the first match in the manifest's order wins.
            if (info.name.endsWith("." + name)) return info.name;
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode, Entry caller) throws ClassNotFoundException {
        // Read before anything is added, so it is the activity about to be covered.
        Entry top = top();
        int flags = intent.getFlags();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK finishes every activity on the stack; follow removes them on
        // its next pass.
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) e.activity().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Entry existing = null;
            // Keeps the oldest live instance of the class and finishes every entry above it.
            for (Entry e : stack) {
                if (existing != null) e.activity().finish();
                else if (e.activity().getClass() == cls && !e.activity().isFinishing()) existing = e;
            }
            // With SINGLE_TOP the existing instance stays and gets the intent through onNewIntent;
            // the method returns before pausing anything or adding an entry.
            if (existing != null && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                existing.controller.newIntent(intent);
                return;
            }
            // Without SINGLE_TOP the existing instance is finished as well, and a new one starts
            // above.
            if (existing != null) existing.activity().finish();
        }
        // A top that is already finishing is not paused here.
        if (top != null && !top.activity().isFinishing()) top.controller.pause();
        Entry entry = new Entry();
        entry.intent = intent;
        entry.requestCode = requestCode;
        entry.caller = caller;
        // setup brings the new activity up to resumed and visible, and it gets window focus as the
        // front activity would.
        entry.controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        stack.add(entry);
        // The covered activity is stopped only after the new one is resumed, in Android's order:
        // pause the old, resume the new, stop the old.
        if (top != null && stack.contains(top)) top.controller.stop();
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Follows what the app did: the activities it started and the ones it finished. */
    private void follow() throws ClassNotFoundException {
        // Repeats until a pass changes nothing, since starting or finishing one activity can make
        // another start or finish.
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started =
                    stack.isEmpty() ? null : shadowOf(top().activity()).getNextStartedActivityForResult();
            if (started != null) {
                changed = true;
                Intent intent = started.intent;
                // An implicit intent is resolved against this app's own activities only, by
                // setting its package.
                if (intent.getComponent() == null) {
                    Intent inApp = new Intent(intent).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                    android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(inApp, 0);
                    if (info == null || info.activityInfo == null) {
                        System.out.println("* started outside the app: " + intent.getAction() + " " + (intent.getDataString() == null ? "" : intent.getDataString()));
                        // Requests made for a result are answered at once so the caller gets one;
                        // others are only printed.
                        if (started.requestCode >= 0) answerForThePhone(intent, started.requestCode);
                        // Goes round again with changed set, to read the next started intent.
                        continue;
                    }
                    intent = inApp.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                }
                // The current top is the caller, which receives the new activity's result.
                push(intent, started.requestCode, top());
            }
            // Walks from the top down, so removing an entry does not shift those still to visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (!e.activity().isFinishing()) continue;
                changed = true;
                stack.remove(i);
                // After the removal, an index equal to the new size means the entry was last, the
                // top.
                boolean wasTop = i == stack.size();
                if (wasTop) e.controller.pause();
                // A result goes back only if one was asked for and the caller is still on the
                // stack; the code and data are what the finished activity set.
                if (e.requestCode >= 0 && stack.contains(e.caller)) {
                    shadowOf(e.caller.activity()).receiveResult(e.intent, shadowOf(e.activity()).getResultCode(),
                            shadowOf(e.activity()).getResultIntent());
                }
                // The activity below comes back to the front (restarted, resumed, focused) before
                // the finished one is stopped and destroyed.
                if (wasTop && !stack.isEmpty()) top().controller.restart().resume().windowFocusChanged(true);
                e.controller.stop().destroy();
            }
        }
    }

    /**
     * The phone's camera and gallery answer a request with a picture (a plain generated one);
     * other apps are not here, and the request is cancelled.
     */
    private void answerForThePhone(Intent request, int requestCode) {
        // The top activity is the one whose request is being answered.
        Activity caller = top().activity();
        Intent data = null;
        int result = Activity.RESULT_CANCELED;
        try {
            // A 320 by 200 picture filled with one colour.
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(320, 200, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF2B7DE8);
            java.io.File file;
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                // Camera: the picture goes to the file the caller named in EXTRA_OUTPUT, and an
                // empty data intent comes back; without that extra a NullPointerException is
                // thrown, which this catch does not take.
                file = new java.io.File(((android.net.Uri) request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
                data = new Intent();
            } else if (Intent.ACTION_PICK.equals(request.getAction()) || Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
                // Gallery: written to gallery.png in the caller's cache directory, and its file
                // URI is the returned data.
                file = new java.io.File(caller.getCacheDir(), "gallery.png");
                data = new Intent().setData(android.net.Uri.fromFile(file));
            } else {
                // Any other request writes nothing, so the result stays RESULT_CANCELED with null
                // data.
                file = null;
            }
            if (file != null) {
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                result = Activity.RESULT_OK;
                System.out.println("* the phone answered with a picture");
            }
        } catch (java.io.IOException e) {
            System.out.println("! " + e);
        }
        // Delivered in every case that reaches here; a failed write leaves RESULT_CANCELED.
        shadowOf(caller).receiveResult(request, result, data);
    }

    /** Runs the main looper in real time for the given milliseconds, following the app. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            // The phone's clock keeps up with the wall clock, between commands too.
            long now = System.currentTimeMillis();
            // Runs the looper for the wall-clock time since the last pass, at least 1 ms; after a
            // 3-second pause between commands the first pass runs 3000 ms of posted work at once.
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(now - lastPass, 1), TimeUnit.MILLISECONDS);
            // The system tells the apps of each new minute.
            if (now / 60000 != lastPass / 60000) RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            lastPass = now;
            // Nothing draws frames here, so scrolls (a pager's page change) finish as a frame would.
            for (View root : roots()) computeScroll(root);
            follow();
            print();
            // About fifty passes a second; the do-while makes at least one pass even for millis of
            // 0.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /**
     * Depth-first over the whole tree, hidden views included.
     */
    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The windows on the screen, topmost first: popups and dialogs, then the top activity. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() == null) return roots;
        View activity = top().activity().getWindow().getDecorView();
        try {
            // Reads every attached window's root view from WindowManagerGlobal by reflection; the
            // loop below walks a copy of that list.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) views.get(global))) {
                // Skips hidden windows and the top activity's own window, which is added last.
                if (v == activity || !v.isShown()) continue;
                boolean other = false;
                // Also skips windows of activities lower on the stack.
                for (Entry e : stack) other |= e.activity().getWindow().getDecorView() == v;
                // Inserting at the front reverses the list's order, so the window added last comes
                // first.
                if (!other) roots.add(0, v);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        roots.add(activity);
        return roots;
    }

    private void print() {
        // Only the latest toast is printed, even if several were shown since the last pass.
        if (toastsShown < ShadowToast.shownToastCount()) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        String screen = "(the app has no screen left)\n";
        if (top() != null) screen = screen(top());
        // Printed only when the text differs from what was printed last.
        if (!screen.equals(lastScreen)) System.out.print(screen);
        lastScreen = screen;
    }

    private String screen(Entry top) {
        StringBuilder b = new StringBuilder("== " + top.activity().getClass().getSimpleName() + "\n");
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            // Every window but the last, the activity, is marked as an overlay before its views.
            if (i < roots.size() - 1) b.append("  [dialog or menu]\n");
            describe(roots.get(i), b);
        }
        return b.toString();
    }

    /** Whether the view shows on the screen: visible, and not scrolled off it (a pager's other pages). */
    private static boolean onScreen(View v) {
        // A width of 0 means not laid out yet and still counts as on screen; otherwise part of the
        // view must fall within the visible area.
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private void describe(View v, StringBuilder b) {
        if (!onScreen(v)) return;
        // Checked before the ViewGroup case, since NumberPicker is itself a ViewGroup whose inner
        // views would otherwise be listed.
        if (v instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) v;
            String[] shown = picker.getDisplayedValues();
            b.append("  wheel ").append(idName(v)).append(": \"")
                    .append(shown == null ? String.valueOf(picker.getValue()) : shown[picker.getValue() - picker.getMinValue()]).append("\"\n");
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Order matters: EditText and CompoundButton both extend TextView, and CompoundButton
            // extends Button, so the narrower checks come first.
            String kind = v instanceof EditText ? "edit" : v instanceof CompoundButton ? "check"
                    : v instanceof android.widget.Button ? "button" : "text";
            String text = t.getText().toString();
            // Empty labels are left out; empty edits and checks still show, as they can be typed
            // into or tapped.
            if (text.isEmpty() && !(v instanceof EditText) && !(v instanceof CompoundButton)) return;
            b.append("  ").append(kind).append(' ').append(idName(v)).append(": \"").append(text).append('"');
            if (v instanceof EditText && text.isEmpty() && t.getHint() != null) b.append(" (hint \"").append(t.getHint()).append("\")");
            if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            b.append('\n');
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), b);
        } else if (v.hasOnClickListeners() && v.getId() != View.NO_ID) {
            b.append("  tappable ").append(idName(v)).append('\n');
        }
    }

    private String idName(View v) {
        // "-" marks no usable id name, including ids with no resource entry, where
        // getResourceEntryName throws.
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** Taps the view with that id name or text; "name n" taps the n-th of several. */
    private void tap(String what) {
        // If the last word is a number, the rest is the name and the number picks among matches:
        // "tap OK 2" clicks the second view named or labelled OK, topmost window first.
        String[] parts = what.split(" ");
        String last = parts[parts.length - 1];
        if (parts.length > 1 && last.matches("\\d+")) {
            List<View> all = new ArrayList<>();
            for (View root : roots()) findAll(root, what.substring(0, what.length() - last.length() - 1), all);
            int n = Integer.parseInt(last);
            // With no match or too few, the whole string, number included, is looked up, so a
            // label such as "Room 2" still works.
            if (!all.isEmpty() && n <= all.size()) {
                clickable(all.get(n - 1)).performClick();
                return;
            }
        }
        // Without a number, the first match depth-first, topmost window first.
        clickable(find(what, false)).performClick();
    }

    /** Where a finger on the view lands: the view, or the first ancestor that takes clicks. */
    private static View clickable(View v) {
        // Climbs through the parents until the root, whose parent is not a View.
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.hasOnClickListeners()) return at;
        }
        // If nothing on the way takes clicks, the view itself is clicked.
        return v;
    }

    private void findAll(View v, String what, List<View> found) {
        if (!onScreen(v)) return;
        // A view matches by its id name or by the text it shows.
        if (what.equals(idName(v)) || v instanceof TextView && what.equals(((TextView) v).getText().toString())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), what, found);
        }
    }

    /**
     * Topmost window first, so a dialog's view wins over one of the same name behind it.
     */
    private View find(String what, boolean byIdOnly) {
        for (View root : roots()) {
            View v = find(root, what, byIdOnly);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("nothing on the screen is " + what);
    }

    private View find(View v, String what, boolean byIdOnly) {
        if (!onScreen(v)) return null;
        // The id name is checked before the text, and a parent that matches is returned before its
        // children.
        if (what.equals(idName(v))) return v;
        if (!byIdOnly && v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what, byIdOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * n counts rows from 1, adapter positions from 0.
     */
    private void row(int n) {
        for (View root : roots()) {
            // Only the first list found on screen in each window is used.
            View list = findList(root);
            if (list instanceof RecyclerView) {
                RecyclerView recycler = (RecyclerView) list;
                // A row that is not bound yet is scrolled to and given 1.5 s to arrive.
                if (recycler.findViewHolderForAdapterPosition(n - 1) == null) {
                    // A finger scrolls the list to the row first.
                    recycler.smoothScrollToPosition(n - 1);
                    try {
                        settle(1500);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n - 1);
                if (holder == null) throw new IllegalArgumentException("no row " + n);
                holder.itemView.performClick();
                return;
            }
            if (list instanceof AdapterView) {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                // The child index counts from the first visible row: row 7 with first visible
                // position 4 gives child 2; a row out of view gives a null child.
                View child = adapterView.getChildAt(n - 1 - adapterView.getFirstVisiblePosition());
                adapterView.performItemClick(child, n - 1, adapterView.getItemIdAtPosition(n - 1));
                return;
            }
        }
        throw new IllegalArgumentException("no list on the screen");
    }

    /**
     * Depth-first; hidden subtrees are skipped.
     */
    private View findList(View v) {
        if (!onScreen(v)) return null;
        if (v instanceof RecyclerView || v instanceof AdapterView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The back key, to the topmost window: a dialog or menu, else the activity. */
    private void back() {
        // The screen and toast count before the press, to tell whether it did anything.
        String before = screen(top());
        int toasts = ShadowToast.shownToastCount();
        pressBack();
        // Runs posted work so the press has its effect before the comparison.
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the first key after some screens open can be lost without a trace;
        // a press that changed nothing on the screen is made once more.
        if (!stack.isEmpty() && !top().activity().isFinishing() && toasts == ShadowToast.shownToastCount()
                && before.equals(screen(top()))) {
            // A press that finished the top activity, showed a toast or changed the screen is not
            // repeated.
            pressBack();
        }
    }

    private void pressBack() {
        List<View> roots = roots();
        long now = android.os.SystemClock.uptimeMillis();
        // Down then up, both stamped with the uptime clock that key events use.
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
        try {
            // Through the window's input queue, as the phone's key press comes.
            Object viewRoot = View.class.getMethod("getViewRootImpl").invoke(roots.get(0));
            java.lang.reflect.Method dispatch = viewRoot.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class);
            dispatch.invoke(viewRoot, down);
            dispatch.invoke(viewRoot, up);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
