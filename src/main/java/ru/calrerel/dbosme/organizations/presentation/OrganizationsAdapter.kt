/*
 * RecyclerView adapter that lists organizations, marks the default one with a check and reports
 * taps through onSelect. Taps are handled only when there is more than one organization. Choosing
 * an organization other than currentOrgId puts the adapter into a progress state: a spinner shows
 * on the tapped row, every check mark hides and all further taps are ignored.
 */
package ru.calrerel.dbosme.organizations.presentation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.organizations.R

class OrganizationsAdapter(
    private val organizations: List<OrganizationData>,
    private val currentOrgId: String,
    private val onSelect: (OrganizationData) -> Unit,
) : RecyclerView.Adapter<OrganizationsAdapter.OrganizationHolder>() {

    /**
     * Only the click handler sets this, and nothing in this adapter clears it, so at most one
     * switch can start per adapter instance.
     */
    private var isProgress = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: OrganizationHolder, position: Int) {
        holder.titleText.text = organizations[position].name
        holder.check.isVisible = organizations[position].isDefault && !isProgress

        if (organizations.size > 1) {
            holder.itemView.setOnClickListener {
                if (isProgress) return@setOnClickListener
                // Example: currentOrgId is "A" and the rows are A and B. Tapping B shows progress
                // and calls onSelect(B). Tapping A calls onSelect(A) without entering progress.
                if (currentOrgId != organizations[position].orgId) {
                    holder.progress.isVisible = true
                    isProgress = true
                    // Rebinds every row, so the check marks disappear while in progress.
                    notifyDataSetChanged()
                }
                onSelect(organizations[position])
            }
        }
    }

    override fun getItemCount() = organizations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationHolder {
        return OrganizationHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_organization, parent, false)
        )
    }

    class OrganizationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.organizationName)
        val check: ImageView = view.findViewById(R.id.check)
        val progress: ProgressBar = view.findViewById(R.id.progress)
    }
}
