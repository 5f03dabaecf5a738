/*
 * Removes the fragment's loader sheet from layout once the animation it listens to ends, not when
 * it starts.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class LoaderHideListener(private val fragment: CorpCardsFragment) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    fragment.binding.loaderSheet.visibility = View.GONE
  }
}
