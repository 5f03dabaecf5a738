/*
 * Receives the organizations fragment result and hands the boolean stored under resultKey to the
 * view model's handleOrganizationsChange.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

private class OrganizationsResultListener(private val resultKey: String, private val fragment: MainScreenFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // An unreadable result is passed on as null
        val changed = try {
            // A missing key reads as false, not null, since false is the default that
            // Bundle.getBoolean returns.
            bundle.getBoolean(resultKey)
        } catch (ex: Exception) {
            null
        }
        fragment.viewModel.handleOrganizationsChange(changed)
    }
}
