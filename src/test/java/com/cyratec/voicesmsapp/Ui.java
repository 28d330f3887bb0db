package com.cyratec.voicesmsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratec.voicesmsapp.utils.util;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the host's clock, what the screen shows, and what the app started. */
public final class Ui {
    private Ui() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is private. This is the same preferences file the app reads through
        // util.sharedPrefsName, so tests can seed it or check it.
        return app().getSharedPreferences(util.sharedPrefsName, 0);
    }

    /** Lets the main looper run what is due within ms, drawing frames too. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void idle() {
        // Runs only tasks that fall due within 100 ms of the host's clock. Longer delays, such as
        // a snackbar's timeout, need idle(ms).
        idle(100);
    }

    static Intent nextStarted() {
        // Each call takes one started intent off the queue, and returns null once none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static void setInstaller(String installer) {
        // Sets the installer that the package manager reports for this app. The ad code's
        // installer gate reads it (see AdsTest).
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), installer);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the visible clickable view under root whose text is the given string resource. */
    static void click(View root, int stringId) {
        // This matches by text, so when two visible clickable views show the same label, the first
        // one in tree order wins.
        View view = find(root, app().getString(stringId));
        if (view == null) throw new AssertionError("no view shows " + app().getString(stringId));
        view.performClick();
        // Lets work posted by the click run before the caller asserts.
        idle();
    }

    static void click(Activity activity, int stringId) {
        click(activity.getWindow().getDecorView(), stringId);
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so its children are never searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A non-clickable TextView does not match, but the search still walks through its parent's
        // other children.
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Material's SnackbarManager outlives each test and holds a queued snackbar only weakly, so a
     * snackbar queued behind another can be lost before it shows. Each test starts with a new
     * manager, and snackbar() waits until the one it read has timed out and gone (2.8 s), so the next
     * one shows at once.
     */
    static void newSnackbarManager() throws ReflectiveOperationException {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // The field is static, so the target is null. The next lookup of the manager then builds a
        // new one.
        manager.set(null, null);
    }

    /** The newest snackbar's text under the activity's window, or null; then lets it time out. */
    static String snackbar(Activity activity) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        // Read the view before the wait below, because once the snackbar times out its view is
        // removed.
        collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        idle(3000);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString().trim();
    }

    private static void collect(View view, int id, ArrayList<View> found) {
        // Unlike find, this also collects hidden views.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The row at position of a RecyclerView that is laid out on screen. */
    static View row(RecyclerView list, int position) {
        idle();
        // The holder is null for a row that is not laid out, so an off-screen position throws
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }
}
