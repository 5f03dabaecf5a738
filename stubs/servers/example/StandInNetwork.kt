// The setting that points outside hosts at this machine for tests, while the code keeps its host
// names: a default ProxySelector sends requests for a routed host to a local tunnel (HTTP CONNECT)
// that joins them to the stand-in listening on 127.0.0.1 for that host. The stand-ins serve TLS with
// a certificate for their host names signed by the test CA (res/raw/tls_external.pem), which the
// JVM's default trust store is made to include.
package example

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

object StandInNetwork {
    private const val CA = """-----BEGIN CERTIFICATE-----
MIIBWzCCAQGgAwIBAgIBBjAKBggqhkjOPQQDAjAVMRMwEQYDVQQDDApUZXN0IGNh
IENBMB4XDTIwMDEwMTAwMDAwMFoXDTQ5MTIzMTAwMDAwMFowFTETMBEGA1UEAwwK
VGVzdCBjYSBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABB04gKvW/rIwcGF9
NzBssqS1N0RM3hSvw4KHeKcVZ0gcZq475e7IUr1k3+cwmdUQIqkb5bVp7FDESJNX
MSqrFbyjQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgIEMB0GA1Ud
DgQWBBSmK6puQjnUi/TKGCDezReIjsDkBTAKBggqhkjOPQQDAgNIADBFAiB1CkoQ
mL0IOMJEI4CcBdKoOU0hNtyF84HhoWRkKiqZvQIhAMN3Uco1+7h1HP+IKIrHdP+t
cPwmNVpx671L6L5MEzWE
-----END CERTIFICATE-----"""
    private const val SERVER_CERT = """-----BEGIN CERTIFICATE-----
MIIB3TCCAYOgAwIBAgIBBzAKBggqhkjOPQQDAjAVMRMwEQYDVQQDDApUZXN0IGNh
IENBMB4XDTIwMDEwMTAwMDAwMFoXDTQ5MTIzMTAwMDAwMFowEzERMA8GA1UEAwwI
c3RhbmQtaW4wWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASTE0JPOhpxC1+8BQNr
wXeneKMLF58j7R1kg44FwwE+oOWL5mwjk1N0PLL5LRNor/8EECKAcpPAcQfqaqRr
se/ho4HFMIHCMGsGA1UdEQRkMGKCEGFmLXBpeGVsLmV4YW1wbGWCGHNlc3Npb24u
dHJhY2tpbmcuZXhhbXBsZYINcG9sbHMuZXhhbXBsZYITd3d3LmNvbXBhbnkuZXhh
bXBsZYIQd3d3LmJhbmsuZXhhbXBsZTATBgNVHSUEDDAKBggrBgEFBQcDATAdBgNV
HQ4EFgQU4VNAXXAh1vNGEEr0kkSue9TrQpowHwYDVR0jBBgwFoAUpiuqbkI51Iv0
yhgg3s0XiI7A5AUwCgYIKoZIzj0EAwIDSAAwRQIgYiM3/ZSZunoknRCfj/KVaR97
5wRGhFzeLd7kTCMLRk4CIQDXxUy/EVwkDjEft/ETyEXzic2/Ecfq1jCbpwK2N+CH
JA==
-----END CERTIFICATE-----"""
    private const val SERVER_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgknP0ZS5TBdfkR31RIjNNajX6BbPlNrv77jIo5vyCPYGhRANCAASTE0JPOhpxC1+8BQNrwXeneKMLF58j7R1kg44FwwE+oOWL5mwjk1N0PLL5LRNor/8EECKAcpPAcQfqaqRrse/h"

    private const val PASSWORD = "changeit"

    private val ports = ConcurrentHashMap<String, Int>()
    private var tunnel: ServerSocket? = null
    private var systemSelector: ProxySelector? = null

    /**
     * While set, routed hosts can't be reached: connections to them are refused.
     */
    @Volatile
    var offline = false

    private val certificates = CertificateFactory.getInstance("X.509")
    private val caCertificate = certificates.generateCertificate(ByteArrayInputStream(CA.toByteArray()))

    /**
     * A TLS server on 127.0.0.1 with the stand-ins' certificate.
     */
    fun httpsServer(): HttpsServer {
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_KEY)))
        val chain = arrayOf(certificates.generateCertificate(ByteArrayInputStream(SERVER_CERT.toByteArray())), caCertificate)
        val keyStore = KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("server", key, CharArray(0), chain) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, CharArray(0)) }
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
    }

    /**
     * Points host (port 443) at the local port of its stand-in.
     */
    @Synchronized
    fun route(host: String, port: Int) {
        if (tunnel == null) start()
        ports[host] = port
    }

    @Synchronized
    fun unroute(host: String) {
        ports.remove(host)
    }

    private fun start() {
        val server = ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
        tunnel = server
        thread(isDaemon = true, name = "stand-in tunnel") {
            while (true) {
                val client = server.accept()
                thread(isDaemon = true) { join(client) }
            }
        }
        systemSelector = ProxySelector.getDefault()
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.localPort))
        val refused = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = when {
                // Hosts that were never routed go through the selector that was default before
                // start, or connect directly if there was none. Because the map is checked on each
                // request, a call to unroute applies from the next connection on.
                !ports.containsKey(uri.host) -> systemSelector?.select(uri) ?: listOf(Proxy.NO_PROXY)
                offline -> listOf(refused)
                else -> listOf(proxy)
            }

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
        // The JVM's trust store, with the test CA added, becomes the default one.
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        val system = KeyStore.getInstance(KeyStore.getDefaultType())
        File(System.getProperty("java.home"), "lib/security/cacerts").inputStream().use { system.load(it, null) }
        system.aliases().asSequence().forEach { trust.setCertificateEntry(it, system.getCertificate(it)) }
        trust.setCertificateEntry("stand-in-ca", caCertificate)
        val file = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { trust.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }.trustManagers
        // The trust-store system properties are read only when the default SSLContext is first
        // created, so a context made before this point keeps its earlier trust. That is why the
        // socket factory for HttpsURLConnection is also replaced directly.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }.socketFactory)
    }

    /**
     * Answers one CONNECT and then copies bytes both ways between the client and the stand-in.
     */
    private fun join(client: Socket) {
        try {
            val input = client.getInputStream()
            val head = StringBuilder()
            // The head is read one byte at a time so that nothing after the blank line is taken
            // from the stream. The TLS handshake bytes that follow stay in input for pump to copy.
            while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return)
            val host = head.split(" ")[1].substringBefore(":")
            val port = ports[host]
            if (port == null) {
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".toByteArray())
                client.close()
                return
            }
            // If a routed port has no listener, the connection fails here before the 200 is sent,
            // and the catch closes the client.
            val upstream = Socket("127.0.0.1", port)
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            thread(isDaemon = true) { pump(upstream.getInputStream(), client.getOutputStream(), client) }
            pump(input, upstream.getOutputStream(), upstream)
        } catch (e: IOException) {
            client.close()
        }
    }

    private fun pump(from: InputStream, to: OutputStream, target: Socket) {
        try {
            from.copyTo(to, 4096)
        } catch (_: IOException) {
        } finally {
            target.close()
        }
    }

    fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // No keep-alive: a pooled connection would outlive a stopped stand-in.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
