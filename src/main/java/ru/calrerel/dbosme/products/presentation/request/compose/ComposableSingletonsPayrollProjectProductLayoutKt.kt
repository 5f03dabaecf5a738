/*
 * Holds two shared composable lambdas: benefitsPage maps a page index to a benefits list, and
 * payrollProjectPreview shows PayrollProjectProductLayout in a top-arranged, horizontally centered
 * column.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletonsPayrollProjectProductLayoutKt {
    @JvmField
    val benefitsPage: @Composable (Int) -> Unit = { page ->
        when (page) {
            // The when has no else branch, so any index other than 0 or 1, such as 2, renders
            // nothing.
            0 -> BenefitsList(companyBenefits)
            1 -> BenefitsList(employeeBenefits)
        }
    }

    @JvmField
    val payrollProjectPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PayrollProjectProductLayout()
        }
    }
}
