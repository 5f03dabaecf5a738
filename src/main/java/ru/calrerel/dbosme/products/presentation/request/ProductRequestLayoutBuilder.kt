/*
 * Builds the UI data for a product request screen from a product code. getLayout picks texts
 * through resourceProvider, or passes unknownTitle and blocks through for codes without fixed
 * texts. getInputFields creates name, phone and email fields prefilled from UserInfo, then adds
 * extra fields for some codes. getProductFormUiData combines the two. New field objects are
 * created on each call, so their state is never shared between calls.
 */
package ru.calrerel.dbosme.products.presentation.request

import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode

internal class ProductRequestLayoutBuilder(
    private val resourceProvider: ResourceProvider
) {
    private fun getInputFields(
        code: ProductCode.ProductCodeWithGeneratedUi,
        info: UserInfo
    ): List<InputField> {
        return buildList {
            // These three fields always come first. Their constructors run validation on the
            // prefilled values, so a missing email, passed as an empty string, starts with the
            // empty error already set.
            add(InputField.Name(info.fullName))
            add(InputField.Phone(info.formattedPhoneNumber))
            add(InputField.Email(info.email.orEmpty()))

            // For the codes listed in the first branch, no fields are added beyond the three
            // common ones.
            when (code) {
                ProductCode.CorpCard,
                ProductCode.EUS,
                ProductCode.Factoring,
                ProductCode.PayrollProject,
                ProductCode.PercentToBalance,
                ProductCode.Ved,
                ProductCode.Samozanyatye,
                ProductCode.SBP,
                is ProductCode.UnknownCode -> let {}

                // Only Acquiring adds extra fields. FilledProductForm reads them as businessArea,
                // terminalCount and avMonthlyTurnover. No Cards field is added anywhere here, so
                // cardCount stays null for forms built by this class.
                ProductCode.Acquiring -> {
                    add(InputField.Area())
                    add(InputField.Terminal())
                    add(InputField.Turnover())
                }
            }
        }
    }

    private fun getLayout(
        code: ProductCode.ProductCodeWithGeneratedUi,
        unknownTitle: String,
        blocks: List<Block>
    ): ProductFormLayout {
        // This when is an expression, so it must cover every code. A new subtype of
        // ProductCodeWithGeneratedUi needs its own branch here.
        return when (code) {
            ProductCode.Acquiring -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_acquiring),
                description = resourceProvider.getString(R.string.products_acquiring_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_acquiring_descriptions_array)
            )

            ProductCode.CorpCard -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_corp_card),
                description = resourceProvider.getString(R.string.products_corp_card_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_corp_card_descriptions_array)
            )

            ProductCode.EUS -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_eus),
                description = resourceProvider.getString(R.string.products_eus_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_eus_descriptions_array)
            )

            ProductCode.Factoring -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_factoring),
                description = resourceProvider.getString(R.string.products_factoring_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_factoring_descriptions_array)
            )

            ProductCode.Ved -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_ved),
                description = resourceProvider.getString(R.string.products_ved_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_ved_descriptions_array)
            )
            ProductCode.Samozanyatye -> ProductFormLayout.Regular(
                title = resourceProvider.getString(R.string.products_title_samozanyatye),
                description = resourceProvider.getString(R.string.products_samozanyatye_main_description),
                descriptionArray = resourceProvider.getStringArray(R.array.products_samozanyatye_descriptions_array)
            )

            // These two layouts carry no text, so no resources are read for them.
            ProductCode.PayrollProject -> ProductFormLayout.PayrollProject
            ProductCode.PercentToBalance -> ProductFormLayout.PercentToBalance
            // SBP is handled the same way as unknown codes and shows the caller's title and
            // blocks.
            ProductCode.SBP -> ProductFormLayout.Unknown(unknownTitle, blocks)
            is ProductCode.UnknownCode -> ProductFormLayout.Unknown(unknownTitle, blocks)
        }
    }

    /**
     * This is the only non-private entry point. The layout and the fields are both chosen from the
     * same code.
     */
    internal fun getProductFormUiData(
        code: ProductCode.ProductCodeWithGeneratedUi,
        unknownTitle: String,
        blocks: List<Block>,
        info: UserInfo
    ): ProductFormUiData {
        return ProductFormUiData(
            getLayout(code, unknownTitle, blocks),
            getInputFields(code, info)
        )
    }
}
