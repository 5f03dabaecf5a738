/*
 * Sets the JVM class name for this file's top-level constant.
 */
@file:JvmName("CardItemKt")

package ru.calrerel.dbosme.corpcards.presentation.model

const val CREATE_CARD_ID = "create_card_id"
