/*
 * Observable holders of document count texts and UI flags, for data binding. The layout can watch
 * each field, and setting a field notifies it.
 */
package ru.calrerel.dbosme.documentsmenu.presentation

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Every parameter has a default, so the no-argument call gives blank counts, enabled items, a
 * hidden invoice item and no refresh in progress. refreshDocs is a plain Boolean that is not
 * observed.
 */
class DocumentsCount constructor(var drafts: ObservableField<String> = ObservableField(""),
                                 var inProgress: ObservableField<String> = ObservableField(""),
                                 var rejected: ObservableField<String> = ObservableField(""),
                                 var invoice: ObservableField<String> = ObservableField(""),
                                 var draftEnable: ObservableBoolean = ObservableBoolean(true),
                                 var inProgressEnable: ObservableBoolean = ObservableBoolean(true),
                                 var rejectedEnable: ObservableBoolean = ObservableBoolean(true),
                                 var invoiceEnable: ObservableBoolean = ObservableBoolean(true),
                                 var invoiceVisible: ObservableBoolean = ObservableBoolean(false),
                                 var notifyPlace: ObservableBoolean = ObservableBoolean(true),
                                 var isRefreshing: ObservableBoolean = ObservableBoolean(false),
                                 var refreshDocs: Boolean = false)
