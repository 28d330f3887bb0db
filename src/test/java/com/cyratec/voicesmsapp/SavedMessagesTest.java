/*
 * Checks ShowSavedMessages against the "messages" preference, a JSON array stored newest first.
 * The composer opens the screen for a result with request code 3. Picking a row finishes the
 * screen with RESULT_OK and the text in the "keyName" extra, which the composer appends to its
 * text. Deleting rewrites the preference at once, and leaving by back or the back button returns
 * RESULT_CANCELED.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.prefs;
import static com.cyratec.voicesmsapp.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratec.voicesmsapp.activities.ShowSavedMessages;
import com.cyratec.voicesmsapp.activities.VoiceSMSActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedMessagesTest {

    private ShowSavedMessages open() {
        return Robolectric.buildActivity(ShowSavedMessages.class).setup().get();
    }

    @Test
    public void pickedMessageReturnsToComposerAndIsAppended() {
        // commit() stores the list before either activity reads it; row 0 is "Call me" and row 1
        // is "Hello".
        prefs().edit().putString("messages", "[\"Call me\",\"Hello\"]").commit();
        VoiceSMSActivity voice = Robolectric.buildActivity(VoiceSMSActivity.class).setup().get();
        EditText text = voice.findViewById(R.id.etText);
        text.setText("Hi");
        click(voice, R.string.saved_messages);
        ShadowActivity.IntentForResult started = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(ShowSavedMessages.class.getName(), started.intent.getComponent().getClassName());
        // The composer must use request code 3 so that it recognises the returned result.
        assertEquals(3, started.requestCode);

        // Built with the composer's own intent, as the system would start it.
        ShowSavedMessages saved = Robolectric.buildActivity(ShowSavedMessages.class, started.intent).setup().get();
        RecyclerView list = saved.findViewById(R.id.rvSavedMessages);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the message text, not the whole row, picks the message.
        row(list, 1).findViewById(R.id.tvMessage).performClick();
        assertTrue(saved.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        Intent result = shadowOf(saved).getResultIntent();
        assertEquals("Hello", result.getStringExtra("keyName"));

        // Delivers the result to the composer, which adds it after a space: "Hi" + " " + "Hello"
        // gives "Hi Hello".
        shadowOf(voice).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("Hi Hello", text.getText().toString());
    }

    @Test
    public void deleteRemovesAndPersistsUntilEmptyLabelShows() {
        ShowSavedMessages empty = open();
        // With no stored key the list is empty and the label is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoMessages).getVisibility());

        prefs().edit().putString("messages", "[\"b\",\"a\"]").commit();
        ShowSavedMessages saved = open();
        RecyclerView list = saved.findViewById(R.id.rvSavedMessages);
        // With messages present the label is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.tvNoMessages).getVisibility());
        // Deleting row 0 removes "b", and the remaining ["a"] is written at once.
        row(list, 0).findViewById(R.id.ivDeleteMessage).performClick();
        assertEquals("[\"a\"]", prefs().getString("messages", null));
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ivDeleteMessage).performClick();
        // Deleting the last message stores "[]" instead of removing the key, and the empty label
        // shows again.
        assertEquals("[]", prefs().getString("messages", null));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.tvNoMessages).getVisibility());
    }

    @Test
    public void backReturnsNothing() {
        ShowSavedMessages saved = open();
        // Back finishes without data, so the composer sees RESULT_CANCELED and appends nothing.
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(saved).getResultCode());

        ShowSavedMessages again = open();
        click(again, R.string.back);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
