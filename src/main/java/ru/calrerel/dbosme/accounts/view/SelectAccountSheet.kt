/*
 * Shows a bottom sheet that lists the accounts passed in its argument bundle and reports the
 * tapped account's position to a parent listener. newInstance packs the title, accounts, optional
 * selected index, layout config, tag and optional style into the bundle, and the lazy properties
 * read them back when first used. onAttach looks up the listener, and ScrollableContentScreen
 * picks one of three list layouts from the config. In every layout a row tap sends the row index
 * and the tag to the listener, if one was found, and then dismisses the sheet.
 */
package ru.calrerel.dbosme.accounts.view

import ru.calrerel.dbosme.framework.utils.getParentInterfaceImpl
import android.content.Context
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import java.math.BigDecimal
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.accounts.presentation.model.AccountModel
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.getDrawable
import ru.calrerel.dbosme.framework.compose.components.SourceCellItem
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class SelectAccountSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * If there are no arguments or no title entry, the header shows an empty string instead of
     * failing.
     */
    private val title by lazy { arguments?.getString(TITLE) ?: "" }
    private val accounts: List<AccountModel> by lazy {
        // If there are no arguments or no list entry, the sheet renders no rows.
        arguments?.let { BundleCompat.getParcelableArrayList(it, ACCOUNTS, AccountModel::class.java) } ?: emptyList()
    }
    /**
     * The config is mandatory: if it is missing, requireNotNull throws on first access, which
     * happens when ScrollableContentScreen composes.
     */
    private val config by lazy { requireNotNull(arguments?.getParcelable<SelectAccountSheetConfig>(CONFIG)) }
    /**
     * This is a position in accounts, compared with the forEachIndexed index, not an account id.
     * For example, 2 marks the third account. The fallback -1 matches no row, so nothing is
     * marked.
     */
    private val selectedAccountId by lazy { arguments?.getInt(SELECTED_ACCOUNT_ID, -1) ?: -1 }
    /**
     * The tag stays null when none was given. Every click handler turns null into an empty string
     * before reporting.
     */
    private val accountTag by lazy { arguments?.getString(SELECT_ACCOUNT_TAG) }

    /**
     * This stays null when the parent does not implement SelectAccountListener. Taps then only
     * dismiss the sheet.
     */
    private var selectAccountListener: SelectAccountListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result is cast with as?, so a parent of another type leaves the listener null rather
        // than throwing.
        getParentInterfaceImpl()?.let {
            selectAccountListener = it as? SelectAccountListener
        }
    }

    override fun getTheme(): Int {
        // The containsKey check matters because getInt returns 0 for a missing key. Without it,
        // resource id 0 would replace the default theme.
        return arguments?.takeIf { it.containsKey(STYLE) }?.getInt(STYLE) ?: super.getTheme()
    }

    @Composable
    override fun HeaderScreen() {
        Title(title)
    }

    @Composable
    override fun ScrollableContentScreen() {
        // Any other config value leaves the scrollable area empty.
        when (config) {
            SelectAccountSheetConfig.AccountsList -> SelectAccountScreenAccountsList()
            SelectAccountSheetConfig.CheckMark -> SelectAccountScreenCheckMark()
            SelectAccountSheetConfig.RadioButton -> SelectAccountScreenRadioButton()
            else -> {}
        }
    }

    @Composable
    fun SelectAccountScreenAccountsList() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp),
        ) {
            // The reported index is the row's position in accounts. This layout never marks
            // selectedAccountId.
            accounts.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .noRippleClickable {
                            // The index and tag are reported first, then the sheet closes. The
                            // same order is used in all three layouts.
                            selectAccountListener?.onAccountSelected(index, accountTag.orEmpty())
                            dismiss()
                        },
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    val currencyCode = CurrencyCode.fromCode(item.currency)
                    // When fromCode yields no CurrencyCode, the row falls back to the generic
                    // currency icon.
                    val icon = currencyCode?.getDrawable() ?: R.drawable.ic_cur_other
                    Icon(
                        modifier = Modifier.size(44.dp),
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                    Column {
                        // The account type and shortened number share one line. Long text is cut
                        // with an ellipsis after a single line.
                        Text(
                            modifier = Modifier
                                .heightIn(min = 20.dp)
                                .wrapContentHeight(align = Alignment.CenterVertically),
                            text = "${item.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(item.number)}",
                            style = MaterialTheme.typography.text_M_14_Regular,
                            color = MaterialTheme.colors.colorNeutral300,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // The balance is shown with its currency. A minimum height of 24dp keeps
                        // rows even when the text is short.
                        Text(
                            modifier = Modifier
                                .heightIn(min = 24.dp)
                                .wrapContentHeight(align = Alignment.CenterVertically),
                            text = CurrencyUtils.combineWithCurrency(item.currency, BigDecimal(item.amount)),
                            style = MaterialTheme.typography.text_L_17_Regular,
                            color = MaterialTheme.colors.textLightPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun SelectAccountScreenCheckMark() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
        ) {
            // Only the row whose index equals selectedAccountId gets the check icon. All other
            // rows have no end icon.
            accounts.forEachIndexed { index, item ->
                SourceCellItem(
                    modifier = Modifier.padding(bottom = 8.dp),
                    value = CurrencyUtils.combineWithCurrency(item.currency, BigDecimal(item.amount)),
                    title = DigitsUtil.formatAccountNumber(item.number),
                    endIcon = if (index == selectedAccountId) R.drawable.ic_check_24dp else null,
                    onClick = {
                        selectAccountListener?.onAccountSelected(index, accountTag.orEmpty())
                        dismiss()
                    },
                )
            }
        }
    }

    @Composable
    private fun SelectAccountScreenRadioButton() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
        ) {
            // The radio is checked by the same index comparison, so at most one row appears
            // checked.
            accounts.forEachIndexed { index, item ->
                AccountRadioCellItem(
                    value = CurrencyUtils.combineWithCurrency(item.currency, BigDecimal(item.amount)),
                    title = DigitsUtil.formatAccountNumber(item.number),
                    checked = index == selectedAccountId,
                    onClick = {
                        selectAccountListener?.onAccountSelected(index, accountTag.orEmpty())
                        dismiss()
                    },
                )
            }
        }
    }

    companion object {
        /**
         * This public name sits apart from the private bundle keys below.
         */
        const val TAG = "SelectAccountSheet"

        /**
         * The keys are private, so only newInstance writes them and only this class reads them.
         */
        private const val TITLE = "TITLE"
        private const val ACCOUNTS = "ACCOUNTS"
        private const val SELECTED_ACCOUNT_ID = "SELECTED_ACCOUNT_ID"
        private const val CONFIG = "CONFIG"
        private const val SELECT_ACCOUNT_TAG = "SELECT_ACCOUNT_TAG"
        private const val STYLE = "BOTTOM_SHEET_STYLE"

        /**
         * This builds the sheet with its arguments. Use it instead of the constructor, because the
         * lazy properties read everything from the bundle.
         */
        fun newInstance(
            title: String,
            accounts: List<AccountModel>,
            selectedAccountId: Int?,
            config: SelectAccountSheetConfig,
            accountTag: String?,
            @StyleRes style: Int?,
        ): SelectAccountSheet {
            val selectAccountSheet = SelectAccountSheet()
            val args = Bundle()
            args.putString(TITLE, title)
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            args.putParcelableArrayList(ACCOUNTS, ArrayList(accounts))
            // A null selection leaves the key absent, so selectedAccountId falls back to -1 and no
            // row is marked.
            selectedAccountId?.let {
                args.putInt(SELECTED_ACCOUNT_ID, it)
            }
            args.putParcelable(CONFIG, config)
            // A null tag is stored as null and read back as null.
            args.putString(SELECT_ACCOUNT_TAG, accountTag)
            // A null style leaves the key absent, so getTheme uses the base class theme.
            style?.let {
                args.putInt(STYLE, it)
            }
            selectAccountSheet.arguments = args
            return selectAccountSheet
        }

    }

}
