/*
 * Home screen that applies the saved theme, shows a full-screen loading dialog while the first
 * AdMob ad loads, and fills two banner slots. When AdMob reports no banner, the top slot falls
 * back to Facebook and the large slot to AppLovin. Each navigation button first goes through an
 * AdMob interstitial and starts the next screen only from its close callback; some buttons chain a
 * Facebook interstitial as well. Back press and the exit button share one path: an interstitial,
 * then an exit dialog with its own banner and rate, yes and no actions. onResume rebuilds the
 * activity when the stored theme no longer matches currentTheme.
 */
package com.cyratec.voicesmsapp.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdIds
import com.cyratec.voicesmsapp.adManager.AdmobAdInterface
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerAppLovin
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.themes.MyTheme

class MainActivity : AppCompatActivity() {
    /**
     * A new dialog is assigned on every ShowExitDialog call, so this holds only the most recent
     * one.
     */
    private lateinit var dialogExit: Dialog
    private lateinit var dialogLoading: Dialog
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread, and onDestroy can
     * cancel it through removeCallbacksAndMessages.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The default is replaced in onCreate by the name getAndSetTheme returns; onResume compares it
     * with the stored theme and ShowExitDialog tests its prefix.
     */
    var currentTheme: String = "Light_Blue"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so any theme applied here is used when the layout is
        // inflated.
        currentTheme = MyTheme.getAndSetTheme(this@MainActivity, applicationContext)
        setContentView(R.layout.activity_main)
        // The first ad request starts before the loading dialog appears, so both run during the
        // same 3000 ms window.
        AdsManager.getInstance().loadFirstAdmobAd(this@MainActivity)
        //show loading screen to start ad
        showLoadingDialog()
        // The loading dialog is dismissed after a fixed 3000 ms whether or not the first ad has
        // loaded, so the screen is never blocked longer than that, or at onDestroy if sooner.
        handler.postDelayed({
            dialogLoading.dismiss()
        }, 3000)
        findViewById<LinearLayout>(R.id.adLayoutMain).visibility = View.VISIBLE
        // If AdMob reports isLoaded false, a Facebook banner is placed into the same top
        // container.
        AdsManager.getInstance().showAdmobBannerTop(this@MainActivity, findViewById(R.id.adLayoutMainTop), object : AdBannerInterfaceMaj {
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded) {
                    AdsManagerFB.getInstance().showFBBannerTwo(this@MainActivity.applicationContext, findViewById<LinearLayout>(R.id.adLayoutMainTop))
                }
            }
        })

        // If AdMob reports isLoaded false, an AppLovin banner is placed into the same large
        // container.
        AdsManager.getInstance().showAdmobBannerLarge(this@MainActivity, findViewById(R.id.adLayoutMain), object : AdBannerInterfaceMaj {
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded) {
                    AdsManagerAppLovin.getInstance().loadAppLovinBanner(this@MainActivity, findViewById(R.id.adLayoutMain))
                }
            }
        })
    }

    /**
     * Starts VoiceSMSActivity directly when AdMob reports isShown true; otherwise it starts only
     * after the Facebook interstitial closes, whatever that one reports.
     */
    fun goToVoiceSms(view: View) {
        AdsManager.getInstance().showAdmobInterstitialAd(this@MainActivity, object : AdmobAdInterface {
            override fun onAdClosed(isShown: Boolean) {
                if (!isShown) {
                    AdsManagerFB.getInstance().showFacebookInterstitialAd(applicationContext, object : AdmobAdInterface {
                        override fun onAdClosed(isShown: Boolean) {
                            startActivity(Intent(applicationContext, VoiceSMSActivity::class.java))
                        }
                    })
                } else startActivity(Intent(applicationContext, VoiceSMSActivity::class.java))
            }
        })
    }

    /**
     * Same chain as goToVoiceSms, with the branches written in reverse order.
     */
    fun goToThemeSelection(view: View) {
        //go to theme selection screen
        AdsManager.getInstance().showAdmobInterstitialAd(this@MainActivity, object : AdmobAdInterface {
            override fun onAdClosed(isShown: Boolean) {
                if (isShown) startActivity(Intent(applicationContext, SelectTheme::class.java))
                else {
                    AdsManagerFB.getInstance()
                        .showFacebookInterstitialAd(applicationContext, object : AdmobAdInterface {
                            override fun onAdClosed(isShown: Boolean) {
                                startActivity(Intent(applicationContext, SelectTheme::class.java))
                            }
                        })
                }
            }
        })
    }

    /**
     * There is no Facebook fallback here; settings opens once the AdMob callback fires, whether or
     * not an ad was shown.
     */
    fun goToSettings(view: View) {
        //go to settings screen
        AdsManager.getInstance().showAdmobInterstitialAd(this@MainActivity, object : AdmobAdInterface {
            override fun onAdClosed(isShown: Boolean) {
                startActivity(Intent(applicationContext, SettingsActivity::class.java))
            }
        })
    }

    /**
     * The exit dialog is built only after the interstitial callback, so the ad comes first and the
     * dialog second.
     */
    fun showExitDialog(view: View) {
        AdsManager.getInstance().showAdmobInterstitialAd(this@MainActivity, object : AdmobAdInterface {
            override fun onAdClosed(isShown: Boolean) {
                ShowExitDialog()
            }
        })
    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity directly; it always
     * goes through the interstitial and the exit dialog.
     */
    override fun onBackPressed() {
        var view: View = findViewById<TextView>(R.id.tvExitApp1)
        showExitDialog(view)
    }

    /*************************************EXIT DIALOG**********************************************************************EXIT DIALOG************************************************************************************************************/
    private fun ShowExitDialog() {
        // The fullscreen no-title style, together with the transparent window background set
        // below, lets the dialog_exit layout supply all the visible framing.
        dialogExit = Dialog(this@MainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialogExit.requestWindowFeature(Window.FEATURE_LEFT_ICON)
        dialogExit.setCancelable(false)
        dialogExit.setTitle("MyTitle")
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogExit.setCancelable(false)
        // Because the dialog is non-cancelable, back would not close it by itself; this listener
        // dismisses it. Returning false leaves the key event unconsumed.
        dialogExit.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogExit.dismiss()
            }
            false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) dialogExit.window!!.setBackgroundDrawableResource(android.R.color.transparent) else dialogExit.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogExit.setContentView(R.layout.dialog_exit)
        dialogExit.setCanceledOnTouchOutside(false)
        val tvYes = dialogExit.findViewById<TextView>(R.id.tvYesExitDialog)
        val tvNo = dialogExit.findViewById<TextView>(R.id.tvNoExitDialog)
        val tvRateUs = dialogExit.findViewById<TextView>(R.id.tvRateUsExitDialog)
        var adLayoutExit = dialogExit.findViewById<LinearLayout>(R.id.adLayoutExit)
        // The callback is empty, so the exit dialog has no fallback when the AdMob banner fails.
        AdsManager.getInstance().showAdmobBannerLarge(this@MainActivity, adLayoutExit
            , object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                }
            }
        )

        if (currentTheme.startsWith("Light")) {
            dialogExit.findViewById<ImageView>(R.id.icon_exit).setImageResource(R.drawable.main_icon)
        } else {
            dialogExit.findViewById<ImageView>(R.id.icon_exit).setImageResource(R.drawable.main_icon)
        }
        tvRateUs.setOnClickListener {
            // The store page opens only when verifyInstallerId returns true; otherwise the tap
            // does nothing. For example, the package name com.cyratec.voicesmsapp is appended
            // after details?id=.
            if (AdIds.verifyInstallerId(applicationContext)) {
                GoToLink("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
            }

        }
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        tvYes.setOnClickListener {
            dialogExit.dismiss()
            //close application
            finishAffinity()
        }
        tvNo.setOnClickListener { //close exit dialog
            dialogExit.dismiss()
        }
        dialogExit.show()
    }

    /******************************************LOADING AD*******************************************************************************************************************************/
    private fun showLoadingDialog() {
        // It is non-cancelable and ignores outside touches, so only the delayed dismiss in
        // onCreate or the one in onDestroy closes it.
        dialogLoading = Dialog(this@MainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialogLoading.setCancelable(false)
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) dialogLoading.window!!.setBackgroundDrawableResource(android.R.color.transparent) else dialogLoading.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogLoading.setContentView(R.layout.dialog_loading)
        dialogLoading.setCanceledOnTouchOutside(false)
        dialogLoading.show()
    }

    /**
     * Builds a view intent with the browsable category, so only apps that accept browsable links
     * are offered the URL.
     */
    fun GoToLink(mUrl: String?) {
        val i = Intent()
        i.action = Intent.ACTION_VIEW
        i.addCategory(Intent.CATEGORY_BROWSABLE)
        i.data = Uri.parse(mUrl)
        startActivity(i)
    }

    override fun onDestroy() {
        // A dismiss still pending would keep this screen alive and then run on a removed window.
        handler.removeCallbacksAndMessages(null)
        // This covers the case where the activity is destroyed before the 3000 ms have passed;
        // when the dialog is already dismissed, calling dismiss again does nothing.
        dialogLoading.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        // Example: the user picks a dark theme in SelectTheme and returns, so the stored name no
        // longer equals "Light_Blue". The theme is reapplied and recreate reruns onCreate, which
        // brings back the loading dialog and the ad requests.
        if (currentTheme != MyTheme.getTheme(applicationContext)) {
            currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
            recreate()
        }
        super.onResume()
    }


}
