/*
 * Builds flat lists of list items from a TariffCommonModel for two screens: the current tariff
 * (mapToMyUiModel) and the other available tariffs (mapToOtherUiModel). Both walk the tariff
 * packs. For each pack they emit a header item, then one option item per option string, and they
 * may end the list with a details link item. mapSum formats a price and currency pair.
 * mapDescription, mapSumMonth and mapSumOneTime each choose which resource string wraps a price.
 * All text comes from the injected Context's resources.
 */
package ru.calrerel.dbosme.tariff.presentation.my

import android.content.Context
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel
import ru.calrerel.dbosme.tariff.api.domain.TariffPack
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffDetailsItem
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffHeaderItem
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffOptionItem
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherHeaderItem
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherInfoItem

class TariffUiMapper(
    private val context: Context,
) : ITariffUiMapper {

    override fun mapToMyUiModel(tariffMyModel: TariffCommonModel): List<ItemParcelable> {

        val result = ArrayList<ItemParcelable>()

        // Only the first pack is shown on this screen. first() throws NoSuchElementException when
        // tariffPacks is empty, so callers must pass at least one pack.
        val mainTariff = tariffMyModel.tariffPacks.first  ()
        val title = mainTariff.tariffPackName
        val monthSum = mapSum(mainTariff.monthlyPrice, mainTariff.monthlyPriceCur)
        val description = mapDescription(mainTariff)
        result.add(TariffHeaderItem(mainTariff.tariffPackId,title, monthSum, description))

        // Options are taken from the first pack only, and a null list adds nothing. Each
        // RUB_PATTERN occurrence in an option is replaced with the framework's rouble string.
        mainTariff.packOptions?.forEach { item ->
            val optionString = item.replace(RUB_PATTERN, context.getString(ru.calrerel.dbosme.framework.R.string.framework_rub))
            result.add(TariffOptionItem(optionString))
        }
        // urlStandard is used instead of url when both are set. When both are null, no details
        // item is added and the list ends with the last option.
        if (tariffMyModel.urlStandard != null) {
            result.add(TariffDetailsItem(tariffMyModel.urlStandard!!))
        } else if (tariffMyModel.url != null) {
            result.add(TariffDetailsItem(tariffMyModel.url!!))
        }

        return result
    }

    /**
     * Each pack adds its header and then its options, in input order. An empty pack list produces
     * no info item and at most the details item.
     */
    override fun mapToOtherUiModel(tariffOtherModel: TariffCommonModel): List<Item> {
        val result = ArrayList<Item>()
        tariffOtherModel.tariffPacks.forEachIndexed { index, item ->
            if (index == 0) {
                result.add(TariffOtherInfoItem())
            }
            result.add(
                TariffOtherHeaderItem(
                    name = item.tariffPackName,
                    sumMonth = mapSumMonth(item),
                    sumOneTime = mapSumOneTime(item)
                )
            )

            item.packOptions?.forEach { optionItem ->
                val optionString = optionItem.replace(RUB_PATTERN, context.getString(ru.calrerel.dbosme.framework.R.string.framework_rub))
                result.add(TariffOptionItem(optionString))
            }
        }
        // Unlike mapToMyUiModel, only url is checked here and urlStandard is ignored.
        if (tariffOtherModel.url != null) {
            result.add(TariffDetailsItem(tariffOtherModel.url!!))
        }

        return result
    }

    /**
     * Branches are tried in order, so a monthly price hides the one-time one. For example, a pack
     * with monthlyPrice "500" and oneTimePrice "3000" gets the monthly description. Only the price
     * fields are checked here, not their currencies. The standard and free texts apply only when
     * neither price is set.
     */
    private fun mapDescription(item: TariffPack): String {
        return when {
            item.monthlyPrice != null -> context.getString(R.string.tariff_month_description)
            item.oneTimePrice != null -> context.getString(R.string.tariff_one_time_price_description, mapSum(
                item.oneTimePrice,
                item.oneTimePriceCur
            ))
            item.tariffPackId == STANDARD_ID -> context.getString(R.string.tariff_standard_description)
            else -> context.getString(R.string.tariff_free_description)
        }
    }

    /**
     * Returns null unless both parts are present. BigDecimal(sum) throws NumberFormatException if
     * sum is not a decimal string such as "1500.00".
     */
    private fun mapSum(sum: String?, currency: String?): String? {
        return if (sum != null && currency != null) {
            CurrencyUtils.combineWithCurrencyWithoutPenny(currency, BigDecimal(sum))
        } else {
            null
        }
    }

    /**
     * Chooses the pack's main price line: the monthly price when both monthly fields are set,
     * otherwise the one-time price when both its fields are set, otherwise emptyString().
     */
    private fun mapSumMonth(item: TariffPack): String {
        return when {
            item.monthlyPrice != null && item.monthlyPriceCur != null -> context.getString(R.string.tariff_other_month_title, mapSum(
                item.monthlyPrice,
                item.monthlyPriceCur
            ))
            item.oneTimePrice != null && item.oneTimePriceCur != null -> {
                context.getString(R.string.tariff_other_one_time_title, mapSum(
                    item.oneTimePrice,
                    item.oneTimePriceCur
                ))
            }
            else -> {
                emptyString()
            }
        }
    }

    /**
     * A second line appears only when both prices are complete, because mapSumMonth has then
     * already shown the monthly price. For example, monthly 500 and one-time 3000 give a month
     * line with 500 and this line with 3000. A pack with only a one-time price shows it once,
     * through mapSumMonth, and gets emptyString() here.
     */
    private fun mapSumOneTime(item: TariffPack): String {
        return when {
            item.monthlyPrice != null
                    && item.monthlyPriceCur != null
                    && item.oneTimePrice != null
                    && item.oneTimePriceCur != null -> context.getString(R.string.tariff_other_one_time_title_either, mapSum(
                item.oneTimePrice,
                item.oneTimePriceCur
            ))
            else -> emptyString()
        }
    }

    /**
     * Reads the title back from a header built by mapToMyUiModel. Any other item type gives an
     * empty string.
     */
    override fun getNameFromHeader(tariffMyItem: ItemParcelable): String {
        return (tariffMyItem as? TariffHeaderItem)?.title ?: ""
    }

    companion object {
        // Placeholder in option texts that is replaced with the localized rouble sign
        private const val RUB_PATTERN = "#Р#"
        /**
         * Pack id that mapDescription compares exactly, case included, to choose the standard
         * description.
         */
        const val STANDARD_ID = "Standard"
    }
}
