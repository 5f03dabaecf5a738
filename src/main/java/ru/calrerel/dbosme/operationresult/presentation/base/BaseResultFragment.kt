/*
 * Shows the outcome of an operation. A subclass hands in a ViewState, and onNewState turns its
 * ScreenResultModel variant into button, empty-screen and result-page view data. renderView then
 * shows only the slots that were given data. onNewEvent maps the same variant to an overridable
 * hook that does nothing by default, while retryRequest and close, which subclasses must
 * implement, are wired to the buttons and to back navigation. binding is created in onCreateView
 * and must exist before either state method or onViewCreated uses it, and business-error pages
 * carry a tappable link that checks the CALL_PHONE permission before dialing through the injected
 * navigator.
 */
package ru.calrerel.dbosme.operationresult.presentation.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.EmptyScreenCellViewData
import ru.telvolin.money.uikit.viewdata.IconViewData
import ru.telvolin.money.uikit.viewdata.NavAction
import ru.telvolin.money.uikit.viewdata.ResultPageViewData
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.ButtonStyle
import ru.calrerel.dbosme.operationresult.api.model.EmptyScreenResultType
import ru.calrerel.dbosme.operationresult.api.model.ResultPageIconStyle
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.databinding.FragmentBaseResultBinding
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Subclasses supply retryRequest and close, may place one extra view below the result through
 * addSpecificView, and may react to each shown variant through the *Shown hooks.
 */
abstract class BaseResultFragment : Fragment(), OnBackListener {
    /**
     * Assigned only in onCreateView, so reading it earlier, for example from a state callback
     * before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBaseResultBinding
    /**
     * Resolved lazily by Koin on first access, which here only happens inside callToOffice.
     */
    private val baseNavigator: IBaseNavigator by inject()

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is started. On a grant the call is made; on a denial the system will no
     * longer prompt for, the settings dialog opens.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            callToOffice()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            )
        ) {
            // When the rationale flag is still true after a denial, nothing happens here, and the
            // next tap on the link goes through configureClickableSpan again.
            val permissionDenyMessage =
                getString(FrameworkR.string.framework_permission_denied_message)
            showPermissionSettingsDialog(this@BaseResultFragment, this@BaseResultFragment, permissionDenyMessage)
        }
    }

    /**
     * Final so every subclass shares this layout; extra content goes through addSpecificView
     * instead.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentBaseResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every branch ends in one renderView call that names all four slots, and each branch sets
     * exactly one of emptyViewData and successViewData. A slot passed as null is hidden but not
     * cleared, so it keeps whatever it was last bound with.
     */
    open fun onNewState(state: BaseResultViewModel.ViewState) {
        when (val resultModel = state.resultModel) {
            is ScreenResultModel.UnknownErrorScreen -> {
                // Unknown errors offer both retry and close. A model title replaces the default
                // title, but the description is always the default string.
                renderView(
                    repeatButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.SECONDARY,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_retry_text)
                        ),
                        clickListener = ::retryRequest
                    ),
                    closeButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.GHOST_LIGHT,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_close_text)
                        ),
                        clickListener = ::close
                    ),
                    emptyViewData = EmptyScreenCellViewData(
                        title = resultModel.title
                            ?: getString(R.string.result_unknown_error_default_title),
                        description = getString(R.string.result_unknown_error_default_description),
                        type = NavAction.Menu2
                    ),
                    successViewData = null
                )
            }

            is ScreenResultModel.SuccessPage -> {
                // Titles here are string resources resolved with getString; bottomDescription goes
                // through toSpannable with no color or link spans added.
                renderView(
                    closeButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.SECONDARY,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_close_text)
                        ),
                        clickListener = ::close
                    ),
                    successViewData = ResultPageViewData(
                        title = getString(resultModel.title),
                        bottomDescription = resultModel.bottomDescription?.run {
                            this.toSpannable()
                        },
                        icon = IconViewData.MenuIcon
                    ),
                    repeatButton = null,
                    emptyViewData = null,
                )
            }

            is ScreenResultModel.CustomEmptyScreen -> {
                // Button styles come from the model through mapToTypeButton, and the retry button
                // is shown only when the model provides one.
                renderView(
                    closeButton = ButtonCell2ViewData(
                        type = mapToTypeButton(resultModel.closeButton.style),
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(resultModel.closeButton.title)
                        ),
                        clickListener = ::close
                    ),
                    repeatButton = resultModel.repeatButton?.let {
                        ButtonCell2ViewData(
                            type = mapToTypeButton(it.style),
                            shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                                text = getString(it.title)
                            ),
                            clickListener = ::retryRequest
                        )
                    },
                    emptyViewData = resultModel.run {
                        // title, titleColor and description are read from the model inside run and
                        // passed by position, so their order must match the first three parameters
                        // of EmptyScreenCellViewData.
                        EmptyScreenCellViewData(
                            title,
                            titleColor,
                            description,
                            type = mapToEmptyType(resultModel.type)
                        )
                    },
                    successViewData = null
                )
            }

            is ScreenResultModel.CustomResultPage -> {
                renderView(
                    closeButton = ButtonCell2ViewData(
                        type = mapToTypeButton(resultModel.closeButton.style),
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(resultModel.closeButton.title)
                        ),
                        clickListener = ::close
                    ),
                    repeatButton = resultModel.repeatButton?.let {
                        ButtonCell2ViewData(
                            type = mapToTypeButton(it.style),
                            shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                                text = getString(it.title)
                            ),
                            clickListener = ::retryRequest
                        )
                    },
                    successViewData = resultModel.run {
                        // title is resolved as a string resource while topDescription is passed as
                        // is. The bottom text becomes a Spannable only when bottomDescriptionText
                        // is non-null, and a non-null bottomDescriptionLink becomes the tappable
                        // phone link.
                        ResultPageViewData(
                            getString(title),
                            topDescription,
                            bottomDescription = resultModel.bottomDescriptionText?.let {
                                createSpannable(
                                    it,
                                    resultModel.bottomDescriptionLink
                                )
                            },
                            icon = mapToPageIcon(resultModel.icon)
                        )
                    },
                    emptyViewData = null
                )
            }

            is ScreenResultModel.NetworkErrorScreen -> {
                // Laid out like the unknown-error branch, but the title and description are both
                // fixed strings and the empty-screen action is NavAction.Back.
                renderView(
                    repeatButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.SECONDARY,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_retry_text)
                        ),
                        clickListener = ::retryRequest
                    ),
                    closeButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.GHOST_LIGHT,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_close_text)
                        ),
                        clickListener = ::close
                    ),
                    emptyViewData = EmptyScreenCellViewData(
                        title = getString(R.string.result_network_error_title),
                        description = getString(R.string.result_network_error_default_description),
                        type = NavAction.Back
                    ),
                    successViewData = null
                )
            }

            is ScreenResultModel.BusinessErrorPage -> {
                // The description here always carries the clickable appeal text, so this branch
                // always places the phone-call span.
                renderView(
                    closeButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.SECONDARY,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_close_text)
                        ),
                        clickListener = ::close
                    ),
                    successViewData = ResultPageViewData(
                        title = getString(resultModel.title),
                        bottomDescription = createSpannable(
                            getString(R.string.result_business_error_description),
                            getString(R.string.appeal_general_error_clickable_text)
                        ),
                        icon = IconViewData.CloseIcon
                    ),
                    repeatButton = null,
                    emptyViewData = null
                )
            }

            is ScreenResultModel.WaitingPage -> {
                // Waiting pages show only a title with the search icon and a close button, with no
                // description text.
                renderView(
                    closeButton = ButtonCell2ViewData(
                        type = ButtonCell2ViewData.ButtonType.SECONDARY,
                        shape = ButtonCell2ViewData.ButtonShape.RectangleShape(
                            text = getString(R.string.result_close_text)
                        ),
                        clickListener = ::close
                    ),
                    successViewData = ResultPageViewData(
                        title = getString(resultModel.title),
                        icon = IconViewData.SearchIcon
                    ),
                    repeatButton = null,
                    emptyViewData = null
                )
            }
        }.exhaustive
    }

    /**
     * Builds no view data; it only calls the hook matching the variant, so a subclass can react to
     * an event without re-rendering.
     */
    fun onNewEvent(state: BaseResultViewModel.ViewState) {
        when (state.resultModel) {
            is ScreenResultModel.SuccessPage -> successPageShown()
            is ScreenResultModel.WaitingPage -> waitingPageShown()
            is ScreenResultModel.BusinessErrorPage -> businessErrorPageShown()
            is ScreenResultModel.NetworkErrorScreen -> networkErrorScreenShown()
            is ScreenResultModel.UnknownErrorScreen -> unknownErrorScreenShown()
            is ScreenResultModel.CustomEmptyScreen -> customEmptyScreenShown()
            is ScreenResultModel.CustomResultPage -> customResultPageShown()
        }.exhaustive
    }

    /**
     * Each slot is shown or hidden by passing whether its data is non-null to mapViewVisibility,
     * and it is bound only when its data is non-null.
     */
    private fun renderView(
        repeatButton: ButtonCell2ViewData?,
        closeButton: ButtonCell2ViewData?,
        emptyViewData: EmptyScreenCellViewData?,
        successViewData: ResultPageViewData?
    ) {
        binding.run {
            retryButton.visibility = mapViewVisibility(repeatButton != null)
            repeatButton?.let { retryButton.bindData(it) }
            this.closeButton.visibility = mapViewVisibility(closeButton != null)
            closeButton?.let { this.closeButton.bindData(it) }
            emptyView.visibility = mapViewVisibility(emptyViewData != null)
            emptyViewData?.let { emptyView.bindData(it) }
            resultView.visibility = mapViewVisibility(successViewData != null)
            successViewData?.let { resultView.onResult(it) }
        }
    }

    /**
     * ResultPageIconStyle maps to the UI icon; for example FORBIDDEN gives HelpIcon and BLOCKED
     * gives BackIcon. The when has no else, so a new style needs a new branch here.
     */
    private fun mapToPageIcon(model: ResultPageIconStyle): IconViewData {
        return when (model) {
            ResultPageIconStyle.SUCCESS -> IconViewData.MenuIcon
            ResultPageIconStyle.FORBIDDEN -> IconViewData.HelpIcon
            ResultPageIconStyle.IN_PROGRESS -> IconViewData.SearchIcon
            ResultPageIconStyle.BLOCKED -> IconViewData.BackIcon
            ResultPageIconStyle.FAILURE -> IconViewData.CloseIcon
        }.exhaustive
    }

    /**
     * Maps the empty-screen kind to the navigation action of EmptyScreenCellViewData; for example
     * NOTHING_FOUND gives NavAction.Close and EMPTY_RESULT gives NavAction.Hidden.
     */
    private fun mapToEmptyType(type: EmptyScreenResultType): NavAction {
        return when (type) {
            EmptyScreenResultType.NO_CONNECTION -> NavAction.Back
            EmptyScreenResultType.NOTHING_FOUND -> NavAction.Close
            EmptyScreenResultType.EMPTY_RESULT -> NavAction.Hidden
            EmptyScreenResultType.SOMETHING_WENT_WRONG -> NavAction.Menu2
        }.exhaustive
    }

    /**
     * Each model style maps to the UI button type of the same name.
     */
    private fun mapToTypeButton(model: ButtonStyle): ButtonCell2ViewData.ButtonType {
        return when (model) {
            ButtonStyle.PRIMARY -> ButtonCell2ViewData.ButtonType.PRIMARY
            ButtonStyle.SECONDARY -> ButtonCell2ViewData.ButtonType.SECONDARY
            ButtonStyle.GHOST_LIGHT -> ButtonCell2ViewData.ButtonType.GHOST_LIGHT
            ButtonStyle.GHOST_DARK -> ButtonCell2ViewData.ButtonType.GHOST_DARK
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id lookup stops a view whose id is already in the hierarchy from being added a
        // second time.
        addSpecificView()?.let {
            if (view.findViewById<View>(it.id) == null) {
                binding.root.addView(it)

                // addView without params gives the child the parent's default layout params, so
                // layoutParams is non-null here. Both sizes are then reset to wrap content before
                // constraints are applied.
                val layoutParams = it.layoutParams
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams

                // Must run after addView, because the ConstraintSet is cloned from the root's
                // current children and needs the new view among them.
                alignBelowResultView(it)
            }
        }
    }

    /**
     * Places the view between the bottom of resultView and the top of buttonsLayout, pinned to
     * both root edges horizontally. constrainedHeight(true) keeps its wrap-content height within
     * those two anchors instead of spilling past them.
     */
    private fun alignBelowResultView(view: View) {
        val constraintSet = ConstraintSet().apply {
            clone(binding.root)
            connect(view.id, ConstraintSet.TOP, binding.resultView.id, ConstraintSet.BOTTOM)
            connect(view.id, ConstraintSet.START, binding.root.id, ConstraintSet.START)
            connect(view.id, ConstraintSet.END, binding.root.id, ConstraintSet.END)
            connect(view.id, ConstraintSet.BOTTOM, binding.buttonsLayout.id, ConstraintSet.TOP)
            constrainPercentHeight(view.id, 0F)
            constrainedHeight(view.id, true)
        }

        // applyTo sets the root's constraints from this set, which was cloned from the root, so
        // existing children keep their constraints.
        constraintSet.applyTo(binding.root)
    }

    /**
     * Returns null by default, so nothing is added. An override should give its view an id,
     * because every constraint above is keyed by view.id.
     */
    open fun addSpecificView(): View? {
        return null
    }

    abstract fun retryRequest()

    abstract fun close()

    /**
     * Back runs the same close() as the close buttons, then reports false to the OnBackListener
     * caller.
     */
    override fun onBack(): Boolean {
        close()
        return false
    }

    /**
     * This and the following hooks are called by onNewEvent, one per variant, and are empty by
     * default.
     */
    open fun successPageShown() {}

    open fun unknownErrorScreenShown() {}

    open fun waitingPageShown() {}

    open fun businessErrorPageShown() {}

    open fun networkErrorScreenShown() {}

    open fun customEmptyScreenShown() {}

    open fun customResultPageShown() {}

    /**
     * Builds normalText, followed by a space and highlightText when one is given. For example,
     * "abc" with "call" gives "abc call" of length 8: the normal color covers 0..3, the clickable
     * span 4..8, and the highlight color 3..8, which also tints the separating space.
     */
    private fun createSpannable(normalText: String, highlightText: String? = null): Spannable =
        SpannableString(highlightText?.let {
            "$normalText $highlightText"
        } ?: normalText).apply {
            // An IndexOutOfBoundsException from setSpan ends span setup silently; spans set before
            // it stay, and the text is still returned.
            try {
                setSpan(
                    ForegroundColorSpan(requireContext().getColorCompat(UikitColorIds.normalTextColor)),
                    0,
                    normalText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Without highlightText only the normal color span is applied and no link is made.
                highlightText?.let {
                    setSpan(
                        configureClickableSpan(),
                        normalText.length + 1,
                        normalText.length + highlightText.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(requireContext().getColorCompat(UikitColorIds.highlightTextColor)),
                        normalText.length,
                        normalText.length + highlightText.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (_: IndexOutOfBoundsException) {
            }
        }

    private fun configureClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                when {
                    // The permission is checked on each tap, so a grant made in settings since the
                    // last tap is picked up without prompting again.
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        callToOffice()
                    }

                    // When the rationale flag is true, this path goes straight to the settings
                    // dialog rather than showing the system prompt.
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        val permissionDenyMessage =
                            getString(FrameworkR.string.framework_permission_denied_message)
                        showPermissionSettingsDialog(this@BaseResultFragment, this@BaseResultFragment, permissionDenyMessage)
                    }

                    else -> {
                        // Reached on a first request, or while the system can still prompt; the
                        // answer arrives in the requestPermissionLauncher callback.
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            }
        }
    }

    /**
     * Called from the launcher after a grant or from the span when the permission is already held.
     * It passes a fixed tel: URI and the fragment's context to the navigator.
     */
    private fun callToOffice() {
        baseNavigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }
}
