/*
 * Checks MainActivity: the loading dialog shown on start, the menu buttons, the exit dialog and
 * its rate-us link. Ui.idle advances the main looper clock by the given milliseconds, which is how
 * the three-second loading delay is crossed without waiting. Ui.dialog is read after each action
 * to get the dialog showing at that point. Rate us starts an intent only after Ui.setInstaller
 * makes the app look installed from the Play Store.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.dialog;
import static com.cyratec.voicesmsapp.Ui.idle;
import static com.cyratec.voicesmsapp.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.cyratec.voicesmsapp.activities.MainActivity;
import com.cyratec.voicesmsapp.activities.SelectTheme;
import com.cyratec.voicesmsapp.activities.SettingsActivity;
import com.cyratec.voicesmsapp.activities.VoiceSMSActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void loadingClosesAfterThreeSecondsAndButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        // At 2900 ms the dialog is still up. The next 100 ms reach 3000 ms and close it.
        idle(2900);
        assertTrue(loading.isShowing());
        idle(100);
        assertFalse(loading.isShowing());

        click(main, R.string.voice_sms);
        assertEquals(VoiceSMSActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.string.themes);
        assertEquals(SelectTheme.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.string.settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void screenGoneWithinThreeSecondsClosesLoadingAndLeavesNothingPending() {
        // Tearing the activity down before 3000 ms must dismiss the dialog and cancel the delayed
        // close.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        idle(0);
        assertFalse(dialog().isShowing());
        // A next scheduled time of zero on the main looper means no delayed task is left queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void exitDialogFromButtonAndBackKey() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits out the loading dialog so that the next Ui.dialog call returns the exit dialog.
        idle(3000);
        click(main, R.string.exit);
        Dialog exit = dialog();
        assertTrue(exit.isShowing());
        // "No" only closes the dialog. "Yes", below, also finishes the activity.
        exit.findViewById(R.id.tvNoExitDialog).performClick();
        assertFalse(exit.isShowing());

        // The back key opens the same exit dialog as the exit button.
        main.onBackPressed();
        Dialog again = dialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.tvYesExitDialog).performClick();
        assertFalse(again.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsOpensStoreOnlyForStoreInstall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        main.onBackPressed();
        dialog().findViewById(R.id.tvRateUsExitDialog).performClick();
        // With no installer set, rate us starts nothing.
        assertNull(nextStarted());

        // After the installer is set to the Play Store package, the same rate-us link opens the
        // store's https details page for this application id.
        Ui.setInstaller("com.android.vending");
        dialog().findViewById(R.id.tvRateUsExitDialog).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
    }
}
