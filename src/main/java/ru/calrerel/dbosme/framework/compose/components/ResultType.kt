/*
 * Models the possible outcomes of a result screen as a sealed hierarchy in which every case
 * carries a fixed ResultImage to display. The preset states are singletons, Custom lets a caller
 * supply any image, and the nested Error branch groups the error cases so they can be matched
 * together.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.CircularProgressIndicator
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.R

sealed class ResultType(val image: ResultImage) {

    /**
     * Unlike the other cases, this pairs a background drawable with a composable lambda that draws
     * a spinning progress indicator.
     */
    object WaitLoader : ResultType(ResultImage.Loader(R.drawable.wait_bg) { CircularProgressIndicator() })

    object Wait : ResultType(ResultImage.Icon(R.drawable.ic_clock_wait_squircle_big))

    object Success : ResultType(ResultImage.Icon(R.drawable.ic_success_squircle_big))

    object Fail : ResultType(ResultImage.Icon(R.drawable.ic_fail_squircle_big))

    object Warning : ResultType(ResultImage.Icon(R.drawable.ic_warning_squircle_big))

    /**
     * Custom is a plain class rather than an object, so each construction yields a new instance
     * holding the caller's image.
     */
    class Custom(image: ResultImage) : ResultType(image)

    /**
     * Because Error is itself sealed, a when over Error can list its six cases exhaustively, or
     * match them all at once through the Error type.
     */
    sealed class Error(image: ResultImage) : ResultType(image) {

        object Empty : Error(ResultImage.Image(R.drawable.ic_ufo_empty_space))

        object SomethingWentWrong : Error(ResultImage.Image(R.drawable.ic_ufo_fail))

        object NoConnection : Error(ResultImage.Image(UikitDrawableIds.drawableIdAltJ))

        object EmptyResult : Error(ResultImage.Image(UikitDrawableIds.drawableIdAltH))

        object NothingFound : Error(ResultImage.Image(UikitDrawableIds.drawableIdX))

        object Unavailable : Error(ResultImage.Image(R.drawable.ic_ufo_waiting))
    }
}
