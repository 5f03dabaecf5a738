/*
 * Builds an OkHttp CertificatePinner from XML resources. It walks each listed resource with a pull
 * parser and adds one pin for every pin start tag found. Each tag supplies a host pattern and a
 * pin value, which are taken from its attributes by position rather than by name.
 */
package ru.calrerel.dbosme.network

import android.content.Context
import android.content.res.XmlResourceParser

import okhttp3.CertificatePinner

import org.xmlpull.v1.XmlPullParser

import ru.calrerel.dbosme.network.model.SslPinsRes

internal class CertificatePinnerBuilder(
    private val context: Context,
    private val sslPinsResources: List<SslPinsRes>
) {

    fun buildPinner(): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // With an empty resource list, the builder produces a pinner with no pins.
        sslPinsResources.forEach { res ->
            val xml: XmlResourceParser = context.resources.getXml(res.id)
            while (xml.eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags named pin count. Other elements and text events are skipped by
                // advancing the parser.
                if (xml.eventType == XmlPullParser.START_TAG && xml.name == PIN_TAG) {
                    builder.add(
                        xml.getAttributeValue(HOST_ATTRIBUTE),
                        xml.getAttributeValue(PINS_ATTRIBUTE)
                    )
                }
                xml.next()
            }
        }
        return builder.build()
    }

    companion object {
        private const val PIN_TAG = "pin"
        /**
         * Attributes are read by index. In each pin element, the host must be the first attribute
         * and the pins value the second.
         */
        private const val HOST_ATTRIBUTE = 0
        private const val PINS_ATTRIBUTE = 1
    }

}
