/*
 * Presentation-side data class that holds the bcc and info strings of a Bcc.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal data class BccItem(
    override val bcc: String,
    override val info: String,
) : Bcc
