/*
 * Gson request body naming the document to export; emails stays null unless supplied.
 */
package ru.calrerel.dbosme.pdfviewer.network

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PrintFormRequest(
    @SerializedName("documentId")
    val documentId: String,

    @SerializedName("emails")
    val emails: ArrayList<String>? = null
)
