// Stand-in for firebase-perf's FirebasePerfOkHttpClient (not served here): runs the call as is, without tracing.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
