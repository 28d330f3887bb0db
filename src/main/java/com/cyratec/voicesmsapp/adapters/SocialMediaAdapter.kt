/*
 * Displays SocialMediaModel entries as a name and an icon per row and hands the tapped model to a
 * SocialMediaInterface. Binding and clicks both check the position against allSocialMediaModel, so
 * an out-of-range or unbound position does nothing.
 */
package com.cyratec.voicesmsapp.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.interfaces.SocialMediaInterface
import com.cyratec.voicesmsapp.models.SocialMediaModel

class SocialMediaAdapter(
    var allSocialMediaModel: ArrayList<SocialMediaModel>,
    var context: Context,
    var activity: Activity,
    socialMediaInterface: SocialMediaInterface
) : RecyclerView.Adapter<SocialMediaAdapter.SocialViewHolder>() {

    /**
     * Callback stored once at construction and used by every holder's click listener.
     */
    var socialInterface: SocialMediaInterface = socialMediaInterface

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_social, parent, false)
        return SocialViewHolder(view)
    }

    override fun onBindViewHolder(holder: SocialMediaAdapter.SocialViewHolder, position: Int) {
        // Positions beyond the list leave the row unbound.
        if (position < 0 || position >= allSocialMediaModel.size) {
            return
        }

        if (allSocialMediaModel[position] != null) {
            holder.tvName.text = allSocialMediaModel[position].name
            // iconId is used directly as a drawable resource id.
            holder.ivImage.setImageResource(allSocialMediaModel[position].iconId)
        }

    }

    override fun getItemCount(): Int {
        return if (allSocialMediaModel != null && allSocialMediaModel.size != 0) {
            allSocialMediaModel.size
        } else 0
    }


    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById<TextView>(R.id.tvName)
        var ivImage: ImageView = itemView.findViewById<ImageView>(R.id.ivImage)

        init {


            itemView.setOnClickListener {
                // getAdapterPosition gives -1 for a holder being removed or not yet bound, and the
                // range check filters that out.
                val position: Int = getAdapterPosition()
                if (position < 0 || position >= allSocialMediaModel.size) {
                    return@setOnClickListener
                }
                // Passes the whole model rather than its index.
                socialInterface.OnSocialMediaClick(allSocialMediaModel.get(position))
            }
        }
    }
}
