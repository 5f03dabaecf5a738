package ru.telvolin.design.model

/**
 * Day limit handed to the calendar builders.
 */
interface ModelBase
