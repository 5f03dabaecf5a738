/*
 * Supplies a new CollapsingScrollConnection on each call, typed as a plain NestedScrollConnection
 * factory.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

private object CollapsingScrollConnectionProvider : () -> NestedScrollConnection {
    override fun invoke(): NestedScrollConnection = CollapsingScrollConnection()
}
