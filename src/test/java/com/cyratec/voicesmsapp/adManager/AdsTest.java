/*
 * Checks the ad layer by reading the log lines its load calls leave behind. Ads open only for an
 * installer of com.android.vending, and a failed banner load moves from AdMob to both Facebook
 * banners to AppLovin. One test swaps AdsManagerFB's static instance for a recording subclass to
 * see which layout each fallback banner is given, and @After clears that field again.
 */
package com.cyratec.voicesmsapp.adManager;

import static com.cyratec.voicesmsapp.Ui.idle;
import static com.cyratec.voicesmsapp.Ui.setInstaller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import com.cyratec.voicesmsapp.R;
import com.cyratec.voicesmsapp.activities.MainActivity;
import com.cyratec.voicesmsapp.activities.SelectLanguage;
import com.cyratec.voicesmsapp.activities.SettingsActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Substring match over every line logged under tag during this test.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void installerGateOpensOnlyForStore() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(AdIds.verifyInstallerId(app));
        assertFalse(AdsManager.verifyInstallerId(app));
        setInstaller("com.example.sideloader");
        assertFalse(AdIds.verifyInstallerId(app));
        assertFalse(AdsManager.verifyInstallerId(app));
        setInstaller("com.android.vending");
        assertTrue(AdIds.verifyInstallerId(app));
        assertTrue(AdsManager.verifyInstallerId(app));
    }

    @Test
    public void storeInstallBannerFallsFromAdmobToFacebookToAppLovin() {
        // Ads run only for a store install; idle lets each posted failure callback start the next
        // network in the chain.
        setInstaller("com.android.vending");
        Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        assertTrue(logged("AdsManager", "onAdFailedToLoad with error: No fill for " + AdIds.AdmobBannerId()));
        assertTrue(logged("AudienceNetwork", AdIds.FacebookBannerIdOne()));
        assertTrue(logged("AudienceNetwork", AdIds.FacebookBannerIdTwo()));
        assertTrue(logged("AdsManagerAppLovin", "onAdLoadFailed: " + AdIds.ApplovinBannerId()));
    }

    @Test
    public void facebookBannerTwoUsesItsOwnId() {
        // MainActivity's banner must ask for Facebook banner two's placement and never banner
        // one's.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(logged("AudienceNetwork", AdIds.FacebookBannerIdTwo()));
        assertFalse(logged("AudienceNetwork", AdIds.FacebookBannerIdOne()));
    }

    @Test
    public void facebookNativeShownBeforeAnyLoadStartsOne() {
        LinearLayout slot = new LinearLayout(RuntimeEnvironment.getApplication());
        // The no-fill log for the native id shows that showing started a load; since nothing
        // loads, the slot stays empty.
        new AdsManagerFB().showFacebookNative(slot.getContext(), slot);
        idle();
        assertTrue(logged("AudienceNetwork", "No fill for " + AdIds.FacebookNativeId()));
        assertEquals(0, slot.getChildCount());
    }

    /** Records which slot each Facebook fallback banner is asked to fill. */
    static class RecordingFB extends AdsManagerFB {
        /**
         * One entry per call, in order, as the method name plus the layout's id.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void showFBBannerOne(Context context, LinearLayout adLayout) {
            calls.add("one:" + adLayout.getId());
        }

        @Override
        public void showFBBannerTwo(Context context, LinearLayout adLayout) {
            calls.add("two:" + adLayout.getId());
        }
    }

    private static void setFacebook(AdsManagerFB instance) throws Exception {
        // The field is private and static, so it is set through reflection with a null receiver.
        Field field = AdsManagerFB.class.getDeclaredField("ourInstance");
        field.setAccessible(true);
        field.set(null, instance);
    }

    @After
    public void resetFacebook() throws Exception {
        setFacebook(null);
    }

    @Test
    public void languageScreenFallbacksFillTheirOwnSlots() throws Exception {
        RecordingFB facebook = new RecordingFB();
        setFacebook(facebook);
        Robolectric.buildActivity(SelectLanguage.class).setup();
        assertEquals(List.of("one:" + R.id.adLayoutSelectlanguage, "two:" + R.id.adLayoutLanguageBottom), facebook.calls);
    }
}
