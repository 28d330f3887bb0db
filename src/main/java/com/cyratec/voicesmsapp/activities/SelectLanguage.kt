/*
 * Shows the languages from util.languages in a RecyclerView, lets the user narrow the list by
 * typing in a search box, and closes when a row is tapped. The full list stays in
 * allLanguagesSupported. On each text change the adapter gets either that list or a newly built
 * filtered list, and the tvNoLanguage label is toggled to match. The top and bottom banner slots
 * try AdMob first and fall back to Facebook banners.
 */
package com.cyratec.voicesmsapp.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.adapters.LanguageAdapter
import com.cyratec.voicesmsapp.interfaces.AdapterClickInterface
import com.cyratec.voicesmsapp.models.LanguageModel
import com.cyratec.voicesmsapp.themes.MyTheme
import com.cyratec.voicesmsapp.utils.util

class SelectLanguage : AppCompatActivity() {
    /**
     * The search code only reads this list and builds separate filtered lists from it.
     */
    lateinit var allLanguagesSupported: ArrayList<LanguageModel>
    var seachedString = ""
    lateinit var langaugeAdapter: LanguageAdapter
    /**
     * Overwritten in onCreate with the name returned by MyTheme.getAndSetTheme, so the default
     * only holds before that call.
     */
    var currentTheme = "Light_Blue"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView because an activity theme only affects views inflated after
        // it is set.
        currentTheme = MyTheme.getAndSetTheme(this@SelectLanguage, applicationContext)
        setContentView(R.layout.activity_select_language)
        val adViewLayout: LinearLayout = findViewById(R.id.adLayoutLanguageBottom)
        adViewLayout.visibility = View.VISIBLE

        // When the AdMob top banner fails to load, a Facebook banner is shown instead in the same
        // layout, adLayoutSelectlanguage.
        AdsManager.getInstance()
            .showAdmobBannerTop(this@SelectLanguage, findViewById(R.id.adLayoutSelectlanguage),
                object : AdBannerInterfaceMaj {
                    override fun onBannerShow(isLoaded: Boolean) {
                        if (!isLoaded) {
                            AdsManagerFB.getInstance()
                                .showFBBannerOne(
                                    applicationContext,
                                    findViewById(R.id.adLayoutSelectlanguage)
                                )
                        }
                    }
                })

        AdsManager.getInstance().showAdmobBannerBottom(this@SelectLanguage,
            findViewById(R.id.adLayoutLanguageBottom),
            object : AdBannerInterfaceMaj {
                // Same fallback for the bottom slot, into adLayoutLanguageBottom.
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        AdsManagerFB.getInstance().showFBBannerTwo(applicationContext,
                            findViewById(R.id.adLayoutLanguageBottom))
                    }
                }
            })
        allLanguagesSupported = util.languages
        val searchBox: EditText = findViewById(R.id.searchBox)
        searchBox.addTextChangedListener(object : TextWatcher {
            // Runs after every edit and uses langaugeAdapter, which is assigned further down in
            // onCreate, so it needs no text change to happen before that assignment.
            override fun afterTextChanged(s: Editable) {
                // Empty text restores the full list and hides the no-results label.
                if (s.toString() == ""||s.toString().length==0) {
                    findViewById<TextView>(R.id.tvNoLanguage).visibility = View.GONE
                    langaugeAdapter.setData(allLanguagesSupported)
                    langaugeAdapter.notifyDataSetChanged()
                }else {
                    var filterList = ArrayList<LanguageModel>()
                    // The match is a case-insensitive substring test on either name. For example,
                    // typing "ENG" becomes "eng", which keeps a language whose englishName is
                    // "English".
                    for (language in allLanguagesSupported) {
                        if (language.englishName.lowercase()
                                .contains(s.toString().lowercase()) || language.orignalName.lowercase()
                                .contains(s.toString().lowercase())
                        ) {
                            filterList.add(language)
                        }
                    }
                    // With no matches the adapter gets the empty list and the no-results label is
                    // shown. Otherwise the label is hidden after the adapter is refreshed.
                    if (filterList.size==0){
                        findViewById<TextView>(R.id.tvNoLanguage).visibility = View.VISIBLE
                        langaugeAdapter.setData(filterList)
                        langaugeAdapter.notifyDataSetChanged()
                    }else {
                        langaugeAdapter.setData(filterList)
                        langaugeAdapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tvNoLanguage).visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // The "SpeechToText" string is passed to the adapter as given. The click callback ignores
        // the position and only calls finish().
        langaugeAdapter = LanguageAdapter(this@SelectLanguage,
            applicationContext,
            allLanguagesSupported,
            "SpeechToText",
            object : AdapterClickInterface {
                override fun onItemClick(position: Int) {
                    finish()
                }
            })
        // A vertical LinearLayoutManager must be set, or the RecyclerView lays out no rows.
        findViewById<RecyclerView>(R.id.rvLanguage).layoutManager =
            LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvLanguage).adapter = langaugeAdapter
    }

    /**
     * Public with a single View parameter, the signature an android:onClick attribute in a layout
     * needs. It closes the screen the same way a row tap does.
     */
    fun FinishActivity(view: View) {
        finish()
    }
}
