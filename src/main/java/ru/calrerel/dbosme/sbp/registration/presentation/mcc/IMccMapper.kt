/*
 * Binds the Mcc to MccItem conversion to the generic catalog types mapper contract.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.mcc

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

interface IMccMapper : ICatalogTypesMapper<Mcc, MccItem>
