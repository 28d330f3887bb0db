/*
 * A screen for composing a message by voice or typing and sending, saving, copying or sharing it.
 * onCreate applies the stored theme, loads top and bottom banners, and calls bindViews, which
 * loads the language and the list of target apps and wires the clear and microphone buttons. The
 * speech recognizer, the saved-messages screen and the contact picker each reply through
 * onActivityResult, told apart by request code; speech results first go through a suggestion
 * dialog and are then appended to etText. The language shown and sent to the recognizer lives in
 * languageModel, refreshed from shared preferences whenever they change while the listener
 * registered in onResume is active.
 */
package com.cyratec.voicesmsapp.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdmobAdInterface
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerAppLovin
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.adapters.SocialMediaAdapter
import com.cyratec.voicesmsapp.adapters.SuggestionAdapter
import com.cyratec.voicesmsapp.interfaces.AdapterClickInterface
import com.cyratec.voicesmsapp.interfaces.SocialMediaInterface
import com.cyratec.voicesmsapp.models.LanguageModel
import com.cyratec.voicesmsapp.models.SocialMediaModel
import com.cyratec.voicesmsapp.themes.MyTheme
import com.cyratec.voicesmsapp.utils.util
import kotlinx.android.synthetic.main.activity_voice_sms.*
import java.lang.reflect.Type
import java.util.Locale

/**
 * Gets preference change callbacks only after onResume has registered it on the preferences named
 * util.sharedPrefsName; every change there, whatever the key, re-reads the language.
 */
class VoiceSMSActivity : AppCompatActivity(),OnSharedPreferenceChangeListener{

    private val TAG = "VoiceSMSActivity"
    /**
     * Kept apart from request codes 2 and 3 used below, so onActivityResult can tell the three
     * replies apart.
     */
    val REQ_CODE_SPEECH_INPUT = 2242
    /**
     * Set in bindViews and replaced in onSharedPreferenceChanged; setLocale reads it, so the
     * microphone must not be used before bindViews has run.
     */
    lateinit var languageModel: LanguageModel
    private lateinit var dialogSocialMedia: Dialog
    lateinit var dialogSuggestions: Dialog
    /**
     * Filled in bindViews and handed to the adapter in SendText, so SendText depends on bindViews
     * having run first.
     */
    lateinit var allSocialMediaModel: ArrayList<SocialMediaModel>
    /**
     * Holds the theme name returned by MyTheme when the theme was applied; onResume compares it
     * with the stored one to decide whether to recreate the screen.
     */
    var currentTheme:String = "Light_Blue";


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick it up.
        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
        setContentView(R.layout.activity_voice_sms)
        // Each banner slot has a fallback: when the callback reports that the top banner did not
        // load, AdsManagerFB fills the same layout instead.
        AdsManager.getInstance().showAdmobBannerTop(
            this,
            adLayoutVoice,
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded)
                        AdsManagerFB.getInstance().showFBBannerTwo(
                            this@VoiceSMSActivity,
                            findViewById(R.id.adLayoutVoice)
                        )
                }
            })
        // Same pattern for the bottom slot, with AdsManagerAppLovin as the fallback.
        AdsManager.getInstance().showAdmobBannerBottom(
            this,
            adLayoutVoiceBottom,
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded)
                        AdsManagerAppLovin.getInstance().loadAppLovinBanner(
                            this@VoiceSMSActivity,
                            findViewById(R.id.adLayoutVoiceBottom)
                        )
                }
            })
        bindViews()
    }

    private fun bindViews() {
        languageModel = util.getDefaultlanguage(applicationContext)
        // Only the part before " (" is shown, so "English (United States)" becomes "English"; a
        // name without that text is shown whole.
        tvLanguage.text=languageModel.englishName.split(" (")[0]
        allSocialMediaModel = util.getSocialMediaArrayList()
        ivFlag.setImageResource(languageModel.flagId)
        btnClear.setOnClickListener { view ->
            etText.setText("")
            Snackbar.make(view,"Message Discarded",Snackbar.LENGTH_SHORT).show()
        }
        // Recording needs RECORD_AUDIO granted first; TedPermission asks the user and calls back
        // into one of the two listener methods.
        ivMic.setOnClickListener {view->
            TedPermission.with(this)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        // Recognition is checked twice: here through SpeechRecognizer, and again
                        // below by resolving the intent, with the same message for either failure.
                        if (!SpeechRecognizer.isRecognitionAvailable(applicationContext)) {
                            Snackbar.make(view, "\nNo voice recognition support on your device!\n", Snackbar.LENGTH_SHORT).show()
                        } else {
                            val intent =
                                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                                    // setLocale also changes the default locale as a side effect
                                    // before handing back the language tag.
                                    putExtra(RecognizerIntent.EXTRA_LANGUAGE, setLocale())
                                    // Up to 20 alternatives may come back, and all of them are
                                    // listed in the suggestion dialog.
                                    putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20)
                                    putExtra(RecognizerIntent.EXTRA_PROMPT, "Please record what you want to send")
                                }
                            try {
                                // Starting the recognizer only when some activity resolves the
                                // intent keeps the catch below for a launch that still fails.
                                if (intent.resolveActivity(packageManager) != null)
                                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
                                else {
                                    Snackbar.make(view, "\nNo voice recognition support on your device!\n", Snackbar.LENGTH_SHORT).show()
                                }
                            } catch (e: ActivityNotFoundException) {
                                Snackbar.make(view, "\nNo activity found\n", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                        Snackbar.make(view, "Permission Denied", Snackbar.LENGTH_SHORT).show()
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.RECORD_AUDIO,Manifest.permission.INTERNET)
                .check()
        }
    }



    /**
     * Rebuilds languageModel from the JSON stored under "languageModel", falling back to US
     * English when nothing is stored, and then refreshes the label and flag the same way bindViews
     * does.
     */
    override fun onSharedPreferenceChanged(spf: SharedPreferences?, key: String?) {
        spf!!.getString("languageModel",null)
        Log.e("TAG", "" + key)

        val json = spf.getString("languageModel", null)
        // TypeToken supplies the generic Type that Gson needs to deserialise into LanguageModel.
        val type: Type = object : TypeToken<LanguageModel?>() {}.type
        val gson = Gson()
        if (json == null) {
            languageModel =
                LanguageModel(
                    "English (United States)",
                    "en-US",
                    "English (United States)",
                    R.drawable.united_states_of_america
                )
        }
        else{
            languageModel = gson.fromJson(json, type)
        }
        tvLanguage.text=languageModel.englishName.split(" (")[0]
        ivFlag.setImageResource(languageModel.flagId)
    }

    /**
     * Converts the speech code to a Locale with forLanguageTag, makes it the default, and returns
     * the raw code string, which the recognizer intent uses as its language.
     */
    fun setLocale(): String {
        val myLocale = Locale.forLanguageTag(languageModel.codeNameSpeech)
        Locale.setDefault(myLocale)
        return languageModel.codeNameSpeech
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2242 is the speech recognizer; 3 is the saved-messages screen, whose chosen
        // text comes back under "keyName" and is appended after a space; 2 is the contact picked
        // for "Messages", whose number gets an SMS carrying the text.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK) {
            val suggestions =
                data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!.toTypedArray()
            showSugestion(suggestions)
        }
        else if(requestCode==3 && resultCode==RESULT_OK){
            if(data==null){
                return
            }
            val result: String? = data.getStringExtra("keyName")
            // Appended after a single space even when etText is empty, so "" plus "hi" gives "
            // hi".
            etText.setText(etText.text.toString() +" "+ result)
        }
        else if(requestCode==2 && resultCode==RESULT_OK && data?.data!=null){
            // Only the phone number column is requested, so it is read at index 0; use closes the
            // cursor on every path.
            contentResolver.query(data.data!!, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // The smsto URI carries the number, and "sms_body" prefills the SMS app's text
                    // with the current message.
                    val sms = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", cursor.getString(0), null))
                    sms.putExtra("sms_body", etText.text.toString())
                    startActivity(sms)
                }
            }
        }
    }

    /**
     * Builds a fresh full-screen dialog on each call and reassigns dialogSuggestions to it;
     * tapping a row appends that alternative to the message and closes the dialog.
     */
    private fun showSugestion(suggestion: Array<String>) {
        dialogSuggestions = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialogSuggestions.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancelling turned off, Back is handled by the key listener below; returning false
        // leaves the key event unconsumed.
        dialogSuggestions.setCancelable(false)
        dialogSuggestions.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogSuggestions.dismiss()
            }
            false
        }
        dialogSuggestions.setContentView(R.layout.dialog_layout_suggestion)
        dialogSuggestions.setCanceledOnTouchOutside(false)
        dialogSuggestions.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialogSuggestions.dismiss()
        }
        val rvSugestions = dialogSuggestions.findViewById<RecyclerView>(R.id.rvSugestions)
        val adapterClickInterface = object : AdapterClickInterface {
            override fun onItemClick(position: Int) {
                // position indexes the same array given to the adapter, so a tap on row 2 appends
                // suggestion[2].
                etText.setText(etText.text.toString() +" "+ suggestion[position])
                dialogSuggestions.dismiss()
            }
        }
        val suggestionAdapter = SuggestionAdapter(this, applicationContext, suggestion,adapterClickInterface)
        rvSugestions.layoutManager = LinearLayoutManager(applicationContext)
        rvSugestions.adapter = suggestionAdapter
        dialogSuggestions.show()
    }

    fun FinishActivity(view: View){
        finish()
    }

    /**
     * The saved-messages screen opens only from the interstitial's onAdClosed callback, whatever
     * isShown reports, and replies under request code 3.
     */
    fun GoToSavedMessage(view:View){
        AdsManager.getInstance().showAdmobInterstitialAd(
            this,
            object : AdmobAdInterface {
                override fun onAdClosed(isShown: Boolean) {
                    val intent = Intent(
                        applicationContext,
                        ShowSavedMessages::class.java
                    )
                    startActivityForResult(intent, 3)
                }
            })

    }

    /**
     * Stores messages newest first as a JSON array of strings under "messages"; the literal "null"
     * is the default that marks nothing saved yet.
     */
    fun SaveMessage(view:View){
        if(etText.text.isNullOrEmpty() || etText.text == null){
            Snackbar.make(view,"Cannot save empty message",Snackbar.LENGTH_SHORT).show()
            return
        }
        val sharedPreferences = getSharedPreferences(util.sharedPrefsName, MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.apply()
        val savedtext = sharedPreferences.getString("messages", "null")

        var messages = ArrayList<String>()
        val type: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        val gson = Gson()
        if (savedtext != "null") {
            messages = (gson.fromJson(savedtext, type))

            // With 101 stored entries, index 100 (the oldest) is removed, leaving 100 before the
            // new text is put at index 0.
            if (messages.size > 100) {
                messages.removeAt(messages.size - 1)
            }
        }
        // The trimmed text is both compared and stored, so "hi " is found again on a later save.
        if (!messages.contains(etText.text.toString().trim())) {
            // Index 0 keeps the newest message first in the stored list.
            messages.add(0, etText.text.toString().trim())
            editor.putString("messages", gson.toJson(messages))
            editor.apply()
            Log.e("Messages", "" + messages)
            Snackbar.make(view,"Message saved in saved messages",Snackbar.LENGTH_SHORT).show()
        } else {
            Snackbar.make(view,"Message already present in saved messages",Snackbar.LENGTH_SHORT).show()
        }
    }
    /**
     * If the stored theme differs from the one applied in onCreate, the theme is applied again and
     * recreate rebuilds the screen with it.
     */
    override fun onResume() {
        if(currentTheme!=MyTheme.getTheme(applicationContext)){
            currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
            recreate()
        }
        // Registration happens on every resume, and onSharedPreferenceChanged is how a language
        // picked in SelectLanguage reaches this screen.
        getSharedPreferences(util.sharedPrefsName, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(
            this
        )
        super.onResume()
    }

    /**
     * Shows the target apps as a three-column grid in a full-screen dialog; tapping one calls
     * SendToApps with that entry and closes the dialog.
     */
    fun SendText(view: View){
        if(etText.text.toString().isNullOrEmpty() || etText.text.toString()==null){
            Snackbar.make(view,"Cant send empty text",Snackbar.LENGTH_SHORT).show()
            return
        }

        dialogSocialMedia = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialogSocialMedia.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSocialMedia.setCancelable(false)
        dialogSocialMedia.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogSocialMedia.dismiss()
            }
            false
        }
        dialogSocialMedia.setContentView(R.layout.dialog_social_media)
        dialogSocialMedia.setCanceledOnTouchOutside(false)
        val rvSocialMedia=dialogSocialMedia.findViewById<RecyclerView>(R.id.rvSocialMedia)
        val socialMediaInterface= object :SocialMediaInterface{
            override fun OnSocialMediaClick(socialMediaModel: SocialMediaModel) {
                // SendToApps runs before dismiss, so a permission prompt or chooser launched from
                // it starts while the dialog is still open.
                SendToApps(socialMediaModel)
                dialogSocialMedia.dismiss()
            }
        }
        val socialMediaAdapter=SocialMediaAdapter(allSocialMediaModel, applicationContext,this,socialMediaInterface)
        rvSocialMedia.layoutManager=GridLayoutManager(applicationContext,3)
        rvSocialMedia.adapter=socialMediaAdapter

        dialogSocialMedia.show()

    }
    /**
     * Routes by entry name: "Messages" goes through a contact pick and SMS, "Other" through the
     * system share sheet, and any other name to the entry's package.
     */
    private fun SendToApps(socialMediaModel: SocialMediaModel) {
        if(socialMediaModel.name=="Messages"){

            //pick contact number from user
            TedPermission.with(this)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        val contact =
                            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                        try {
                            // The picked contact comes back under request code 2 in
                            // onActivityResult, which opens an SMS to its number.
                            startActivityForResult(contact, 2)
                        }
                        catch (e:Exception){
                            Snackbar.make(findViewById(R.id.view), "Couldnt get Contact", Snackbar.LENGTH_SHORT).show()
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                        Snackbar.make(findViewById<View?>(R.id.view).rootView, "Permission Denied", Snackbar.LENGTH_SHORT).show()
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS)
                .check()
        }
        else if(socialMediaModel.name=="Other"){
            Snackbar.make(findViewById(R.id.view), "Sending to other apps", Snackbar.LENGTH_SHORT).show()
            // An ACTION_SEND with type text/plain and the message in EXTRA_TEXT lets the system
            // offer every app that accepts shared text.
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            val shareBody: String=etText.text.toString()
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(sharingIntent)
        }
        else{
            // Sends straight to the app's package when installed; otherwise opens its store page
            // via a market URI, which needs a store app to handle it, else a snackbar says so.
            if(util.isAppInstalled(applicationContext,socialMediaModel.packageName)){
                val intent=Intent()
                intent.action=Intent.ACTION_SEND
                intent.type="text/plain"
                // setPackage limits the send to that one app, so only its share target can receive
                // the text.
                intent.setPackage(socialMediaModel.packageName)
                intent.putExtra(Intent.EXTRA_TEXT,etText.text.toString())
                startActivity(intent)
            }
            else{
                val url="market://details?id=${socialMediaModel.packageName}"
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Snackbar.make(findViewById(R.id.view), "No activity found", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun CopyMessage(view: View){
        if(etText.text.toString().isNotEmpty()) {
            // The clip is labelled "Message" and holds only the current text of etText.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Message", etText.text.toString())
            clipboard.setPrimaryClip(clip)
            Snackbar.make(view, "Message copied to clipboard", Snackbar.LENGTH_SHORT).show()
        }
        else{
            Snackbar.make(view, "Cant copy empty text", Snackbar.LENGTH_SHORT).show()
        }
    }

    fun PasteMessage(view: View){
        val inputText=etText.text.toString()
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Only a plain-text clip is pasted, and it goes after a space, so "hello" plus clip
        // "world" becomes "hello world".
        if (clipboard.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)) {
            val clip = clipboard.primaryClip
            etText.setText("$inputText ${clip!!.getItemAt(0).text}")
        }
        Snackbar.make(view,"Pasted from clipboard",Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The language screen opens only after the interstitial's onAdClosed callback; its choice is
     * read back through onSharedPreferenceChanged, not through a result.
     */
    fun SelectLanguage(view:View){
        val intent=Intent(
            applicationContext,SelectLanguage::class.java
        )
        AdsManager.getInstance().showAdmobInterstitialAd(
            this,
            object : AdmobAdInterface {
                override fun onAdClosed(isShown: Boolean) {
                    startActivity(intent)
                }
            })
    }
}
