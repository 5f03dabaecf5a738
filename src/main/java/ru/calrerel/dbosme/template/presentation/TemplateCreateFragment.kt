/*
 * Shows a screen where the user names a payment template and, for a new template, picks a budget
 * or ordinary payment, then hands off to payment creation through the navigator. The transport
 * model read from the fragment arguments drives the whole screen: it is passed to the view model
 * and sets the toolbar title, whether the type choice is shown and which script type is passed on.
 * The view model's state LiveData switches the loader, content and error layouts. The retry label,
 * or a restored connection while an error is shown, asks the view model to reload the template.
 */
package ru.calrerel.dbosme.template.presentation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.TextFormatter
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.api.navigation.ITemplateNavigator
import ru.calrerel.dbosme.template.databinding.FragmentTemplateCreateBinding

class TemplateCreateFragment : Fragment() {

    private val navigator: ITemplateNavigator by inject { parametersOf(this) }
    /**
     * Created lazily on first access, so the arguments must already hold the transport model when
     * onViewCreated observes the state.
     */
    private val viewModel by viewModel<TemplateCreateViewModel> { parametersOf(getTemplateTransportModel()) }
    /**
     * Stays null unless the host activity implements NetworkAvailableSubscriber, in which case the
     * subscribe and unsubscribe calls below are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    // Reloads the template when the connection comes back while an error is shown
    private val subscribeConnection: () -> Unit = {
        if (viewModel.stateLiveData.value?.screenError != ScreenError.NONE) viewModel.getEditTemplate()
    }
    /**
     * Set in onCreateView, so any access before that throws.
     */
    lateinit var binding: FragmentTemplateCreateBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarIconColorManager.useLightStatusBarIcons(this@TemplateCreateFragment)
        AlternativeInputModeManager.useAdjustResizeInputMode(this@TemplateCreateFragment)
        binding = FragmentTemplateCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initListeners()
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::renderState)
    }

    override fun onPause() {
        super.onPause()
        // The same lambda instance held in the field is passed to both subscribe and unSubscribe,
        // so the subscription is only active between onResume and onPause.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        // Needed so that the home arrow press reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        activity.setSupportActionBar(binding.bar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only the EDIT type gets the edit title. Any other type, CREATE_NEW included, shows the
        // create title.
        activity.title =
            activity.getString(if (getTemplateTransportModel().templateType == TemplateType.EDIT.value) R.string.template_edit_title else R.string.template_create)
    }

    private fun getTemplateTransportModel(): TemplateTransportModel {
        // The arguments must hold a TemplateTransportModel under this key, otherwise the !!
        // throws.
        return arguments?.let {
            BundleCompat.getParcelable(it, "intent.extra.template.TEMPLATE_MODEL", TemplateTransportModel::class.java)
        }!!
    }

    private fun initListeners() {
        // Input longer than 250 characters is cut to that length.
        binding.name.filters = arrayOf(InputFilter.LengthFilter(MAX_EDIT_TEXT_LENGTH))
        binding.name.addTextChangedListener(TextFormatter.ExtraSpaceWatcher(binding.name))
        binding.name.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // Any edit clears a shown error and restores the helper text.
                override fun afterTextChanged(s: Editable?) {
                    showErrorEditText(false)
                }
            }
        )
        val templateTransportModel = getTemplateTransportModel()
        // This checks CREATE_NEW, not EDIT, so every other type fills in the stored name and hides
        // the type choice. An unknown type therefore behaves like an edit here but keeps the
        // create title.
        if (templateTransportModel.templateType != TemplateType.CREATE_NEW.value) {
            binding.name.setText(templateTransportModel.templateName)
            binding.radioGroup.visibility = View.GONE
            binding.typeTitle.visibility = View.GONE
        }

        binding.error.repeatLabel.setOnClickListener {
            viewModel.getEditTemplate()
        }

        binding.btnNext.setOnClickListener {
            if (checkValidation()) {
                // The entered name is written into the model before it is handed to the navigator.
                templateTransportModel.templateName = binding.name.text.toString()
                if (templateTransportModel.templateType == TemplateType.CREATE_NEW.value) {
                    // Any selection other than the budget button, including none, gives PAYMENT.
                    val scriptType = if (binding.radioGroup.checkedRadioButtonId == R.id.radioBtnBudget) {
                        ScriptType.TAX_PAYMENT
                    } else {
                        ScriptType.PAYMENT
                    }
                    navigator.navigateToPaymentCreate(this, templateTransportModel, scriptType)
                } else {
                    // Outside create mode the model must carry a templateModel, and its scriptType
                    // must be 1 or 3, or getScriptType throws.
                    val templateModel = templateTransportModel.templateModel!!
                    val scriptType = getScriptType(templateModel.scriptType)
                    navigator.navigateToPaymentCreate(this, templateTransportModel, scriptType)
                }
            }
        }
    }

    // Maps the stored numeric script type of a template to ScriptType
    private fun getScriptType(type: Int): ScriptType {
        return when (type) {
            1 -> ScriptType.PAYMENT
            // Any other value, for example 2, throws IllegalArgumentException.
            3 -> ScriptType.TAX_PAYMENT
            else -> throw IllegalArgumentException("unsupported ScriptType")
        }
    }

    /**
     * Returns true only for a non-null, non-empty name. A null or empty name shows the error and
     * returns false.
     */
    private fun checkValidation(): Boolean {
        binding.name.text?.let {
            return if (it.isNotEmpty()) {
                true
            } else {
                showErrorEditText(true)
                false
            }
        }
        showErrorEditText(true)
        return false
    }

    private fun showErrorEditText(isVisible: Boolean) {
        // The helper text is switched off while the error shows, so only one message appears under
        // the field.
        if (isVisible) {
            binding.inputName.isHelperTextEnabled = false
            binding.inputName.error = getString(R.string.template_helper_error_text)
        } else {
            binding.inputName.error = null
            binding.inputName.isHelperTextEnabled = true
            binding.inputName.helperText = getString(R.string.template_helper_text)
        }
    }

    private fun renderState(state: TemplateCreateViewModel.ViewState) {
        // The loader, the content and the next button each follow their state flags independently.
        binding.loader.rootLayout.visibility = mapViewVisibility(state.loading)
        binding.content.visibility = mapViewVisibility(state.contentVisible)
        binding.btnNext.visibility = mapViewVisibility(state.contentVisible)
        binding.error.run {
            when (state.screenError) {
                ScreenError.NONE -> rootLayout.visibility = View.GONE
                ScreenError.NETWORK -> {
                    rootLayout.visibility = View.VISIBLE
                    errorMessage.text = getString(R.string.template_error_screen_title_network)
                    imageNlo.setImageResource(ru.calrerel.dbosme.framework.R.drawable.ic_ufo_waiting)
                    descriptionError.text = getString(R.string.template_error_screen_desc_network)
                }

                ScreenError.GENERAL -> {
                    rootLayout.visibility = View.VISIBLE
                    errorMessage.text = getString(R.string.template_error_screen_title_unknown)
                    imageNlo.setImageResource(ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail)
                    descriptionError.text = getString(R.string.template_error_screen_desc_another)
                }
                else -> return
            }
        }
    }

    companion object {
        private const val MAX_EDIT_TEXT_LENGTH = 250
    }
}
