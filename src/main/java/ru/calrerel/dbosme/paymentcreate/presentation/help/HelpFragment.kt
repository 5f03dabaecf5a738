/*
 * Shows a titled help text in a fragment whose arguments come from one of the two getStartBundle
 * overloads. onCreate asks for an options menu so that the toolbar's up arrow reaches
 * onOptionsItemSelected. onViewCreated then installs the layout's toolbar as the activity's action
 * bar, sets its title from the arguments and fills the help view. A stored string wins over a
 * string resource id, and the id is read only when no string is found.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.paymentcreate.databinding.ActivityHintBinding

class HelpFragment : Fragment() {

    private lateinit var binding: ActivityHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityHintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through the back dispatcher so that registered back callbacks run,
            // but the method still falls through and returns super's result rather than true.
            android.R.id.home -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)

        // getText resolves the resource as a CharSequence, so any styling in it is kept; if
        // neither argument yields content, the view's text is set to null.
        binding.help.text = pullStringContent() ?: pullIntContent()?.let { getText(it) }
    }

    /**
     * getInt returns 0 when the key is absent, so 0 is treated as "no resource" and becomes null.
     */
    private fun pullIntContent() = arguments?.getInt(INTENT_EXTRA_CONTENT_HINT_INT)?.takeIf { it != 0 }

    private fun pullStringContent() = arguments?.getString(INTENT_EXTRA_CONTENT_HINT)

    private fun setupToolbar(view: View) {
        // The host must be an AppCompatActivity, or this cast throws.
        val toolbar = requireActivity() as AppCompatActivity
        toolbar.setSupportActionBar(view.findViewById(R.id.toolbar))
        toolbar.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.title = arguments?.getString(INTENT_EXTRA_TITLE_HINT)
    }

    companion object {
        private const val INTENT_EXTRA_TITLE_HINT = "intent.extra.TITLE_HINT"
        private const val INTENT_EXTRA_CONTENT_HINT = "intent.extra.CONTENT_HINT"
        private const val INTENT_EXTRA_CONTENT_HINT_INT = "intent.extra.CONTENT_HINT_INT"

        @JvmStatic
        fun getStartBundle(title: String?, help: String?) = Bundle().apply {
            putString(INTENT_EXTRA_TITLE_HINT, title)
            putString(INTENT_EXTRA_CONTENT_HINT, help)
        }

        @JvmStatic
        fun getStartBundle(title: String, help: Int) = Bundle().apply {
            putString(INTENT_EXTRA_TITLE_HINT, title)
            putInt(INTENT_EXTRA_CONTENT_HINT_INT, help)
        }
    }
}
