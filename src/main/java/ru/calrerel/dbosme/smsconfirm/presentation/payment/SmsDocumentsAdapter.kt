/*
 * Shows SMS documents in a RecyclerView with one row type. setItems replaces the whole list,
 * always appends one extra row built from the given sum and name, then rebinds everything; each
 * holder finds its sum and name views again on every bind.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.custom.DoubleTextView
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.model.SmsDocument

class SmsDocumentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val documentsList = ArrayList<SmsDocument>()

    override fun getItemCount(): Int = documentsList.size

    /**
     * The cast holds because onCreateViewHolder creates only DocumentViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DocumentViewHolder).bind(documentsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DocumentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_document_short_info, parent, false)
        )
    }

    fun setItems(
        list: List<SmsDocument>,
        sum: String,
        name: String
    ) {
        documentsList.clear()
        documentsList.addAll(list)
        // Example: three documents give four rows, the last showing sum and name; an empty list
        // still gives one row.
        documentsList.add(
            SmsDocument(
                sum,
                name
            )
        )
        // A full refresh is used because both the row count and every position can change.
        notifyDataSetChanged()
    }

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(document: SmsDocument) {
            itemView.findViewById<DoubleTextView>(R.id.sum).setText(document.sum)
            itemView.findViewById<AppCompatTextView>(R.id.name).setText(document.name)
        }
    }
}
