/*
 * Shows the message strings saved in shared preferences as a JSON array, and returns the one the
 * user picks to the activity that launched this screen. onCreate applies the theme, requests top
 * and bottom banners with a fallback network for each, loads the list, and hands it to a
 * MessageAdapter along with a callback. The callback's delete path rewrites the whole stored list
 * and refreshes the view. Its click path finishes with RESULT_OK and the message under "keyName".
 * Back and the close handler finish with RESULT_CANCELED and the text "null" under that same key.
 */
package com.cyratec.voicesmsapp.activities

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerAppLovin
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.adapters.MessageAdapter
import com.cyratec.voicesmsapp.interfaces.SelectSaveMessage
import com.cyratec.voicesmsapp.themes.MyTheme
import com.cyratec.voicesmsapp.utils.util

class ShowSavedMessages : AppCompatActivity() {
    var allMessages: ArrayList<String> = ArrayList()
    lateinit var savedMessageAdapter: MessageAdapter
    lateinit var sharedPreferences: SharedPreferences
    lateinit var spfE: SharedPreferences.Editor
    lateinit var messagesJson: String
    lateinit var gson: Gson
    lateinit var currentTheme: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned theme name is kept in currentTheme; the call comes before setContentView,
        // because views are styled when the layout is inflated.
        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
        setContentView(R.layout.activity_show_saved_messages)

        // supportActionBar can be null, and then !! throws; the try block swallows that, so the
        // screen still opens without hiding anything.
        try {
            this.supportActionBar!!.hide()
        } catch (e: Exception) {
        }
        findViewById<LinearLayout>(R.id.adLayoutShowSavedBottom).visibility = View.VISIBLE

        // If AdMob reports the top banner as not loaded, an AppLovin banner is loaded into the
        // same container instead.
        AdsManager.getInstance().showAdmobBannerTop(
            this,
            findViewById(R.id.adLayoutShowSaved),
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        AdsManagerAppLovin.getInstance().loadAppLovinBanner(
                            applicationContext,
                            findViewById(R.id.adLayoutShowSaved)
                        )
                    }
                }
            })

        // The bottom banner falls back to an FB banner in the same container when AdMob reports no
        // load.
        AdsManager.getInstance().showAdmobBannerBottom(
            this,
            findViewById(R.id.adLayoutShowSavedBottom),
            object : AdBannerInterfaceMaj {
                override fun onBannerShow(isLoaded: Boolean) {
                    if (!isLoaded) {
                        AdsManagerFB.getInstance().showFBBannerOne(
                            applicationContext,
                            findViewById(R.id.adLayoutShowSavedBottom)
                        )
                    }
                }
            })


        sharedPreferences = getSharedPreferences(util.sharedPrefsName, MODE_PRIVATE)
        spfE = sharedPreferences.edit()
        spfE.apply()

        // The string "null" marks "nothing saved yet"; toString also turns a null result from
        // getString into "null", so both cases take the empty branch below.
        messagesJson = sharedPreferences.getString("messages", "null").toString()
        allMessages = ArrayList()
        gson = Gson()


        if (messagesJson != "null") {
            // The TypeToken keeps the generic type at runtime so Gson builds an ArrayList<String>;
            // for example, ["Hi","Bye"] becomes a list of two entries.
            val typeString = object : TypeToken<ArrayList<String>>() {}.type

            allMessages = gson.fromJson(messagesJson, typeString)
        } else {
            allMessages = ArrayList()
        }

        // Called before the adapter exists, so the "no messages" label is correct on the first
        // frame.
        checkForEmptyList()

        savedMessageAdapter = MessageAdapter(
            allMessages,
            applicationContext,
            object : SelectSaveMessage {
                override fun messageDelete(message: String) {
                    // remove(Object) drops only the first equal entry, so if "Hi" is saved twice,
                    // one copy stays.
                    allMessages.remove(message)

                    if (allMessages == null || allMessages.size == 0) {
                        allMessages = ArrayList()
                    }

                    sharedPreferences =
                        getSharedPreferences(util.sharedPrefsName, MODE_PRIVATE)
                    spfE = sharedPreferences.edit()
                    spfE.apply()

                    // The full list is serialised again and overwrites the key; deleting "Hi" from
                    // ["Hi","Bye"] stores ["Bye"]. An emptied list is stored as "[]", not "null",
                    // so the next load parses it to an empty list.
                    messagesJson = gson.toJson(allMessages)

                    spfE.putString("messages", messagesJson)
                    spfE.apply()
                    savedMessageAdapter.notifyDataSetChanged()
                    checkForEmptyList()
                }


                // The chosen text goes back to the caller under "keyName" with RESULT_OK, and this
                // screen closes.
                override fun messageClicked(message: String) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("keyName", message)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }

            })
        findViewById<RecyclerView>(R.id.rvSavedMessages).layoutManager =
            LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvSavedMessages).adapter = savedMessageAdapter
    }

    private fun checkForEmptyList() {
        if (allMessages.size == 0) {
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            findViewById<TextView>(R.id.tvNoMessages).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvNoMessages).visibility = View.INVISIBLE
        }
    }

    override fun onBackPressed() {
        // The launching intent itself is reused as the result data, carrying the text "null" so
        // the caller can tell that nothing was chosen.
        intent.putExtra("keyName", "null")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Has the same effect as back; the View parameter matches the signature a layout onClick
     * attribute requires.
     */
    fun FinishActivity(view: View) {
        intent.putExtra("keyName", "null")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
