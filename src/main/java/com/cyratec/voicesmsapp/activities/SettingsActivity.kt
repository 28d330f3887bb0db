/*
 * Backs a settings screen: onCreate applies the saved theme key, splits it into theme and color
 * parts and fills two banner slots, falling back to an AdsManagerFB banner in the same slot when
 * the AdsManager banner reports it did not load. Handlers that take a View open an about screen
 * behind an interstitial, show a full-screen privacy dialog, or fire view and share intents, and
 * every intent is started through startActivityLogged. The theme key is shared state: ApplyTheme
 * saves it and onResume compares it with the stored value, recreating the activity when they
 * differ.
 */
package com.cyratec.voicesmsapp.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdmobAdInterface
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.themes.MyTheme
import com.safedk.android.utils.Logger

class SettingsActivity : AppCompatActivity() {
    /**
     * Full key returned by getAndSetTheme; onResume and ApplyTheme compare against it.
     */
    lateinit var currentTheme: String
    lateinit var theme: String
    lateinit var color: String

    private lateinit var dialogPrivacy: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
        // For "dark_blue" this gives theme "dark" and color "blue"; a key without an underscore
        // leaves both parts equal to the whole key.
        theme = currentTheme.substringBefore("_")
        color = currentTheme.substringAfter("_")
        setContentView(R.layout.activity_settings)

        // The fallback banner goes into the same layout, so a slot holds one banner or the other,
        // depending on the isLoaded flag.
        AdsManager.getInstance().showAdmobBannerTop(this, findViewById<LinearLayout>(R.id.adLayoutSettingsTop), object : AdBannerInterfaceMaj {
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded) {
                    AdsManagerFB.getInstance().showFBBannerOne(getApplicationContext(), findViewById<LinearLayout>(R.id.adLayoutSettingsTop))
                }
            }
        })
        AdsManager.getInstance().showAdmobBannerLarge(this, findViewById<LinearLayout>(R.id.adLayoutSettingsBottom), object : AdBannerInterfaceMaj {
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded) {
                    AdsManagerFB.getInstance().showFBBannerTwo(getApplicationContext(), findViewById<LinearLayout>(R.id.adLayoutSettingsBottom))
                }
            }
        })


    }


    fun GoToAboutUs(view: View) {

        // The about screen opens only from onAdClosed, and isShown is ignored, so navigation waits
        // for the callback but happens whether or not an ad appeared.
        AdsManager.getInstance().showAdmobInterstitialAd(this, object : AdmobAdInterface {
            override fun onAdClosed(isShown: Boolean) {
                val intent = Intent(applicationContext, AboutUs::class.java)
                startActivityLogged(this@SettingsActivity, intent)
            }
        })


    }

    fun GoToPrivacyPolicy(view: View) {
        // Each call builds a new dialog and replaces the field, so the listeners below always
        // dismiss the dialog created by this call.
        dialogPrivacy = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialogPrivacy.requestWindowFeature(Window.FEATURE_LEFT_ICON)
        dialogPrivacy.setCancelable(false)
        dialogPrivacy.setTitle("MyTitle")
        dialogPrivacy.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPrivacy.setCancelable(false)
        // Returning false leaves the key event unconsumed after dismissing, so the dialog's own
        // handling still runs.
        dialogPrivacy.setOnKeyListener { dialogInterface, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK) {
                dialogPrivacy.dismiss()
            }
            false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialogPrivacy.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        } else {
            dialogPrivacy.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialogPrivacy.setContentView(R.layout.dialog_privacy)
        dialogPrivacy.setCanceledOnTouchOutside(false)


        val tvDone: TextView = dialogPrivacy.findViewById<TextView>(R.id.tvDonePrivacyPolicy)
        val ivBack: ImageView = dialogPrivacy.findViewById<ImageView>(R.id.tvBackPress)
        val txt = dialogPrivacy.findViewById<TextView>(R.id.textView16)


        // Lets the text view scroll its own content inside the fixed dialog layout.
        txt.setMovementMethod(ScrollingMovementMethod())

        tvDone.setOnClickListener {
            dialogPrivacy.dismiss()
        }
        ivBack.setOnClickListener {
            dialogPrivacy.dismiss()
        }

        dialogPrivacy.show()


    }

    fun MoreApps(view: View) {
        GoToPlayStore(view)
    }

    fun GoToPlayStore(view: View) {
        val url = "https://play.google.com/store/apps/developer?id=Example+Publisher"
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = webpage
        // The same store-page intent serves MoreApps, which only delegates here.
        startActivityLogged(this, intent)
    }

    override fun onResume() {
        // Catches a key saved while this instance was in the background; getAndSetTheme reapplies
        // it and recreate rebuilds views with the new theme.
        if (currentTheme != MyTheme.getTheme(applicationContext)) {
            currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
            recreate()
        }
        super.onResume()
    }

    /**
     * theme and color start as the two parts of the current theme, set in onCreate.
     */
    fun ApplyTheme(view: View) {
        // Saved theme key has the form "<theme>_<color>"
        val newTheme: String = theme + "_" + color
        if (newTheme != currentTheme) {
            // Saving before recreate matters because the new instance reads the stored key in
            // onCreate; without it the old theme would come back.
            MyTheme.saveTheme(applicationContext, newTheme)
            currentTheme = newTheme
            recreate()
        }

    }

    fun FinishActivity(view: View) {
        finish()
    }

    fun ShareThisApp(view: View?) {
        val packageName = applicationContext.packageName
        // The link is built from the running package name, so it points to this app's own store
        // page.
        val appLink = "https://play.google.com/store/apps/details?id=$packageName"
        val mShareMessage = "I have found this App ,"
        val messagetoSend = "Hey $mShareMessage You can speak and send text to your friends" +
                "\n\n" + appLink
        // Sent without a chooser, so the system resolves which app receives the plain-text
        // message.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, messagetoSend)
        startActivityLogged(this, sendIntent)
    }

    fun RateUs(view: View?) {
        GoToLink("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
    }

    /**
     * Shared by RateUs; the browsable category limits targets to apps that accept links opened
     * from a browser.
     */
    fun GoToLink(mUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(mUrl)
        startActivityLogged(this, intent)
    }

    companion object {
        // Logs the call through SafeDK before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityLogged(activity: SettingsActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cyratec/voicesmsapp/activities/SettingsActivity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // startActivity is called on the passed activity, so all intents launch from the
            // settings screen's context.
            activity.startActivity(intent)
        }
    }

    fun ExitDialog(view: View) {

    }
}
