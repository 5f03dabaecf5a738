/*
 * Abstract fragment that inflates a shared request layout and wires its retry button to the
 * subclass's retryRequest. Both of its close controls and back presses go to the subclass's close.
 */
package ru.calrerel.dbosme.operationresult.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.operationresult.databinding.FragmentBaseRequestBinding

abstract class BaseRequestFragment : Fragment(), OnBackListener {

    lateinit var binding: FragmentBaseRequestBinding

    /**
     * Final, so every subclass gets this layout. The binding is assigned here and read in
     * onViewCreated, so touching it before onCreateView throws.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBaseRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retry.setOnClickListener { retryRequest() }
        binding.close.setOnClickListener { close() }
        binding.closeIcon.setOnClickListener { close() }
    }

    abstract fun retryRequest()

    abstract fun close()

    // Uses the interface default instead of the Fragment's extras
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Closes first, then returns false. How false is interpreted is up to whoever calls
     * OnBackListener.
     */
    override fun onBack(): Boolean {
        close()
        return false
    }
}
