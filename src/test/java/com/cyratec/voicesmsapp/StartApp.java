/*
 * Starts the app the way a launcher would and prints what its first screen shows. It looks up the
 * launch intent from the manifest, builds that activity with Robolectric and advances the main
 * looper 5200 ms, so delayed work on the first screen has run. It then prints the Application
 * class, the launcher class and the visible view tree. print walks that tree depth first and
 * writes one line for each view that has text or an image.
 */
package com.cyratec.voicesmsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does (the Application from the manifest, then the activity that
 * answers MAIN/LAUNCHER) and prints what its first screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName loads the class named in the manifest, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // StartTest shows the splash start button appearing between 5100 ms and 5200 ms, so at
        // 5200 ms it is visible and gets printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher activity: " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        // A TextView is printed only when its text is not empty. An ImageView is printed only with
        // a drawable, labelled by its content description or else "image".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            CharSequence description = view.getContentDescription();
            System.out.println(indent + name + (description != null ? ": " + description : ": image"));
        }
        if (view instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
