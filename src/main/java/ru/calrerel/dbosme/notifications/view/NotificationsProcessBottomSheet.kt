/*
 * Shows a full-height bottom sheet dialog that takes the user through enabling or disabling push
 * notifications. Creating the dialog calls retry to start the operation. The caller then reports
 * progress through switchStep, which swaps in the layout for that step and fills its texts
 * according to the process given at construction. Retry, feedback and dismissal are wired to the
 * buttons of each step, and Finish just closes the dialog.
 */
package ru.calrerel.dbosme.notifications.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.notifications.R
import ru.calrerel.dbosme.notifications.databinding.LayoutNotificationsProcessContainerBinding

class NotificationsProcessBottomSheet constructor(
    private val retry: () -> Unit,
    private val feedback: () -> Unit,
    private val process: NotificationsProcess,
    context: Context
) :
    BottomSheetDialog(context) {
    /**
     * Inflated without a parent; init makes it the dialog content, and each step's layout is
     * inflated into it.
     */
    private val binding = LayoutNotificationsProcessContainerBinding
        .inflate(layoutInflater, null, false)

    private lateinit var currentStep: Step

    init {
        setContentView(binding.root)

        // After setContentView the root sits inside the sheet container, whose behavior opens
        // fully expanded and skips the collapsed state when hiding.
        val parent = (binding.root.parent as View)
        val behavior = BottomSheetBehavior.from(parent)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The operation starts as soon as the dialog is created; the retry button on the Fail step
        // calls the same callback again.
        retry()
    }

    /**
     * Every step except Finish clears the previous content and inflates its own layout; views
     * missing from that layout are skipped by the null-safe lookups.
     */
    fun switchStep(step: Step) {
        currentStep = step

        // Processing wires no buttons, only a title chosen by process.
        if (step == Step.Processing) {
            setupView(R.layout.layout_notifications_processing)

            findViewById<TextView>(R.id.title)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable
                    }
                )
            }
        } else if (step == Step.Success) {
            setupView(R.layout.layout_notifications_process_success)

            findViewById<TextView>(R.id.title)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable_success
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable_success
                    }
                )
            }

            findViewById<TextView>(R.id.description)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable_success_description
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable_success_description
                    }
                )
            }

            findViewById<Button>(R.id.closeButton)?.let { view ->
                view.setOnClickListener { dismiss() }
            }
        } else if (step == Step.Fail) {
            setupView(R.layout.layout_notifications_process_fail)

            findViewById<TextView>(R.id.title)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable_fail_title
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable_fail_title
                    }
                )
            }

            // The fail description is the same default error text for both processes.
            findViewById<TextView>(R.id.description)?.let { view ->
                view.text = context.getString(R.string.notifications_processing_push_default_error_description)
            }

            findViewById<Button>(R.id.retryButton)?.let { view ->
                view.setOnClickListener { retry() }
            }
        } else if (step == Step.UnknownError) {
            setupView(R.layout.layout_notifications_process_unknown_error)

            findViewById<TextView>(R.id.title)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable_unknown_error
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable_unknown_error
                    }
                )
            }

            findViewById<TextView>(R.id.description)?.let { view ->
                view.text = view.context.getString(
                    when (process) {
                        NotificationsProcess.Enabling -> R.string.notifications_processing_push_enable_unknown_error_description
                        NotificationsProcess.Disabling -> R.string.notifications_processing_push_disable_unknown_error_description
                    }
                )
            }

            // Feedback runs before the dialog is dismissed.
            findViewById<Button>(R.id.reportButton)?.let { view ->
                view.setOnClickListener {
                    feedback()
                    dismiss()
                }
            }

            findViewById<Button>(R.id.notNowButton)?.let { view ->
                view.setOnClickListener { dismiss() }
            }
        } else if (step == Step.Finish) {
            // Finish closes the dialog without inflating a layout.
            dismiss()
        }
    }

    // Stretches the sheet container to full height and replaces its content with the given layout
    private fun setupView(layoutResId: Int) {
        // Looks up the Material sheet container that wraps the dialog content.
        val bottomSheet: FrameLayout? = findViewById(com.google.android.material.R.id.design_bottom_sheet)

        bottomSheet?.background = null

        // Requires that container to exist and to sit in a CoordinatorLayout; otherwise the cast
        // or the !! throws.
        val params = bottomSheet?.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet!!.layoutParams = params

        // The top padding comes from a framework dimension resource, truncated to whole pixels.
        bottomSheet.setPadding(
            0, context.resources.getDimension(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_32).toInt(), 0, 0
        )

        // Clearing first keeps only one step layout on screen; inflating with a root attaches the
        // new layout to it.
        binding.root.removeAllViews()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layoutResId, binding.root)
    }

     /**
      * Steps are singletons, so switchStep compares them by identity.
      */
     sealed class Step {

        object Processing : Step()

        object Success : Step()

        object Fail : Step()

        object UnknownError : Step()

        object Finish : Step()
    }

    /**
     * Sealed, so the when expressions over process are exhaustive; adding a subclass fails to
     * compile until every one of them gets a branch.
     */
    sealed class NotificationsProcess {

        object Enabling : NotificationsProcess()

        object Disabling : NotificationsProcess()
    }
}
