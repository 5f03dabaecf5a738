/*
 * Save-tranche response that adds no fields to BusinessModel.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data

import ru.calrerel.dbosme.core.model.BusinessModel

class VklSaveResponse : BusinessModel()
