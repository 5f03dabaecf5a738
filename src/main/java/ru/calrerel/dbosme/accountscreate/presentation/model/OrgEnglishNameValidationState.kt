/*
 * States of validating the organisation's English name.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

enum class OrgEnglishNameValidationState {
    INITIAL,
    OK,
    INVALID,
    EMPTY,
    TOO_LONG;

    companion object {
        /**
         * INITIAL counts as success alongside OK; every other state counts as failure.
         */
        val SUCCESS_STATES = listOf(INITIAL, OK)
    }
}
