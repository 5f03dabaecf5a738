/*
 * Maps currencies to drawable resource ids for display. getDrawable gives a dedicated icon to each
 * constant of the enum's first group, the ones with special symbols, and a shared ic_cur_other to
 * every other constant. getFlagDrawable gives a flag for that same group and otherwise falls back
 * to getDrawable, so currencies outside the group show the shared icon either way.
 */
@file:JvmName("CurrencyCodeKt")

package ru.calrerel.dbosme.framework.base

import androidx.annotation.DrawableRes
import ru.calrerel.dbosme.framework.R

/**
 * For example, RUB is not listed, so it falls to else and gets ic_cur_other, while RUBLE gets
 * ic_cur_rub.
 */
@DrawableRes
fun CurrencyCode.getDrawable(): Int {
    return when (this) {
        CurrencyCode.RUBLE -> R.drawable.ic_cur_rub
        CurrencyCode.USD -> R.drawable.ic_cur_usd
        CurrencyCode.EUR -> R.drawable.ic_cur_eur
        CurrencyCode.GBP -> R.drawable.ic_cur_gbp
        CurrencyCode.CHF -> R.drawable.ic_cur_chf
        CurrencyCode.CNY -> R.drawable.ic_cur_cny
        CurrencyCode.JPY -> R.drawable.ic_cur_jpy
        CurrencyCode.PLN -> R.drawable.ic_cur_pln
        CurrencyCode.UZS -> R.drawable.ic_cur_uzs
        CurrencyCode.AZN -> R.drawable.ic_cur_azn
        CurrencyCode.BYN -> R.drawable.ic_cur_byn
        CurrencyCode.AMD -> R.drawable.ic_cur_amd
        CurrencyCode.KGS -> R.drawable.ic_cur_kgs
        CurrencyCode.KZT -> R.drawable.ic_cur_kzt
        CurrencyCode.TJS -> R.drawable.ic_cur_tjs
        CurrencyCode.AED -> R.drawable.ic_cur_aed
        CurrencyCode.TRY -> R.drawable.ic_cur_try
        CurrencyCode.GEL -> R.drawable.ic_cur_gel
        CurrencyCode.MDL -> R.drawable.ic_cur_mdl
        CurrencyCode.OMR -> R.drawable.ic_cur_omr
        CurrencyCode.INR -> R.drawable.ic_cur_inr
        else -> R.drawable.ic_cur_other
    }
}

/**
 * For an unlisted currency such as SEK, the fallback through getDrawable returns ic_cur_other
 * rather than a flag.
 */
@DrawableRes
fun CurrencyCode.getFlagDrawable(): Int {
    return when (this) {
        CurrencyCode.RUBLE -> R.drawable.ic_flag_rub
        CurrencyCode.USD -> R.drawable.ic_flag_usd
        CurrencyCode.EUR -> R.drawable.ic_flag_eur
        CurrencyCode.GBP -> R.drawable.ic_flag_gbp
        CurrencyCode.CHF -> R.drawable.ic_flag_chf
        CurrencyCode.CNY -> R.drawable.ic_flag_cny
        CurrencyCode.JPY -> R.drawable.ic_flag_jpy
        CurrencyCode.PLN -> R.drawable.ic_flag_pln
        CurrencyCode.UZS -> R.drawable.ic_flag_uzs
        CurrencyCode.AZN -> R.drawable.ic_flag_azn
        CurrencyCode.BYN -> R.drawable.ic_flag_byn
        CurrencyCode.AMD -> R.drawable.ic_flag_amd
        CurrencyCode.KGS -> R.drawable.ic_flag_kgs
        CurrencyCode.KZT -> R.drawable.ic_flag_kzt
        CurrencyCode.TJS -> R.drawable.ic_flag_tjs
        CurrencyCode.AED -> R.drawable.ic_flag_aed
        CurrencyCode.TRY -> R.drawable.ic_flag_try
        CurrencyCode.GEL -> R.drawable.ic_flag_gel
        CurrencyCode.MDL -> R.drawable.ic_flag_mdl
        CurrencyCode.OMR -> R.drawable.ic_flag_omr
        CurrencyCode.INR -> R.drawable.ic_flag_inr
        else -> getDrawable()
    }
}
