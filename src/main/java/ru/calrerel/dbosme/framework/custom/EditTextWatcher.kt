/*
 * Debounces edits on a TextView. Each change cancels the pending job and may drop short input;
 * after the delay it passes the text through the suspend flatMap function and hands the result to
 * the subscriber. The setters chain builder-style, and flatMap and subscribe must both run before
 * the first edit because their lateinit fields are read there. The watcher attaches itself 100 ms
 * after construction, so it misses earlier edits.
 */
package ru.calrerel.dbosme.framework.custom

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditTextWatcher<T>(text: TextView) : TextWatcher {

    private lateinit var logicFun: suspend (query: String) -> T?
    private lateinit var observeFun: (T?) -> Unit
    private lateinit var errorFun: CoroutineExceptionHandler
    private var skip = 0
    private var notSkipIfZero = false
    private var debounce = 0L

    private var job: Job? = null

    init {
        Handler(Looper.getMainLooper()).postDelayed({
            text.addTextChangedListener(this)
        }, 100)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        job?.cancel()
        // Text shorter than skip is dropped unless notSkipIfZero is set and the text is exactly
        // "0". For example, skip 3 drops "12" but lets "0" through. The pending job was already
        // cancelled above.
        if ((s?.length ?: 0) < skip) if (!notSkipIfZero) return else if (s!!.length != 1 || s[0] != '0') return
        // The scope holds only the exception handler, so the block, observeFun included, runs on
        // the default dispatcher rather than the main thread.
        job = CoroutineScope(errorFun).launch {
            delay(debounce)
            observeFun(logicFun(s.toString()))
        }
    }

    fun debounce(millisecond: Long): EditTextWatcher<T> {
        debounce = millisecond
        return this
    }

    fun notSkipIfZero(notSkipZero: Boolean): EditTextWatcher<T> {
        notSkipIfZero = notSkipZero
        return this
    }

    fun skip(valueSkip: Int): EditTextWatcher<T> {
        skip = valueSkip
        return this
    }

    fun flatMap(function: suspend (query: String) -> T?): EditTextWatcher<T> {
        logicFun = function
        return this
    }

    fun subscribe(observeFun: (T?) -> Unit, errorFun: CoroutineExceptionHandler) {
        this.observeFun = observeFun
        this.errorFun = errorFun
    }

    fun cancelLast() {
        job?.cancel()
    }
}
