/*
 * Shows a bottom sheet dialog that renders a list of RoleDesc entries passed in through the
 * fragment arguments. newInstance stores the list in a Bundle under a private key, and
 * getDescriptions reads it back when onCreateView builds the Compose content. Each entry is drawn
 * as a title, a paragraph or a bulleted list, depending on its descType. The sheet needs the
 * argument bundle that newInstance builds; without it, getDescriptions throws.
 */
package ru.calrerel.dbosme.more.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.calrerel.dbosme.core.data.model.DescType
import ru.calrerel.dbosme.core.data.model.RoleDesc
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.more.databinding.DialogRightsBinding

class RightsDescriptionSheet : BottomSheetDialogFragment() {

    /**
     * Supplies the style applied to the dialog window; the visible sheet background comes from the
     * Surface drawn below.
     */
    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the fragment attaches the returned root itself.
        val binding = DialogRightsBinding.inflate(layoutInflater)
        binding.dialogComposeView.setContent {
            // Only the top corners are rounded, at 12dp; the bottom corners stay square.
            Surface(
                color = MaterialTheme.colors.colorNeutral800,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                )
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    // Called on every composition of this content, so missing arguments fail here
                    // rather than when the sheet is created.
                    getDescriptions(this@RightsDescriptionSheet).forEach { desc ->
                        when (desc.descType) {
                            // Any descType other than these three falls to the else branch and
                            // draws nothing.
                            DescType.TITLE -> TitleItem(desc = desc)
                            DescType.DESCRIPTION -> DescriptionItem(desc = desc)
                            DescType.POINTS -> PointsItem(desc = desc)
                            else -> Unit
                        }
                    }
                }
            }
        }
        return binding.root
    }

    @Composable
    fun TitleItem(desc: RoleDesc) {
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            text = desc.text.toString(),
            style = MaterialTheme.typography.title_S_20_Bold
        )
    }

    @Composable
    fun DescriptionItem(desc: RoleDesc) {
        Text(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            text = desc.text.toString(),
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }

    @Composable
    fun PointsItem(desc: RoleDesc) {
        // A null points list draws nothing for this entry, and an empty list gives an empty
        // column.
        desc.points?.let { points ->
            Column(modifier = Modifier.fillMaxWidth()) {
                // Read here, outside the loop, because the Canvas draw lambda is not composable
                // and cannot read MaterialTheme itself.
                val dotColor = MaterialTheme.colors.colorNeutral500
                points.forEach { point ->
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .fillMaxWidth()
                    ) {
                        // Bullet is an 8dp box offset 6dp from the top of the row; its 4dp end
                        // padding plus the text's 8dp start padding leave a 12dp gap.
                        Canvas(
                            modifier = Modifier
                                .padding(top = 6.dp, end = 4.dp)
                                .size(8.dp)
                        ) {
                            // With no radius or center given, the circle fills the 8dp box, so it
                            // has a 4dp radius.
                            drawCircle(dotColor)
                        }

                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp),
                            text = point.text.orEmpty(),
                            style = MaterialTheme.typography.text_L_17_Regular
                        )
                    }
                }
            }
        }
    }

    companion object {

        const val TAG = "RightsDescriptionSheet"

        /**
         * Key shared by newInstance, which writes the list, and getDescriptions, which reads it.
         */
        private const val INTENT_EXTRA_DESCRIPTION_LIST = "intent.extra.DESCRIPTION_LIST"

        /**
         * BundleCompat picks the right parcelable getter for the running API level. Null arguments
         * or a missing key make requireNotNull throw IllegalArgumentException.
         */
        fun getDescriptions(fragment: RightsDescriptionSheet): List<RoleDesc> {
            return requireNotNull(fragment.arguments?.let {
                BundleCompat.getParcelableArrayList(it, INTENT_EXTRA_DESCRIPTION_LIST, RoleDesc::class.java)
            })
        }

        @JvmStatic
        fun newInstance(descriptions: List<RoleDesc>): RightsDescriptionSheet {
            return RightsDescriptionSheet().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList accepts only that
                    // type.
                    putParcelableArrayList(INTENT_EXTRA_DESCRIPTION_LIST, ArrayList(descriptions))
                }
            }
        }
    }
}
