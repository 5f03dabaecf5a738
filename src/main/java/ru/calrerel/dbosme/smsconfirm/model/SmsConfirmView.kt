package ru.calrerel.dbosme.smsconfirm.model

import androidx.databinding.m

/**
 * Both holders are var, so either can be replaced after construction.
 */
internal class SmsConfirmView(
    var code: m,
    var errorMessage: m
)
