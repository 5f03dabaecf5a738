package ru.calrerel.dbosme.products.api.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer

/**
 * Render point for personal offers in MainPage
 */
interface MainPageProducts {

    /**
     * Draws the given offers; selectedId may be null, and onOfferClick and onActionClick may
     * receive null values.
     */
    @Composable
    fun Render(
        offers: List<PersonalOffer>,
        selectedId: Long?,
        onOfferClick: (id: Long?) -> Unit,
        onActionClick: (type: String?) -> Unit,
        onRetry: () -> Unit,
        spacing: Dp,
        modifier: Modifier,
    )
}
