/*
 * Shows four tax box action buttons and hands each tap to the enclosing component through
 * TaxBoxActionsParent. onAttach resolves and casts that implementation, onCreateView inflates the
 * binding, and onViewCreated attaches the listeners. The listeners need both the binding and the
 * parent, so they are wired only after both steps have run.
 */
package ru.calrerel.dbosme.accounts.view

import ru.calrerel.dbosme.framework.utils.getParentInterfaceImpl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.accounts.databinding.FragmentTaxBoxActionsBinding
import ru.calrerel.dbosme.framework.utils.BindingDelegate
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

internal class TaxBoxActionsFragment : Fragment() {

    private var binding by BindingDelegate<FragmentTaxBoxActionsBinding>()
    /**
     * Set in onAttach; the cast there throws if the resolved object does not implement
     * TaxBoxActionsParent.
     */
    private lateinit var parentFragment: TaxBoxActionsParent

    /**
     * Each listener calls the parent when tapped, not when attached, so taps are forwarded for as
     * long as this fragment stays attached.
     */
    private fun initButtons() =
        with(binding) {
            info.setOnClickListener { parentFragment.navigateToTaxBoxInformation() }
            operationsHistory.setOnClickListener { parentFragment.navigateToTaxBoxOperationHistory() }
            statement.setOnClickListener { parentFragment.navigateToTaxBoxStatement() }
            requisites.setOnClickListener { parentFragment.navigateToTaxBoxRequisites() }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment = getParentInterfaceImpl() as TaxBoxActionsParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTaxBoxActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
    }
}
