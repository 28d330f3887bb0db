/*
 * Shows an about screen with two banner ad slots and tap handlers for opening a developer store
 * page and closing the screen. onCreate applies the stored theme, inflates the layout, then asks
 * AdMob for a top banner and a large bottom banner, each with its own fallback network. The
 * handlers take a View, the signature that layout onClick attributes need.
 */
package com.cyratec.voicesmsapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdIds
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerAppLovin
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.themes.MyTheme

class AboutUs : AppCompatActivity() {
    var currentTheme: String = "Light_Blue"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views use it; the returned
        // name replaces the default in currentTheme.
        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
        setContentView(R.layout.activity_about_us)

        AdsManager.getInstance()
            .showAdmobBannerTop(this, findViewById(R.id.adLayoutAboutUsTop), object :
                AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    // The Facebook banner is requested only when AdMob reports it did not load,
                    // and it fills the same container.
                    if (!isLoaded) {
                        AdsManagerFB.getInstance().showFBBannerOne(applicationContext, findViewById<LinearLayout>(R.id.adLayoutAboutUsTop))
                    }
                }
            })

        AdsManager.getInstance()
            .showAdmobBannerLarge(this, findViewById(R.id.adLayoutAboutusBottom), object :
                AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        // The bottom slot falls back to AppLovin instead, passing the activity
                        // rather than the application context.
                        AdsManagerAppLovin.getInstance().loadAppLovinBanner(this@AboutUs, findViewById<LinearLayout>(R.id.adLayoutAboutusBottom))
                    }
                }
            })
    }

    fun GoToPlayStore(view: View) {
        // When the installer check fails, the tap does nothing and no browser or store app opens.
        if (!AdIds.verifyInstallerId(applicationContext)) {
            return  // Donot launch the activity.
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
        startActivity(intent)
    }

    fun FinishActivity(view: View) {
        finish()
    }
}
