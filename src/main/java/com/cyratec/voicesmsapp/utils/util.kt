/*
 * Keeps app-wide helpers for the speech languages, the saved language choice, the share targets
 * and the check for installed apps. saveLanguageModel writes the chosen model as JSON under
 * "languageModel" in the VoiceSmsPrefs preferences, and getDefaultlanguage reads that key back, so
 * the two must agree on the file name and key. The share-target list is built new on each call in
 * a fixed order: Messages, WhatsApp, Messenger, Telegram, Viber, Other. Callers pick targets by
 * that position, and only the four middle entries carry a package name. isAppInstalled reports
 * whether PackageManager knows a package.
 */
package com.cyratec.voicesmsapp.utils

import android.content.Context
import android.content.pm.PackageManager
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.models.LanguageModel
import com.cyratec.voicesmsapp.models.SocialMediaModel
import com.google.gson.Gson

/**
 * A Kotlin object is a single shared instance, so Java callers reach its members through
 * util.INSTANCE, as the tests do.
 */
object util {
    /**
     * Both language functions open the preferences by this name in MODE_PRIVATE, so a value
     * written by one is the value read by the other.
     */
    const val sharedPrefsName = "VoiceSmsPrefs"

    /**
     * Speech languages: englishName is "Language (Country)", orignalName the same in the language
     * itself, codeNameSpeech the recognizer's language tag.
     */
    val languages: ArrayList<LanguageModel> = arrayListOf(
        LanguageModel("English (United States)", "en-US", "English (United States)", R.drawable.united_states_of_america),
        LanguageModel("English (United Kingdom)", "en-GB", "English (United Kingdom)", R.drawable.united_kingdom),
        LanguageModel("Deutsch (Deutschland)", "de-DE", "German (Germany)", R.drawable.germany),
        LanguageModel("Français (France)", "fr-FR", "French (France)", R.drawable.france),
        LanguageModel("Español (España)", "es-ES", "Spanish (Spain)", R.drawable.spain),
        LanguageModel("Italiano (Italia)", "it-IT", "Italian (Italy)", R.drawable.italy),
        LanguageModel("Português (Brasil)", "pt-BR", "Portuguese (Brazil)", R.drawable.brazil),
        LanguageModel("Русский (Россия)", "ru-RU", "Russian (Russia)", R.drawable.russia),
        LanguageModel("Türkçe (Türkiye)", "tr-TR", "Turkish (Turkey)", R.drawable.turkey),
        LanguageModel("हिन्दी (भारत)", "hi-IN", "Hindi (India)", R.drawable.india),
        LanguageModel("اردو (پاکستان)", "ur-PK", "Urdu (Pakistan)", R.drawable.pakistan),
        LanguageModel("العربية (السعودية)", "ar-SA", "Arabic (Saudi Arabia)", R.drawable.saudi_arabia),
        LanguageModel("日本語 (日本)", "ja-JP", "Japanese (Japan)", R.drawable.japan),
        LanguageModel("中文 (中国)", "zh-CN", "Chinese (China)", R.drawable.china)
    )

    /** The language saved by saveLanguageModel, else English (United States). */
    fun getDefaultlanguage(context: Context): LanguageModel {
        // getString gives null when no language was ever saved, and the elvis then returns a new
        // model with the same values as the first entry of languages.
        val json = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
            .getString("languageModel", null)
            ?: return LanguageModel(
                "English (United States)",
                "en-US",
                "English (United States)",
                R.drawable.united_states_of_america
            )
        // Gson rebuilds a new LanguageModel from the stored JSON, so callers get equal values, not
        // the instance that was saved.
        return Gson().fromJson(json, LanguageModel::class.java)
    }

    /**
     * Writes the whole model, names, tag and flag resource id, so a later getDefaultlanguage
     * returns all of them; LanguageTest checks that the native name and flag survive.
     */
    fun saveLanguageModel(context: Context, languageModel: LanguageModel) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getDefaultlanguage already sees the new choice.
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit()
            .putString("languageModel", Gson().toJson(languageModel)).apply()
    }

    /** Share targets: "Messages" (SMS to a contact), messaging apps by package, then "Other". */
    fun getSocialMediaArrayList(): ArrayList<SocialMediaModel> = arrayListOf(
        SocialMediaModel("Messages", R.drawable.ic_messages, ""),
        SocialMediaModel("WhatsApp", R.drawable.ic_whatsapp, "com.whatsapp"),
        SocialMediaModel("Messenger", R.drawable.ic_messenger, "com.facebook.orca"),
        SocialMediaModel("Telegram", R.drawable.ic_telegram, "org.telegram.messenger"),
        SocialMediaModel("Viber", R.drawable.ic_viber, "com.viber.voip"),
        SocialMediaModel("Other", R.drawable.ic_other, "")
    )

    /**
     * Flags 0 asks for no extra package details, because only whether the lookup succeeds matters.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        // Reaching this line means getPackageInfo found the package.
        true
    } catch (e: PackageManager.NameNotFoundException) {
        // Only NameNotFoundException is turned into false; any other exception passes to the
        // caller.
        false
    }
}
