/*
 * Lets the user choose a dark or light mode and one of six accent colors, preview the pair, and
 * save it as the app theme. onCreate reads the stored theme key through MyTheme, decodes its
 * prefix into theme and its suffix into color, marks the matching swatch and radio button, and
 * shows a preview image. Listeners then change theme or color and call setPreview, and nothing is
 * stored until ApplyTheme joins the two into a new key, saves it and recreates the screen.
 * onResume recreates the screen when the stored key no longer matches currentTheme. Two banner
 * slots are filled from one ad source, and a second source is tried when a banner reports that it
 * did not load.
 */
package com.cyratec.voicesmsapp.activities

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.adManager.AdBannerInterfaceMaj
import com.cyratec.voicesmsapp.adManager.AdsManager
import com.cyratec.voicesmsapp.adManager.AdsManagerFB
import com.cyratec.voicesmsapp.themes.MyTheme

@Suppress("DEPRECATION")
class SelectTheme : AppCompatActivity() {

    /**
     * Key last applied to this screen. onResume compares it with the stored key, and ApplyTheme
     * compares it with the newly built key, so it must be updated whenever a key is saved or
     * reapplied.
     */
    lateinit var currentTheme : String
    /**
     * Accent name chosen on screen, one of Red, Orange, Purple, Green, Pink or Blue. It is
     * lateinit and is assigned in onCreate before any listener that reads it is attached.
     */
    lateinit var color : String
    /**
     * Either "Dark" or "Light", taken from the stored key at start and then from the radio
     * buttons.
     */
    lateinit var theme : String
    private var dialogPrivacy: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so any theme it applies to the activity is in place when the
        // layout is inflated. The key it returns becomes the baseline for later comparisons.
        currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
        setContentView(R.layout.activity_select_theme)

        findViewById<LinearLayout>(R.id.adLayoutThemeBottom).visibility = View.VISIBLE

        // If the top banner reports isLoaded false, the fallback banner is shown in the same
        // layout, so each slot holds at most one of the two sources per callback.
        AdsManager.getInstance().showAdmobBannerTop(this, findViewById(R.id.adLayoutTheme), object : AdBannerInterfaceMaj{
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded){
                    AdsManagerFB.getInstance().showFBBannerTwo(applicationContext, findViewById(R.id.adLayoutTheme))
                }
            }
        })
        AdsManager.getInstance().showAdmobBannerBottom(this, findViewById(R.id.adLayoutThemeBottom), object : AdBannerInterfaceMaj{
            override fun onBannerShow(isLoaded: Boolean) {
                if (!isLoaded){
                    AdsManagerFB.getInstance().showFBBannerTwo(this@SelectTheme, findViewById(R.id.adLayoutThemeBottom))
                }
            }
        })


        // The color is taken from the key's suffix. Any key that ends with none of the five names
        // falls through to Blue. For example, "Dark_Green" sets color to Green and marks ivGreen.
        if (currentTheme.endsWith("Red")){
            color = "Red"
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.ic_check_circle)
        }else if (currentTheme.endsWith("Orange")){
            color = "Orange"
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.ic_check_circle)
        }else if (currentTheme.endsWith("Purple")){
            color = "Purple"
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.ic_check_circle)
        }else if (currentTheme.endsWith("Green")){
            color = "Green"
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.ic_check_circle)
        }else if (currentTheme.endsWith("Pink")){
            color = "Pink"
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.ic_check_circle)
        }else{
            color = "Blue"
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.ic_check_circle)
        }

        // Only a key starting with "Dark" selects dark mode; every other key, including one with
        // no prefix, is treated as Light. Both buttons are set explicitly so the radio group
        // starts in a consistent state.
        if (currentTheme.startsWith("Dark")){
            theme = "Dark"
            findViewById<RadioButton>(R.id.rbDark).isChecked = true
            findViewById<RadioButton>(R.id.rbLight).isChecked = false
        }else{
            theme = "Light"
            findViewById<RadioButton>(R.id.rbDark).isChecked = false
            findViewById<RadioButton>(R.id.rbLight).isChecked = true
        }

        // Picks the initial preview straight from the stored key. Unlike setPreview, this step
        // does not tint textView11. The final branch catches every key that matches none of the
        // eleven listed prefix and suffix pairs.
        if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Red")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_red)
        }else if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Orange")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_orange)
        }else if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Purple")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_purple)
        }else if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Green")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_green)
        }else if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Pink")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_pink)
        }else if (currentTheme.startsWith("Dark") && currentTheme.endsWith("Blue")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_blue)
        }else if (currentTheme.startsWith("Light") && currentTheme.endsWith("Red")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_red)
        }else if (currentTheme.startsWith("Light") && currentTheme.endsWith("Orange")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_orange)
        }else if (currentTheme.startsWith("Light") && currentTheme.endsWith("Purple")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_purple)
        }else if (currentTheme.startsWith("Light") && currentTheme.endsWith("Green")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_green)
        }else if (currentTheme.startsWith("Light") && currentTheme.endsWith("Pink")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_pink)
        }else{
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_blue)
        }

        // Reads rbDark's checked state instead of checkedId, so any change in the group maps to
        // Dark or Light. The preview is refreshed immediately, but nothing is saved.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->

            theme = if (findViewById<RadioButton>(R.id.rbDark).isChecked){
                "Dark"
            } else{
                "Light"
            }
            setPreview()
        }

        // Each swatch listener gives its own swatch ic_check_circle and resets the other five to
        // circle_check, so exactly one swatch stays marked. It then records the color and
        // refreshes the preview. The five listeners below follow the same pattern, each with its
        // own color.
        findViewById<ImageView>(R.id.ivBlue).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.ic_check_circle)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.circle_check)

            color = "Blue"
            setPreview()
        }
        findViewById<ImageView>(R.id.ivPurple).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.ic_check_circle)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.circle_check)

            color = "Purple"
            setPreview()
        }
        findViewById<ImageView>(R.id.ivRed).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.ic_check_circle)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.circle_check)

            color = "Red"
            setPreview()
        }
        findViewById<ImageView>(R.id.ivOrange).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.ic_check_circle)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.circle_check)

            color = "Orange"
            setPreview()
        }
        findViewById<ImageView>(R.id.ivGreen).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.ic_check_circle)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.circle_check)

            color = "Green"
            setPreview()
        }
        findViewById<ImageView>(R.id.ivPink).setOnClickListener {
            findViewById<ImageView>(R.id.ivBlue).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivRed).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPurple).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivOrange).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivGreen).setImageResource(R.drawable.circle_check)
            findViewById<ImageView>(R.id.ivPink).setImageResource(R.drawable.ic_check_circle)

            color = "Pink"
            setPreview()
        }

    }

    /**
     * Chooses the preview drawable from the current theme and color pair and tints textView11 with
     * the matching app color. SRC_IN replaces the image's colors with the tint while keeping its
     * transparency. For example, theme "Light" with color "Pink" shows light_pink and tints with
     * appPink. The last branch covers Light with Blue and any pair not matched above.
     */
    private fun setPreview(){
        if (theme.startsWith("Dark") && color.endsWith("Red")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_red)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appRed), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Dark") && color.endsWith("Orange")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_orange)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appOrange), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Dark") && color.endsWith("Purple")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_purple)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appPurple), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Dark") && color.endsWith("Green")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_green)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appGreen), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Dark") && color.endsWith("Pink")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_pink)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appPink), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Dark") && color.endsWith("Blue")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.dark_blue)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appBlue), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Light") && color.endsWith("Red")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_red)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appRed), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Light") && color.endsWith("Orange")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_orange)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appOrange), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Light") && color.endsWith("Purple")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_purple)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appPurple), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Light") && color.endsWith("Green")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_green)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appGreen), PorterDuff.Mode.SRC_IN)
        }else if (theme.startsWith("Light") && color.endsWith("Pink")){
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_pink)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appPink), PorterDuff.Mode.SRC_IN)
        }else{
            findViewById<ImageView>(R.id.ivPreview).setImageResource(R.drawable.light_blue)
            findViewById<ImageView>(R.id.textView11).setColorFilter(ContextCompat.getColor(applicationContext,
                R.color.appBlue), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Detects a theme key that changed while this screen was not in the foreground. It reapplies
     * the key and rebuilds the screen so the views and the selection state match the stored value.
     * The check runs before super.onResume.
     */
    override fun onResume() {
        if (currentTheme != MyTheme.getTheme(applicationContext)){
            currentTheme = MyTheme.getAndSetTheme(this, applicationContext)
            recreate()
        }
        super.onResume()
    }

    /**
     * Takes a View so it can serve as a click handler. It builds the key from the two on-screen
     * choices, for example theme Dark with color Red gives "Dark_Red".
     */
    fun ApplyTheme(view: View) {
        // Saved theme key has the form "<Dark|Light>_<Color>"
        val newTheme = "${theme}_${color}"
        // An unchanged key skips both the save and the rebuild, so tapping apply again does
        // nothing. After a save, currentTheme is updated first so that onResume after recreate
        // does not see a mismatch.
        if (newTheme != currentTheme){
            MyTheme.saveTheme(applicationContext, newTheme)
            currentTheme = newTheme
            // The rebuilt activity runs onCreate again, which reads the newly saved key and
            // applies it to the layout.
            recreate()
        }
    }

    fun ExitDialog(view: View) {

    }

    /**
     * Closes the screen without saving, so any swatch or mode choice not applied through
     * ApplyTheme is discarded.
     */
    fun FinishActivity(view: View) {
        finish()
    }
}
