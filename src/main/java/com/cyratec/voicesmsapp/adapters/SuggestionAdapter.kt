/*
 * Lists an array of strings in a RecyclerView, one item_suggestion row per entry, and reports taps
 * back by index. onCreateViewHolder builds a StringHolder, onBindViewHolder puts the string at
 * that position into its text view, and each holder's click listener passes the row's current
 * position to itemClick.
 */
package com.cyratec.voicesmsapp.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.interfaces.AdapterClickInterface

class SuggestionAdapter(
    private val activity: Activity,
    private val context: Context,
    allStrings: Array<String>,
    itemClick: AdapterClickInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both binding and click handling read this property, so their bounds checks use whatever
     * array it holds at that moment.
     */
    var allStrings: Array<String>
    val itemClick: AdapterClickInterface

    init {
        this.allStrings = allStrings
        this.itemClick = itemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
        return StringHolder(itemView)
    }

    override fun getItemCount(): Int {
        // An empty array gives 0 rows, so nothing is bound.
        return if (allStrings.isNotEmpty()) allStrings.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= 0 && position < allStrings.size) {
            // The cast holds because onCreateViewHolder only ever creates StringHolder instances.
            val tvSuggestion = (holder as StringHolder).tvSuggestion
            if (tvSuggestion != null){
                tvSuggestion.setText(allStrings.get(position))
            }
        }
    }

    inner class StringHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvSuggestion: TextView? = null

        init {
            tvSuggestion = itemView.findViewById(R.id.tvSuggestion)
            itemView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the row has no bound
                // position, for example during removal; the range check drops such taps.
                val index = adapterPosition
                if (index >= 0 && index < allStrings.size) {
                    itemClick.onItemClick(index)
                }
            }
        }
    }

    companion object {
        private val TAG = "SuggestionAdapter"
    }
}
