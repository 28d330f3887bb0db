/*
 * Lists LanguageModel entries as rows showing a flag, a language name and a country, with the name
 * and country split out of each englishName. A tap first saves the chosen model through
 * util.saveLanguageModel and then reports its position to the AdapterClickInterface. The list is
 * held by reference; setData swaps it and redraws every row.
 */
package com.cyratec.voicesmsapp.adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.interfaces.AdapterClickInterface
import com.cyratec.voicesmsapp.models.LanguageModel
import com.cyratec.voicesmsapp.utils.util

class LanguageAdapter(
    private val activity: Activity,
    private val context: Context,
    var allLanguage: ArrayList<LanguageModel>,
    var type: String,
    itemClick: AdapterClickInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val itemClick: AdapterClickInterface

    init {
        this.itemClick = itemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return LanguageHolder(view)
    }

    override fun getItemCount(): Int {
        return if (allLanguage == null || allLanguage.size == 0) 0 else allLanguage.size
    }


    /**
     * Replaces the list reference without copying and refreshes all rows, because no per-item
     * change notices are computed.
     */
    fun setData(newLanguages: ArrayList<LanguageModel>) {
        this.allLanguage = newLanguages
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows past the end of the list are left unbound.
        if (position >= 0 && position >= allLanguage.size) {
            return
        }

        val languageHolder = holder as LanguageHolder
        if (allLanguage != null) {
            if (position >= 0 && position < allLanguage.size) {

                languageHolder.ivFlag.setImageResource(allLanguage.get(position).flagId)
                // englishName has the form "Language (Country)"
                var nameParts =
                    allLanguage.get(position).englishName.split("(")
                Log.e(TAG, "Error:" + nameParts.get(0))
                // Splitting "Hindi (India)" on "(" gives "Hindi " and "India)", so the name keeps
                // its trailing space and the country becomes "India" once the closing parenthesis
                // is removed.
                languageHolder.tvName.text = nameParts.get(0)
                var country = nameParts.get(1).replace(")", "")

                languageHolder.tvCountryName.text = country
            }
        }


    }

    inner class LanguageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById<TextView>(R.id.tvLanguageName)
        var tvCountryName: TextView = itemView.findViewById<TextView>(R.id.tvCountryName)
        var ivFlag: ImageView = itemView.findViewById<ImageView>(R.id.ivFlag)

        init {
            itemView.setOnClickListener {
                // getAdapterPosition returns -1 while the holder is unbound or being removed, so
                // such taps are dropped.
                val position: Int = getAdapterPosition()
                if (position < 0 || position >= allLanguage.size) {
                    return@setOnClickListener
                }

              // The selection is saved before the callback fires, and the callback gets only the
              // index.
              util.saveLanguageModel(context, allLanguage.get(position))
                itemClick.onItemClick(position)
            }


        }


    }

    companion object {
        private const val TAG = "LanguageAdapter"
    }


}
