/*
 * Checks how themes are chosen and applied: SelectTheme marks the saved theme and updates its
 * preview and tint while the user chooses. It saves the new "currentTheme" value only on apply,
 * and another screen recreates itself on resume after the theme changes. Theme names take the form
 * Mode_Colour, such as "Dark_Red". An unknown name falls back to light blue. image gives the
 * resource behind an ImageView's drawable, and primaryColour gives an activity's resolved
 * colorPrimary; SettingsTest uses it as well.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RadioButton;
import androidx.core.content.ContextCompat;
import com.cyratec.voicesmsapp.activities.MainActivity;
import com.cyratec.voicesmsapp.activities.SelectTheme;
import com.cyratec.voicesmsapp.themes.MyTheme;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Uses the shadow to read which drawable resource an ImageView's image was created from.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * resolveAttribute with resolveRefs true follows references, so data holds the final colour
     * int.
     */
    static int primaryColour(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void savedThemeIsMarkedAndApplySavesNewChoice() {
        // Saved before SelectTheme is built, so it opens with red checked, Dark selected and the
        // dark_red preview.
        MyTheme.INSTANCE.saveTheme(app(), "Dark_Red");
        ActivityController<SelectTheme> controller = Robolectric.buildActivity(SelectTheme.class).setup();
        SelectTheme theme = controller.get();
        assertEquals(R.drawable.ic_check_circle, image(theme, R.id.ivRed));
        assertEquals(R.drawable.circle_check, image(theme, R.id.ivBlue));
        assertTrue(((RadioButton) theme.findViewById(R.id.rbDark)).isChecked());
        assertEquals(R.drawable.dark_red, image(theme, R.id.ivPreview));

        // Tapping green moves the check from red to green, switches the preview and tints
        // textView11 with appGreen.
        theme.findViewById(R.id.ivGreen).performClick();
        assertEquals(R.drawable.ic_check_circle, image(theme, R.id.ivGreen));
        assertEquals(R.drawable.circle_check, image(theme, R.id.ivRed));
        assertEquals(R.drawable.dark_green, image(theme, R.id.ivPreview));
        PorterDuffColorFilter tint = (PorterDuffColorFilter) ((ImageView) theme.findViewById(R.id.textView11)).getColorFilter();
        assertEquals(ContextCompat.getColor(app(), R.color.appGreen), tint.getColor());
        // The Light radio switches the preview to light_green, but the stored theme stays
        // "Dark_Red" until apply.
        theme.findViewById(R.id.rbLight).performClick();
        assertEquals(R.drawable.light_green, image(theme, R.id.ivPreview));
        assertEquals("Dark_Red", prefs().getString("currentTheme", null));

        // Apply saves "Light" + "_" + "Green" = "Light_Green", and the screen reached through the
        // controller now resolves colorPrimary to appGreen.
        click(theme, R.string.apply);
        assertEquals("Light_Green", prefs().getString("currentTheme", null));
        assertEquals(ContextCompat.getColor(app(), R.color.appGreen), primaryColour(controller.get()));
    }

    @Test
    public void unknownSavedThemeFallsBackToLightBlue() {
        // "Neon_Yellow" is not a known theme, so the screen falls back to blue, Light and the
        // light_blue preview.
        MyTheme.INSTANCE.saveTheme(app(), "Neon_Yellow");
        SelectTheme theme = Robolectric.buildActivity(SelectTheme.class).setup().get();
        assertEquals(ContextCompat.getColor(app(), R.color.appBlue), primaryColour(theme));
        assertEquals(R.drawable.ic_check_circle, image(theme, R.id.ivBlue));
        assertTrue(((RadioButton) theme.findViewById(R.id.rbLight)).isChecked());
        assertEquals(R.drawable.light_blue, image(theme, R.id.ivPreview));
    }

    @Test
    public void otherScreenRecreatesOnResumeWhenThemeChanged() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ContextCompat.getColor(app(), R.color.appBlue), primaryColour(main.get()));
        MainActivity before = main.get();
        // The theme is changed while MainActivity is stopped, as it would be from another screen.
        main.pause().stop();
        MyTheme.INSTANCE.saveTheme(app(), "Dark_Orange");
        main.restart().start().resume();
        // idle runs the recreation posted on resume. After it the controller holds a new instance
        // with appOrange as colorPrimary.
        Ui.idle();
        assertEquals(ContextCompat.getColor(app(), R.color.appOrange), primaryColour(main.get()));
        assertNotSame(before, main.get());
    }
}
