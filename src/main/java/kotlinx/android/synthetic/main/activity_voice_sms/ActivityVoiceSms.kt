package kotlinx.android.synthetic.main.activity_voice_sms

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyratec.voicesmsapp.R

// The views of activity_voice_sms that VoiceSMSActivity uses, as the Kotlin Android Extensions
// plugin (not available for Maven) would have generated them.
val Activity.adLayoutVoice: LinearLayout get() = findViewById(R.id.adLayoutVoice)
/**
 * Each getter calls findViewById again on every read. The declared non-null type makes a read fail
 * with an exception, not return null, before setContentView or on a layout without that id.
 */
val Activity.adLayoutVoiceBottom: LinearLayout get() = findViewById(R.id.adLayoutVoiceBottom)
val Activity.tvLanguage: TextView get() = findViewById(R.id.tvLanguage)
val Activity.ivFlag: ImageView get() = findViewById(R.id.ivFlag)
val Activity.btnClear: Button get() = findViewById(R.id.btnClear)
val Activity.etText: EditText get() = findViewById(R.id.etText)
val Activity.ivMic: ImageView get() = findViewById(R.id.ivMic)
