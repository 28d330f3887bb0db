/*
 * Checks the language flow between SelectLanguage, util and VoiceSMSActivity: the list shows every
 * entry of util.languages, the search filters it, and a tap saves the choice and closes the
 * screen. Rows and the composer label show only the language part of an English name such as
 * "French (France)", and rows show the country part separately. The search matches the English or
 * the native name, ignoring case, and shows tvNoLanguage when nothing matches. The last test
 * covers getDefaultlanguage before and after saveLanguageModel.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.clickRow;
import static com.cyratec.voicesmsapp.Ui.idle;
import static com.cyratec.voicesmsapp.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratec.voicesmsapp.activities.SelectLanguage;
import com.cyratec.voicesmsapp.activities.VoiceSMSActivity;
import com.cyratec.voicesmsapp.models.LanguageModel;
import com.cyratec.voicesmsapp.utils.util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void tappedLanguageIsSavedAndComposerFollows() {
        VoiceSMSActivity voice = Robolectric.buildActivity(VoiceSMSActivity.class).setup().get();
        TextView shown = voice.findViewById(R.id.tvLanguage);
        // The default "English (United States)" is shown only by its language part, "English".
        assertEquals("English", shown.getText().toString());

        SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        RecyclerView list = select.findViewById(R.id.rvLanguage);
        assertEquals(util.INSTANCE.getLanguages().size(), list.getAdapter().getItemCount());
        // Index 3 is the fourth entry of util.languages, "French (France)". The row splits it into
        // "French" (trimmed) and "France".
        View french = row(list, 3);
        assertEquals("French", ((TextView) french.findViewById(R.id.tvLanguageName)).getText().toString().trim());
        assertEquals("France", ((TextView) french.findViewById(R.id.tvCountryName)).getText().toString());
        // A tap saves fr-FR through util and finishes SelectLanguage. The composer's label, built
        // before the choice, then reads "French".
        clickRow(list, 3);
        assertTrue(select.isFinishing());
        assertEquals("fr-FR", util.INSTANCE.getDefaultlanguage(app()).getCodeNameSpeech());
        assertEquals("French", shown.getText().toString());
    }

    @Test
    public void searchMatchesEnglishOrNativeNameInAnyCase() {
        SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
        EditText search = select.findViewById(R.id.searchBox);
        RecyclerView list = select.findViewById(R.id.rvLanguage);
        View noLanguage = select.findViewById(R.id.tvNoLanguage);

        // "DEUTSCH" matches the native "Deutsch (Deutschland)" regardless of case, and the one row
        // shows the English name "German".
        search.setText("DEUTSCH");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("German", ((TextView) row(list, 0).findViewById(R.id.tvLanguageName)).getText().toString().trim());
        // "english" matches both English entries, United States and United Kingdom, so two rows
        // remain and the empty label stays gone.
        search.setText("english");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noLanguage.getVisibility());

        // With no match the list is empty and tvNoLanguage becomes visible; an empty query brings
        // back all entries.
        search.setText("klingon");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noLanguage.getVisibility());
        search.setText("");
        assertEquals(util.INSTANCE.getLanguages().size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, noLanguage.getVisibility());
    }

    @Test
    public void defaultLanguageIsUsEnglishUntilOneIsSaved() {
        // No language has been saved yet in this test, so getDefaultlanguage returns the US
        // English fallback.
        LanguageModel none = util.INSTANCE.getDefaultlanguage(app());
        assertEquals("English (United States)", none.getEnglishName());
        assertEquals("en-US", none.getCodeNameSpeech());
        assertEquals(R.drawable.united_states_of_america, none.getFlagId());

        // Index 13 is the last entry, Chinese (China). The round trip through JSON keeps its
        // native name and flag id.
        util.INSTANCE.saveLanguageModel(app(), util.INSTANCE.getLanguages().get(13));
        LanguageModel saved = util.INSTANCE.getDefaultlanguage(app());
        assertEquals("中文 (中国)", saved.getOrignalName());
        assertEquals(R.drawable.china, saved.getFlagId());
    }
}
