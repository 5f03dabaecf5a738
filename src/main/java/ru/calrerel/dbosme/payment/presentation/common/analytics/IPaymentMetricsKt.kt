package ru.calrerel.dbosme.payment.presentation.common.analytics
