/*
 * Checks the settings screen, AboutUs and TranslatorActivity: each settings row opens its page,
 * dialog or store link, and each screen's back button finishes it. Store links are compared
 * against STORE plus a path. More apps and rate us are checked here without any installer set,
 * while AboutUs opens its developer page only after Ui.setInstaller. The translator test saves a
 * theme first and reads the colour through ThemeTest.primaryColour.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.dialog;
import static com.cyratec.voicesmsapp.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import com.cyratec.voicesmsapp.activities.AboutUs;
import com.cyratec.voicesmsapp.activities.SettingsActivity;
import com.cyratec.voicesmsapp.activities.TranslatorActivity;
import com.cyratec.voicesmsapp.themes.MyTheme;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The common https prefix of every Play Store link these screens open.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    @Test
    public void settingsRowsOpenTheirPagesAndBackCloses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.string.about_us);
        assertEquals(AboutUs.class.getName(), nextStarted().getComponent().getClassName());

        // The privacy policy opens as a dialog that its Done view closes.
        click(settings, R.string.privacy_policy);
        Dialog policy = dialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.tvDonePrivacyPolicy).performClick();
        assertFalse(policy.isShowing());

        click(settings, R.string.more_apps);
        assertEquals(STORE + "developer?id=Example+Publisher", nextStarted().getDataString());
        click(settings, R.string.share_app);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text may hold more words but must end with the app's store details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "details?id=" + BuildConfig.APPLICATION_ID));
        click(settings, R.string.rate_us);
        assertEquals(STORE + "details?id=" + BuildConfig.APPLICATION_ID, nextStarted().getDataString());

        // No theme was saved in this test, and after ApplyTheme getTheme reads "Light_Blue".
        settings.ApplyTheme(settings.getWindow().getDecorView());
        assertEquals("Light_Blue", MyTheme.INSTANCE.getTheme(app()));

        click(settings, R.string.back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutUsOpensDeveloperPageOnlyForStoreInstall() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        click(about, R.string.store_page);
        assertNull(nextStarted());

        // Only after the installer is set to the Play Store package does the store page open the
        // developer link.
        Ui.setInstaller("com.android.vending");
        click(about, R.string.store_page);
        assertEquals(STORE + "developer?id=Example+Developer", nextStarted().getDataString());
        click(about, R.string.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void translatorOpensThemedAndBackCloses() {
        // Saved before the activity is built, so the theme is applied when the activity is created
        // and colorPrimary resolves to appPurple.
        MyTheme.INSTANCE.saveTheme(app(), "Dark_Purple");
        TranslatorActivity translator = Robolectric.buildActivity(TranslatorActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(app(), R.color.appPurple), ThemeTest.primaryColour(translator));
        click(translator, R.string.back);
        assertTrue(translator.isFinishing());
    }
}
