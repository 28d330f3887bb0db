/*
 * Runs VoiceSMSActivity under Robolectric through its microphone flow and checks what the user
 * sees. The first test follows one path from permission request through a missing recognizer, the
 * speech intent, the suggestion dialog, cancel and clear; the second follows a refused permission.
 * Each test starts with a fresh Material snackbar manager so snackbar() reads the right message.
 * The recognizer is registered in the shared package manager only by the test that needs it.
 */
package com.cyratec.voicesmsapp;

import static com.cyratec.voicesmsapp.Ui.app;
import static com.cyratec.voicesmsapp.Ui.dialog;
import static com.cyratec.voicesmsapp.Ui.snackbar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratec.voicesmsapp.activities.VoiceSMSActivity;
import com.cyratec.voicesmsapp.utils.util;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    /**
     * The exact permissions, in order, that a mic click is expected to request; assertArrayEquals
     * compares them position by position.
     */
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET};

    @Before
    public void newSnackbarManager() throws ReflectiveOperationException {
        Ui.newSnackbarManager();
    }

    /** Answers the permission request the app made, as the host does after the user's choice. */
    static void answerPermissions(Activity activity, int result) {
        // Reads only the most recent request, so call this right after the click that made it;
        // every requested permission gets the same result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Lets the snackbar or dialog posted by the result handler appear before the caller
        // asserts on it.
        Ui.idle();
    }

    /**
     * Before this runs, a granted mic click reports no recognition support; after it, the same
     * click starts the speech intent, as the first test checks.
     */
    private static void installRecognizer() throws Exception {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName service = new ComponentName("org.speech", "org.speech.Service");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        ComponentName recognizer = new ComponentName("org.speech", "org.speech.Recognize");
        pm.addActivityIfNotPresent(recognizer);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Implicit activity intents only resolve to filters that carry CATEGORY_DEFAULT, so
        // without it the recognizer activity would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(recognizer, filter);
    }

    @Test
    public void micAsksPermissionThenRecognisesInSavedLanguageAndAppendsSuggestion() throws Exception {
        // Index 2 of getLanguages() must be German, and the activity has to read it back on
        // create: the label, the flag and the de-DE extra below all depend on it.
        util.INSTANCE.saveLanguageModel(app(), util.INSTANCE.getLanguages().get(2));
        VoiceSMSActivity voice = Robolectric.buildActivity(VoiceSMSActivity.class).setup().get();
        assertEquals("German", ((TextView) voice.findViewById(R.id.tvLanguage)).getText().toString());
        ImageView flag = voice.findViewById(R.id.ivFlag);
        assertEquals(R.drawable.germany, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // No permission is granted yet, so this click asks for MIC; granting it still fails
        // because no recognizer is registered at this point.
        voice.findViewById(R.id.ivMic).performClick();
        assertArrayEquals(MIC, shadowOf(voice).getLastRequestedPermission().requestedPermissions);
        answerPermissions(voice, PackageManager.PERMISSION_GRANTED);
        assertEquals("No voice recognition support on your device!", snackbar(voice));

        installRecognizer();
        // Granting up front lets the next click skip the request and go straight to the
        // recognizer.
        shadowOf(app()).grantPermissions(MIC);
        voice.findViewById(R.id.ivMic).performClick();
        Intent speech = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("de-DE", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(20, speech.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

        EditText text = voice.findViewById(R.id.etText);
        text.setText("Hi");
        // Two results, so the dialog's list must hold exactly two rows.
        Intent results = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hallo welt", "Hallo Welt")));
        shadowOf(voice).receiveResult(speech, Activity.RESULT_OK, results);
        Dialog suggestions = dialog();
        RecyclerView list = suggestions.findViewById(R.id.rvSugestions);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is "Hallo Welt"; it is appended after the existing "Hi" with one space, and the
        // dialog closes.
        Ui.clickRow(list, 1);
        assertEquals("Hi Hallo Welt", text.getText().toString());
        assertFalse(suggestions.isShowing());

        // A second result opens a new dialog; Cancel closes it and leaves the text as it was.
        shadowOf(voice).receiveResult(speech, Activity.RESULT_OK, results);
        dialog().findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("Hi Hallo Welt", text.getText().toString());

        voice.findViewById(R.id.btnClear).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void refusedPermissionShowsDeniedMessageAndStartsNothing() {
        VoiceSMSActivity voice = Robolectric.buildActivity(VoiceSMSActivity.class).setup().get();
        voice.findViewById(R.id.ivMic).performClick();
        answerPermissions(voice, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", snackbar(voice));
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(denied).getMessage().toString().startsWith("If you reject permission"));
        // Drains every intent started for a result until none is left; none of them may be a
        // speech request.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(voice).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        }
    }
}
