/*
 * Gson model holding the total count for one document status.
 */
package ru.calrerel.dbosme.documentsmenu.api.data

import com.google.gson.annotations.SerializedName

/**
 * A whole number of documents.
 */
class EventResponse(@field:SerializedName("total")
                    val total: Int)
