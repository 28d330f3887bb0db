/*
 * Splash screen that sets the theme, starts the AppLovin SDK with MAX mediation, and requests a
 * large top banner and a bottom banner. If AdMob reports either banner as not loaded, an FB banner
 * goes into that banner's container. A start button, with its icon chosen by theme, appears after
 * a fixed delay and opens MainActivity through a helper that logs the call before starting it. A
 * separate handler opens the privacy policy in a full-screen dialog, which the back key or either
 * of its two buttons can close.
 */
package com.cyratec.voicesmsapp.activities

import android.app.Dialog
import android.content.Intent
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
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.themes.MyTheme
import com.safedk.android.utils.Logger
import java.util.Objects

class SplashActivity : AppCompatActivity() {
    val TAG = "SplashActivity"
    /**
     * This default applies only until onCreate replaces it with the name the theme helper returns.
     */
    var currentTheme: String = "Light_Blue"
    private lateinit var dialogPrivacy: Dialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)

        setContentView(R.layout.activity_splash)

        findViewById<LinearLayout>(R.id.adLayoutSplashBottom).visibility = View.VISIBLE

        // The mediation provider is set before initializeSdk so the SDK starts with MAX selected.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX)
        AppLovinSdk.initializeSdk(this)

        // Large top banner; on a failed AdMob load, an FB banner is shown in the same container.
        AdsManager.getInstance().showAdmobBannerLarge(
            this,
            findViewById(R.id.adLayoutSplash),
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        AdsManagerFB.getInstance().showFBBannerOne(
                            this@SplashActivity,
                            findViewById(R.id.adLayoutSplash)
                        )
                    }

                }
            })

        // Bottom banner, with the same FB fallback as the top one.
        AdsManager.getInstance().showAdmobBannerBottom(
            this,
            findViewById(R.id.adLayoutSplashBottom),
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        AdsManagerFB.getInstance().showFBBannerOne(
                            this@SplashActivity,
                            findViewById(R.id.adLayoutSplashBottom)
                        )
                    }

                }
            })

        // Theme names starting with "Light" get the black icon, and all others get the white one;
        // for example, "Light_Blue" gives black_start.
        if (currentTheme.startsWith("Light")) {
            findViewById<ImageView>(R.id.btnStartSplash).setImageResource(R.drawable.black_start)
        } else {
            findViewById<ImageView>(R.id.btnStartSplash).setImageResource(R.drawable.white_start)
        }


        // The splash is not finished here, so it stays in the back stack under MainActivity.
        findViewById<ImageView>(R.id.btnStartSplash).setOnClickListener {
            startActivityLogged(
                this,
                Intent(applicationContext, MainActivity::class.java)
            )
        }

        // The button is shown 5200 ms later, and only if the activity is not finishing by then, so
        // a closing splash does not touch its views.
        findViewById<ImageView>(R.id.btnStartSplash).postDelayed({
            if (!this.isFinishing)
                findViewById<ImageView>(R.id.btnStartSplash).visibility = View.VISIBLE
        }, 5200)
    }


    fun ShowPrivacyPolicy(view: View) {
        // Each call builds a new full-screen Dialog and stores it in dialogPrivacy, which the
        // listeners below dismiss.
        dialogPrivacy = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialogPrivacy.requestWindowFeature(Window.FEATURE_LEFT_ICON)
        dialogPrivacy.setCancelable(false)
        dialogPrivacy.setTitle("MyTitle")
        dialogPrivacy.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPrivacy.setCancelable(false)
        // Back dismisses the dialog, but the listener returns false, so the key event is not
        // marked as consumed.
        dialogPrivacy.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogPrivacy.dismiss()
            }
            false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later, requireNonNull checks the window before the transparent
            // background is set; older versions use !! on the window.
            Objects.requireNonNull(dialogPrivacy.window)?.setBackgroundDrawableResource(android.R.color.transparent)
        } else {
            dialogPrivacy.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The content must be set before the findViewById lookups below, or they would find no
        // views.
        dialogPrivacy.setContentView(R.layout.dialog_privacy)
        dialogPrivacy.setCanceledOnTouchOutside(false)

        val tvDone = dialogPrivacy.findViewById<TextView>(R.id.tvDonePrivacyPolicy)
        val tvBackPress = dialogPrivacy.findViewById<ImageView>(R.id.tvBackPress)
        val textView = dialogPrivacy.findViewById<TextView>(R.id.textView16)

        // ScrollingMovementMethod lets the policy TextView scroll text longer than its height.
        textView.setMovementMethod(ScrollingMovementMethod())
        tvDone.setOnClickListener {
            dialogPrivacy.dismiss()
        }
        tvBackPress.setOnClickListener {
            dialogPrivacy.dismiss()
        }
        dialogPrivacy.show()
    }

    companion object {
        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun startActivityLogged(
            activity: SplashActivity,
            intent: Intent?
        ) {
            // A fixed text line is logged before the null check, so the log entry is written even
            // when no activity starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cyratec/voicesmsapp/activities/SplashActivity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
