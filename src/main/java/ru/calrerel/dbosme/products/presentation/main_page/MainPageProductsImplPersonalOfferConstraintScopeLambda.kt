/*
 * Stateless constraint block that pins an element's top and start to the parent with no margin;
 * the offer text column uses it.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.constraintlayout.compose.ConstrainScope

internal object MainPageProductsImplPersonalOfferConstraintScopeLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
