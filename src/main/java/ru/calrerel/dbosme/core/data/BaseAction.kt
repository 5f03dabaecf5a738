package ru.calrerel.dbosme.core.data

/**
 * Базовое действие для экрана. Переменные передаются через наследника.
 */
interface BaseAction {
}
