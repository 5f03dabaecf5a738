/*
 * A bottom sheet that offers two kinds of new QR code, single and multiple, and reports the choice
 * to its host. In onAttach it takes parentInterfaceImpl and keeps it only if it implements
 * OnNewQrCodeTypeAction. HeaderScreen supplies the title, and ScrollableContentScreen supplies two
 * rows built by NewQrCodeItem. Each row passes its QrTypeList value to the host and then dismisses
 * the sheet. If no fitting host was found, a tap only closes the sheet.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

class SbpNewQrSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Stays null until onAttach finds a host of the right type; the row callbacks use a safe call,
     * so a null here makes a tap just close the sheet.
     */
    private var onNewQrCodeTypeAction: OnNewQrCodeTypeAction? = null

    @Composable
    override fun HeaderScreen() {
        Text(
            text = stringResource(
                id = R.string.sbp_qr_create_new_code_sheet_title
            ),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium
        )
    }

    @Composable
    fun NewQrCodeItem(
        title: String,
        description: String,
        onClick: () -> Unit,
    ) {
        // clickable comes before padding in the chain, so taps on the padding around the texts
        // also count as a click on the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The callback runs before dismiss, so the host receives the chosen type while
                    // the sheet is still attached.
                    onClick.invoke()
                    dismiss()
                }
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            Text(
                text = description,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 36.dp)
        ) {
            // The single row reports QrTypeList.SINGLE to the host.
            NewQrCodeItem(
                title = stringResource(id = R.string.sbp_qr_create_sheet_single_title),
                description = stringResource(id = R.string.sbp_qr_create_sheet_single_description),
                onClick = { onNewQrCodeTypeAction?.createNewQrCode(QrTypeList.SINGLE) }
            )
            // The multiple row reports QrTypeList.MULTIPLE to the host.
            NewQrCodeItem(
                title = stringResource(id = R.string.sbp_qr_create_sheet_multiple_title),
                description = stringResource(id = R.string.sbp_qr_create_sheet_multiple_description),
                onClick = { onNewQrCodeTypeAction?.createNewQrCode(QrTypeList.MULTIPLE) }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves the field null when the host does not implement
        // OnNewQrCodeTypeAction, instead of throwing.
        parentInterfaceImpl?.let {
            onNewQrCodeTypeAction = it as? OnNewQrCodeTypeAction
        }
    }

    companion object {

        const val TAG = "SbpNewQrSheetTag"

        /**
         * The sheet takes no arguments; all its state comes from the host found in onAttach.
         */
        fun newInstance() = SbpNewQrSheet()

    }

}
