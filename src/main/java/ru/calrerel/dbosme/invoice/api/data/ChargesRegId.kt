/*
 * Holds the charges request id, read by Gson from chargesReqId.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName

class ChargesRegId(@SerializedName("chargesReqId") val chargesReqId: String)
