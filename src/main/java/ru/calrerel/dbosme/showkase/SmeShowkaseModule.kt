/*
 * Offers a companion start entry taking an Android Context; its body performs no work.
 */
package ru.calrerel.dbosme.showkase

import android.content.Context

class SmeShowkaseModule {
    companion object {
        fun start(context: Context) {
        }
    }
}
