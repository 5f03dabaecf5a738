/*
 * Request body for invoiceRequestAsync, carrying an organization id that may be null.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName

class InvoiceChargesRequest(@SerializedName("organizationId") val organizationId: String?)
