package ru.calrerel.dbosme.core.analytics

/**
 * Marks a feature's analytics mapper.
 */
interface CoreAnalytics
