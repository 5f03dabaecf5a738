/*
 * Makes every payment action a kind of BaseAction, with no members of its own.
 */
package ru.calrerel.dbosme.payment.presentation.common.action

import ru.calrerel.dbosme.core.data.BaseAction

interface PaymentAction : BaseAction
