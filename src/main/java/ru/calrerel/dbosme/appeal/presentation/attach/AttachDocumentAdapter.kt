/*
 * Shows attached documents in a RecyclerView, each row taking its background, icon, description
 * colour, description and title from the model. New lists arrive through updateItems and are
 * diffed by ListAdapter. A row's close button reports that row's position to onRemoveItem, and the
 * row disappears only once the owner submits a list without it.
 */
package ru.calrerel.dbosme.appeal.presentation.attach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.appeal.databinding.ItemFileAttachedBinding

class AttachDocumentAdapter(
    val onRemoveItem: (Int) -> Unit
) : ListAdapter<AppealAttachDocumentModel, RecyclerView.ViewHolder>(callback) {

    inner class AppealTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var binding = ItemFileAttachedBinding.bind(view)
        init {
            binding.close.setOnClickListener {
                // The position is read at click time, so it follows later inserts and removals;
                // RecyclerView gives NO_POSITION (-1) when the holder is not bound.
                onRemoveItem(bindingAdapterPosition)
            }
        }

        fun bind(model: AppealAttachDocumentModel) = with(binding) {
            // background, fileIcon and descriptionTextColor are resource ids resolved against the
            // row's context.
            rootLayout.background = ContextCompat.getDrawable(
                rootLayout.context,
                model.background
            )
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.rootLayout.context,
                    model.fileIcon
                )
            )
            description.text = model.description
            description.setTextColor(
                ContextCompat.getColor(
                    description.context,
                    model.descriptionTextColor
                )
            )
            name.text = model.title
        }
    }

    /**
     * The cast holds because onCreateViewHolder only builds AppealTypeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppealTypeViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFileAttachedBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AppealTypeViewHolder(binding.root)
    }

    fun updateItems(list: List<AppealAttachDocumentModel>) {
        submitList(list)
    }

    companion object {
        /**
         * Both checks use equals, so an item with any changed field counts as a new item and
         * animates as a removal plus insertion rather than an in-place change.
         */
        private val callback = object : DiffUtil.ItemCallback<AppealAttachDocumentModel>() {
            override fun areContentsTheSame(
                oldItem: AppealAttachDocumentModel,
                newItem: AppealAttachDocumentModel
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: AppealAttachDocumentModel,
                newItem: AppealAttachDocumentModel
            ) = oldItem == newItem
        }
    }
}
