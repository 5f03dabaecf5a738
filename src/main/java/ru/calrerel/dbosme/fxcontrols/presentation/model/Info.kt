/*
 * Enumerates three info kinds: contract number, non-resident name and contract.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

enum class Info { CONTRACT_NUMBER, NON_RESIDENT_NAME, CONTRACT }
