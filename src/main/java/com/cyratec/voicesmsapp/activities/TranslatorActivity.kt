/*
 * Screen that applies a theme, shows the translator layout and closes when asked.
 */
package com.cyratec.voicesmsapp.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.themes.MyTheme

class TranslatorActivity : AppCompatActivity()  {
    var currntTheme = "Light_Blue"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so the theme is in place when the layout inflates.
        currntTheme = MyTheme.getAndSetTheme(this, applicationContext)
        setContentView(R.layout.activity_translator)
    }

    fun FinishActivity(view: View) {
        finish()
    }


}
