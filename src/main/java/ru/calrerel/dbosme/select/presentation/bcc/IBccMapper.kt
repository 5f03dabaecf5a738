/*
 * Binds the generic catalog mapper to turning domain Bcc values into BccItem rows.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal interface IBccMapper : ICatalogTypesMapper<Bcc, BccItem>
