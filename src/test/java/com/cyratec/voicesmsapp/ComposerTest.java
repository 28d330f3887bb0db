/*
 * Drives VoiceSMSActivity under Robolectric and checks the composer's copy, paste, save and send
 * actions, including their snackbars, the clipboard, the "messages" preference and the intents
 * that are started. Each test calls composer first, because it builds the activity that click,
 * snackbar and share then work on through the voice field. saved() reads the stored message list
 * back in its stored order. share() opens the target dialog and taps a row by its position in
 * util's share-target list. Contacts answers contact queries so that the Messages target can turn
 * a picked contact into a phone number.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.click;
import static com.cyratec.voicesmsapp.Ui.dialog;
import static com.cyratec.voicesmsapp.Ui.nextStarted;
import static com.cyratec.voicesmsapp.Ui.prefs;
import static com.cyratec.voicesmsapp.Ui.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratec.voicesmsapp.activities.VoiceSMSActivity;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    /**
     * The activity that composer built most recently; click, snackbar and share all act on it.
     */
    private VoiceSMSActivity voice;

    /**
     * Runs before every test, so each test starts with a new snackbar manager before any activity
     * is built; the reflective exceptions that Ui.newSnackbarManager can throw are passed on.
     */
    @Before
    public void newSnackbarManager() throws ReflectiveOperationException {
        Ui.newSnackbarManager();
    }

    /**
     * setup() takes a new activity through create, start and resume, then replaces voice. Calling
     * this twice in one test, as sendOffersTargetsAndSharesText does, leaves later clicks on the
     * second activity.
     */
    private EditText composer(String text) {
        voice = Robolectric.buildActivity(VoiceSMSActivity.class).setup().get();
        EditText editText = voice.findViewById(R.id.etText);
        editText.setText(text);
        return editText;
    }

    private List<String> saved() {
        // The "[]" default turns a missing key into an empty list. Arrays.asList keeps the stored
        // order, which is newest first.
        return Arrays.asList(new Gson().fromJson(prefs().getString("messages", "[]"), String[].class));
    }

    @Test
    public void copyRefusesEmptyTextThenCopiesAndPasteAppends() {
        EditText text = composer("");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // With empty text, copy only shows a snackbar and leaves the clipboard without a primary
        // clip.
        click(voice, R.string.copy);
        assertEquals("Cant copy empty text", snackbar(voice));
        assertFalse(clipboard.hasPrimaryClip());

        text.setText("See you soon");
        click(voice, R.string.copy);
        assertEquals("Message copied to clipboard", snackbar(voice));
        assertEquals("See you soon", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        text.setText("Hi");
        click(voice, R.string.paste);
        // Paste appends the clipboard text after a space: "Hi" + " " + "See you soon" gives "Hi
        // See you soon".
        assertEquals("Hi See you soon", text.getText().toString());
    }

    @Test
    public void saveKeepsNewestFirstOnceEach() {
        EditText text = composer("");
        click(voice, R.string.save);
        assertEquals("Cannot save empty message", snackbar(voice));
        assertNull(prefs().getString("messages", null));

        // Recognised text is appended after a space.
        text.setText(" hallo");
        // The text " hallo" is stored as "hallo" (see the list checked below), so save trims the
        // leading space before storing.
        click(voice, R.string.save);
        assertEquals("Message saved in saved messages", snackbar(voice));
        // Saving the same text again is refused, and the list keeps one copy of it.
        click(voice, R.string.save);
        assertEquals("Message already present in saved messages", snackbar(voice));
        text.setText("second");
        click(voice, R.string.save);
        // The newer "second" comes before "hallo", because each save goes to the front.
        assertEquals(Arrays.asList("second", "hallo"), saved());
    }

    @Test
    public void saveDropsOldestPastHundred() {
        ArrayList<String> full = new ArrayList<>();
        // Seeds 101 entries, m0 to m100, with m0 at the front.
        for (int i = 0; i < 101; i++) full.add("m" + i);
        // commit() writes synchronously, so the list is stored before composer builds the activity
        // that reads it.
        prefs().edit().putString("messages", new Gson().toJson(full)).commit();
        composer("new");
        click(voice, R.string.save);
        List<String> messages = saved();
        // 101 stored + 1 new = 102, and the oldest, m100, is dropped. The result keeps 101
        // entries: "new" at 0 and m0 to m99 at 1 to 100.
        assertEquals(101, messages.size());
        assertEquals("new", messages.get(0));
        assertEquals("m99", messages.get(100));
    }

    /**
     * target is a row index in util's share-target order: 0 Messages, 1 WhatsApp, 3 Telegram, 5
     * Other. The dialog must close whichever row is tapped.
     */
    private void share(int target) {
        click(voice, R.string.send);
        RecyclerView targets = dialog().findViewById(R.id.rvSocialMedia);
        Ui.clickRow(targets, target);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void sendOffersTargetsAndSharesText() {
        composer("");
        // Empty text is refused with a snackbar before any target dialog opens.
        click(voice, R.string.send);
        assertEquals("Cant send empty text", snackbar(voice));

        // Builds a second activity with text, and voice now points to it.
        composer("On my way");
        share(5);   // Other
        Intent other = nextStarted();
        assertEquals(Intent.ACTION_SEND, other.getAction());
        assertEquals("text/plain", other.getType());
        assertEquals("On my way", other.getStringExtra(Intent.EXTRA_TEXT));

        share(1);   // WhatsApp, not installed
        assertEquals("market://details?id=com.whatsapp", nextStarted().getDataString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the shadow package manager knows com.whatsapp, isAppInstalled returns true and the
        // send intent is addressed to that package.
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        share(1);
        Intent direct = nextStarted();
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals("On my way", direct.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Telegram is not installed and its store intent cannot
        // resolve, so the app shows "No activity found".
        shadowOf(app()).checkActivities(true);   // and no store app to open Telegram's page
        share(3);
        assertEquals("No activity found", snackbar(voice));
    }

    /** The host's contacts: one phone number for any row asked for. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for, but every row gives exactly
            // one value. MatrixCursor rejects a row whose length differs from the projection, so
            // the app's query must ask for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"+1 555 0100"});
            return cursor;
        }

        /**
         * The provider only answers queries; type, insert, delete and update report nothing and
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void messagesPicksContactThenOpensSmsWithText() {
        // "com.android.contacts" is the authority of Phone.CONTENT_URI, so the app's query for the
        // picked contact reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        composer("Running late");
        share(0);
        // Grants the permission request that the Messages target makes before it opens the contact
        // picker.
        VoiceInputTest.answerPermissions(voice, PackageManager.PERMISSION_GRANTED);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_URI, pick.getData());

        // Returns contact row 7. Contacts ignores the id and always gives "+1 555 0100".
        shadowOf(voice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 7)));
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        // The smsto URI carries the number as its scheme-specific part, and the message text
        // travels in the sms_body extra.
        assertEquals("+1 555 0100", sms.getData().getSchemeSpecificPart());
        assertEquals("Running late", sms.getStringExtra("sms_body"));
    }
}
