/*
 * Shows saved message strings as rows and routes two kinds of tap, on the text and on the delete
 * icon, to a SelectSaveMessage callback. The adapter never edits allMessages itself. Any removal
 * has to happen in the callback's owner, which must also notify the adapter before the rows
 * change.
 */
package com.cyratec.voicesmsapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.interfaces.SelectSaveMessage

class MessageAdapter(
    var allMessages: ArrayList<String>,
    var context: Context,
    savedMessageInterface: SelectSaveMessage
) : RecyclerView.Adapter<MessageAdapter.MessageHolder>() {

    var savedMessageInterface: SelectSaveMessage

    init {
        this.savedMessageInterface = savedMessageInterface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {

        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message, parent, false)

        return MessageHolder(view)
    }


    override fun onBindViewHolder(holder: MessageHolder, position: Int) {

        // Positions outside the current list are skipped rather than indexing out of range.
        if (position < 0 || position >= allMessages.size) {
            return
        }

        if (allMessages[position] != null) {
            holder.tvMessage.setText(allMessages[position])
        }

    }

    override fun getItemCount(): Int {
        return if (allMessages != null && allMessages.size != 0) {
            allMessages.size
        } else 0
    }

    inner class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMessage: TextView = itemView.findViewById<TextView>(R.id.tvMessage)
        var ivDeleteMessage: ImageView = itemView.findViewById<ImageView>(R.id.ivDeleteMessage)

        init {
            ivDeleteMessage.setOnClickListener {
                // A value of -1 from getAdapterPosition means the row is no longer bound, so the
                // tap is ignored.
                var position: Int = getAdapterPosition()
                if (position < 0 || position >= allMessages.size) {
                    return@setOnClickListener
                }

                if (allMessages[position] != null) {
                    // The callback receives the message text, not its index, so two identical
                    // messages cannot be told apart by the receiver.
                    savedMessageInterface.messageDelete(allMessages[position])
                }
            }

            tvMessage.setOnClickListener {

                var position: Int = getAdapterPosition()
                if (position < 0 || position >= allMessages.size) {
                    return@setOnClickListener
                }
                if (allMessages[position] != null) {
                    // Uses the same position checks as the delete icon, but a text tap passes the
                    // string to messageClicked instead.
                    savedMessageInterface.messageClicked(allMessages[position])
                }
            }


        }

    }


}
