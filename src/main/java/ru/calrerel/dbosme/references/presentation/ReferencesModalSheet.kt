/*
 * Shows a bottom sheet with a title and a tappable list of Parcelable options, and reports the
 * choice through the fragment result API. Callers build it with newInstance, which stores the
 * title and values in the arguments bundle; lazy properties read them back on first use. Tapping a
 * row sets hasResult, publishes the value wrapped in RefObjectWrapper under REQUEST_KEY and
 * RESULT_OBJECT, then dismisses. Closing without a choice publishes null under the same key
 * instead, so the caller hears back either way.
 */
package ru.calrerel.dbosme.references.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.emptyString
import java.util.ArrayList

class ReferencesModalSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Falls back to an empty title when there are no arguments or no title key.
     */
    private val title: String by lazy {
        arguments?.getString(TITLE) ?: emptyString()
    }

    /**
     * Missing arguments or key give an empty list, so the sheet shows no rows.
     */
    private val values: List<Parcelable> by lazy {
        arguments?.let {
            BundleCompat.getParcelableArrayList(
                it,
                VALUES,
                Parcelable::class.java
            )
        } ?: emptyList()
    }

    /**
     * Set before dismiss so onDismiss can tell a chosen value from a plain close.
     */
    private var hasResult: Boolean = false

    /**
     * Wraps any Parcelable so the result bundle always holds one known type, whatever class the
     * option has.
     */
    class RefObjectWrapper(val value: Parcelable) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeParcelable records the inner value's class name too, so createFromParcel can
         * rebuild it without knowing its type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<RefObjectWrapper> = object : Parcelable.Creator<RefObjectWrapper> {
                override fun createFromParcel(parcel: Parcel): RefObjectWrapper {
                    // The inner value is read with this class's class loader and must not be null
                    // here.
                    return RefObjectWrapper(parcel.readParcelable(RefObjectWrapper::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<RefObjectWrapper?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Composable
    override fun HeaderScreen() {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            text = title,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Bold,
        )
    }

    @Composable
    override fun ScrollableContentScreen() {
        val screenModifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        Column(
            modifier = screenModifier
        ) {
            // Each option's label comes from its toString, so the option classes decide what the
            // user sees.
            values.forEach { value ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .noRippleClickable {
                            // Must be set before dismiss, which triggers onDismiss; otherwise a
                            // second, null result would be sent under the same key.
                            hasResult = true
                            setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(RESULT_OBJECT to RefObjectWrapper(value))
                            )
                            dismiss()
                        },
                    text = value.toString(),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
        }
    }

    /**
     * Runs on every dismissal, including after a tap, which is why the hasResult flag is checked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!hasResult) {
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_OBJECT to null))
        }
    }

    companion object {

        val TAG = ReferencesModalSheet::class.simpleName

        const val REQUEST_KEY = "ref_dialog_request_key"
        const val RESULT_OBJECT = "ref_dialog_result_key"

        private const val TITLE = "ref_dialog_title"
        private const val VALUES = "ref_dialog_values"

        /**
         * The list is copied into an ArrayList because the bundle only accepts that type for
         * parcelable lists.
         */
        fun newInstance(title: String, values: List<Parcelable>): ReferencesModalSheet =
            ReferencesModalSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(VALUES, ArrayList(values))
                    putString(TITLE, title)
                }
            }
    }
}
