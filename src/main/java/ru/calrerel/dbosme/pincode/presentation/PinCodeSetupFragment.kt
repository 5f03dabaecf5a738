/*
 * Runs a PIN setup screen: keypad taps go to PinCodeSetupViewModel, and each state it publishes is
 * drawn as two rows of four circles plus a description line. The setup type is read from the
 * arguments Bundle built by getStartBundle. It is passed to the view model as a parameter and also
 * picks the title and whether the spec button shows. Android calls onAttach first, which finds the
 * listener that gets completion and spec-button callbacks. Then onCreateView inflates the binding,
 * and onViewCreated wires the view in a fixed order.
 */
package ru.calrerel.dbosme.pincode.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.pincode.R
import ru.calrerel.dbosme.pincode.api.OnPinCodeListener
import ru.calrerel.dbosme.pincode.databinding.FragmentPincodeSetupBinding
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupViewModel.PinCodeSetupViewState

class PinCodeSetupFragment : Fragment() {

    /**
     * Built lazily on first access with setupTypeExtra, so if the arguments lack the setup type,
     * that first access throws.
     */
    private val viewModel: PinCodeSetupViewModel by viewModel { parametersOf(setupTypeExtra) }

    /**
     * Stays null when the parent does not implement OnPinCodeListener; every callback then goes
     * through ?. and is dropped.
     */
    private var onPinCodeListener: OnPinCodeListener? = null

    private lateinit var binding: FragmentPincodeSetupBinding

    /**
     * Rebuilt on every read; row one comes first, so index 0 to 7 is the order in which circles
     * fill.
     */
    private val circleViewsList: List<ImageView> get() = run {
        listOf(
            binding.circlesLine1.circle1,
            binding.circlesLine1.circle2,
            binding.circlesLine1.circle3,
            binding.circlesLine1.circle4,
            binding.circlesLine2.circle1,
            binding.circlesLine2.circle2,
            binding.circlesLine2.circle3,
            binding.circlesLine2.circle4
        )
    }

    private fun initClickListeners() {
        listOf(
            binding.keyboard.button1,
            binding.keyboard.button2,
            binding.keyboard.button3,
            binding.keyboard.button4,
            binding.keyboard.button5,
            binding.keyboard.button6,
            binding.keyboard.button7,
            binding.keyboard.button8,
            binding.keyboard.button9,
            binding.keyboard.button0
        ).forEach {
            // The digit sent is the button's own label text, so the layout labels decide what
            // baseTap receives; null text sends nothing.
            it.setOnClickListener { view ->
                (view as TextView).text?.toString()?.let { digit -> viewModel.baseTap(digit) }
            }
        }
        binding.keyboard.buttonDelete.setOnClickListener { viewModel.deleteTap() }
        binding.keyboard.buttonSpec.apply {
            // The spec button only reacts when it is shown for the current setup type
            if (visibility == View.VISIBLE) {
                setOnClickListener { onPinCodeListener?.onSpecButtonClick() }
            }
        }
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner so rendering stops once the view, and with it the binding,
        // is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }

        viewModel.pinSetupSuccessLivaData.observe(viewLifecycleOwner) {
            onPinCodeListener?.onPinCodeComplete(it)
        }
    }

    private fun initView() {
        // INVISIBLE hides the spec button but keeps its space in the keypad layout.
        when (setupTypeExtra) {
            SetupType.SET_AFTER_LOGIN -> {
                binding.keyboard.buttonSpec.visibility = View.VISIBLE
                binding.keyboard.buttonSpec.text = requireContext().getString(R.string.pincode_skip)
                binding.pincodeTitle.text = getString(R.string.pincode_setup_screen_title)
            }
            SetupType.ADD_FROM_SETTINGS,
            SetupType.CHANGE_FROM_SETTINGS -> {
                binding.keyboard.buttonSpec.visibility = View.INVISIBLE
                binding.pincodeTitle.text = getString(R.string.pincode_change_screen_title)
            }
        }.exhaustive
    }

    /**
     * Example: FillInProgress with filled = 3 fills circles 1 to 3 of row one while row two stays
     * hidden. ConfirmInProgress with filled = 6 fills all of row one and the first two circles of
     * row two.
     */
    internal fun onNewState(state: PinCodeSetupViewState) {
        when (state) {
            is PinCodeSetupViewState.FillInProgress -> {
                binding.circlesLine2.root.visibility = View.INVISIBLE
                binding.description.visibility = View.INVISIBLE
                updateCircleColors(state.filled, R.drawable.background_circle_fill)
            }
            is PinCodeSetupViewState.ConfirmInProgress -> {
                binding.circlesLine2.root.visibility = View.VISIBLE
                binding.description.text = binding.description.context.getString(R.string.pincode_description_retry)
                binding.description.setTextColor(
                    ContextCompat.getColor(binding.description.context, R.color.pincode_colorDescriptionBase)
                )
                binding.description.visibility = View.VISIBLE
                updateCircleColors(state.filled, R.drawable.background_circle_fill)
            }
            PinCodeSetupViewState.FillSuccess -> {
                binding.circlesLine2.root.visibility = View.VISIBLE
                binding.description.visibility = View.INVISIBLE
                // Success and error states colour all eight circles regardless of any count.
                updateCircleColors(circleViewsList.size, R.drawable.background_circle_success)
            }
            PinCodeSetupViewState.FillError -> {
                binding.circlesLine2.root.visibility = View.VISIBLE
                binding.description.text = binding.description.context.getString(R.string.pincode_description_error)
                binding.description.setTextColor(
                    ContextCompat.getColor(binding.description.context, R.color.pincode_colorDescriptionError)
                )
                binding.description.visibility = View.VISIBLE
                updateCircleColors(circleViewsList.size, R.drawable.background_fill_error)
            }
        }.exhaustive
    }

    /**
     * Positions 1 to filledCount get the given drawable and the rest get the empty one:
     * filledCount 0 empties every circle, and any value of 8 or more fills them all.
     */
    private fun updateCircleColors(filledCount: Int, drawable: Int) {
        for (filledCountVal in 1..circleViewsList.size) {
            (circleViewsList[filledCountVal - 1]).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (filledCountVal <= filledCount) drawable else R.drawable.background_circle_empty
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            // The as? cast turns a parent of another type into null, leaving no listener.
            onPinCodeListener = it as? OnPinCodeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        binding = FragmentPincodeSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initClickListeners, because the spec button gets a click
        // listener only if initView has made it visible.
        initView()
        initClickListeners()
        initObservers()
    }

    /**
     * Parcelled by constant name, so renaming a constant makes valueOf throw when an older saved
     * Bundle is restored.
     */
    enum class SetupType : Parcelable {
        SET_AFTER_LOGIN,
        ADD_FROM_SETTINGS,
        CHANGE_FROM_SETTINGS;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        /**
         * Named CREATOR so the Parcelable machinery finds the creator under the name it expects.
         */
        companion object CREATOR : Parcelable.Creator<SetupType> {
            override fun createFromParcel(parcel: Parcel): SetupType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SetupType?> = arrayOfNulls(size)
        }
    }

    /**
     * Read from arguments on each access; requireNotNull throws if there are no arguments or the
     * key holds no SetupType.
     */
    private val PinCodeSetupFragment.setupTypeExtra: SetupType
        get() = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, SETUP_TYPE_EXTRA, SetupType::class.java)
            } as? SetupType
        )

    companion object {

        private const val SETUP_TYPE_EXTRA = "setup_type_extra"

        @JvmStatic
        fun getStartBundle(setupType: SetupType): Bundle = Bundle().apply {
            putParcelable(SETUP_TYPE_EXTRA, setupType)
        }
    }
}
