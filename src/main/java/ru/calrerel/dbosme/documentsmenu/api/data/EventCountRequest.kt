/*
 * Request body for the document count call, carrying the organization id.
 */
package ru.calrerel.dbosme.documentsmenu.api.data

import com.google.gson.annotations.SerializedName

class EventCountRequest(@field:SerializedName("organizationId")
                        var organizationId: String)
