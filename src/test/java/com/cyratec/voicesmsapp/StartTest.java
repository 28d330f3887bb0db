/*
 * Checks the launch path: the manifest's launcher is SplashActivity, and the Application is
 * MyApplication. launch() asserts that and builds the splash with the real launch intent. The
 * start button's drawable follows the saved theme, black_start by default and white_start for a
 * dark theme. The button stays invisible until between 5100 ms and 5200 ms and then opens
 * MainActivity. The privacy policy dialog scrolls its text and closes with either Done or back.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.dialog;
import static com.cyratec.voicesmsapp.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.cyratec.voicesmsapp.activities.MainActivity;
import com.cyratec.voicesmsapp.activities.SplashActivity;
import com.cyratec.voicesmsapp.themes.MyTheme;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void hostStartsAppThenSplashRevealsStartThatOpensMenu() {
        assertTrue(app() instanceof MyApplication);
        SplashActivity splash = launch();
        ImageView start = splash.findViewById(R.id.btnStartSplash);
        // getCreatedFromResId gives the drawable resource the image came from. With no saved theme
        // it is black_start.
        assertEquals(R.drawable.black_start, shadowOf(start.getDrawable()).getCreatedFromResId());
        // At 5100 ms the button is still invisible, and 100 ms later it is visible.
        idle(5100);
        assertEquals(View.INVISIBLE, start.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, start.getVisibility());

        // Both slots walked AdMob (skipped: not a store install), Facebook, then AppLovin.
        assertEquals(2, ShadowLog.getLogsForTag("AudienceNetwork").stream()
                .filter(l -> l.msg.contains("YOUR_FACEBOOK_BANNER_ONE_ID")).count());
        // Only messages that start with onAdLoadFailed followed by the banner id are counted, and
        // both slots must log one.
        assertEquals(2, ShadowLog.getLogsForTag("AdsManagerAppLovin").stream()
                .filter(l -> l.msg.startsWith("onAdLoadFailed: YOUR_APPLOVIN_BANNER_ID")).count());

        // Tapping start opens MainActivity.
        start.performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void darkThemeGetsWhiteStartAndItsColour() {
        // Saved before launch, so the splash starts with the Dark_Red theme: white_start on the
        // button and appRed as colorPrimary.
        MyTheme.INSTANCE.saveTheme(app(), "Dark_Red");
        SplashActivity splash = launch();
        ImageView start = splash.findViewById(R.id.btnStartSplash);
        assertEquals(R.drawable.white_start, shadowOf(start.getDrawable()).getCreatedFromResId());
        TypedValue primary = new TypedValue();
        splash.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(app(), R.color.appRed), primary.data);
    }

    @Test
    public void privacyPolicyScrollsAndClosesWithDoneOrBack() {
        SplashActivity splash = launch();
        click(splash, R.string.privacy_policy);
        Dialog policy = dialog();
        assertTrue(policy.isShowing());
        TextView text = policy.findViewById(R.id.textView16);
        // A ScrollingMovementMethod lets the long policy text scroll inside the dialog's TextView.
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        policy.findViewById(R.id.tvDonePrivacyPolicy).performClick();
        assertFalse(policy.isShowing());

        click(splash, R.string.privacy_policy);
        Dialog again = dialog();
        // tvBackPress closes the dialog just as Done does.
        again.findViewById(R.id.tvBackPress).performClick();
        assertFalse(again.isShowing());
    }
}
