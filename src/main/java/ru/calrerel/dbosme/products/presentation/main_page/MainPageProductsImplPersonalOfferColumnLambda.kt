/*
 * Builds the constraint block for the banner image. The image's top sits 16 dp below the given
 * column's bottom, and its bottom, start and end are pinned to the parent, so the image fills the
 * space under the column.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MainPageProductsImplPersonalOfferColumnLambda(
    private val column: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(column.bottom, 16.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
        scope.start.linkTo(scope.parent.start, 0.dp)
        scope.end.linkTo(scope.parent.end, 0.dp)
    }
}
