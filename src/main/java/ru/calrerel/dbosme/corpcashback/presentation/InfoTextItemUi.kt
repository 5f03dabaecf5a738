package ru.calrerel.dbosme.corpcashback.presentation

import android.graphics.Bitmap

import java.net.URI
import java.util.Locale

import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * UI модель для баннера
 *
 * @property title заголовок
 * @property descr краткое описание
 * @property picLink ссылка на изображение
 * @property bitmap изображение
 */
data class InfoTextItemUi(
    val title: String?,
    val descr: String?,
    val picLink: String?,
    val bitmap: Bitmap?
) {
    fun getBannerUrl(use3xSuffix: Boolean = false): String {
        if (picLink == null) return emptyString()
        val suffix = if (use3xSuffix) "@3x" else emptyString()
        return URI(
            "https://api.bank.example/entity-static/public/geticon/" +
                arrayOf(
                    picLink?.lowercase(Locale.getDefault()) + suffix,
                    "png"
                ).joinToString(".")
        ).toString()
    }
}
