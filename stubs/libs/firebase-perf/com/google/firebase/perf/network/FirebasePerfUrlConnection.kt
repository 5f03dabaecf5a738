// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf, not served
// here): hands the connection back unmeasured, and opens a URL's stream unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection

    @JvmStatic
    fun openStream(url: java.net.URL): java.io.InputStream = url.openStream()
}
