package ru.calrerel.dbosme.core.data

/**
 * Базовое состояние для экрана.
 */
interface BaseViewState {
}
