/*
 * Declares the result contract for TemplateResult values, stored under one fixed string key.
 */
package ru.calrerel.dbosme.navigation.template

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult

object TemplateContract : ResultContract<TemplateResult>("template.result.key")
