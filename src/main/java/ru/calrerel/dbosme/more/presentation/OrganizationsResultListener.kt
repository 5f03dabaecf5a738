/*
 * Reads the boolean stored under resultKey from a fragment result and hands it to the view model's
 * handleOrganizationsChange.
 */
package ru.calrerel.dbosme.more.presentation

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class OrganizationsResultListener(
    private val resultKey: String,
    private val fragment: MoreFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing key yields false. Null reaches the view model only if reading the bundle
        // throws.
        val isSuccess = try {
            result.getBoolean(resultKey)
        } catch (e: Exception) {
            null
        }
        fragment.viewModel.handleOrganizationsChange(isSuccess)
    }
}
