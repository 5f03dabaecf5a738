// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf, not served
// here): hands the connection back unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
