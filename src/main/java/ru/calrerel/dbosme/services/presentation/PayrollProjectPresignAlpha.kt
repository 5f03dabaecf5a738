/*
 * Backdrop opacity for the pre-sign loader, 0.4, that is 40%.
 */
package ru.calrerel.dbosme.services.presentation

private const val PRESIGN_LOADING_BG_ALPHA = 0.4f
