/*
 * Builds and starts a chat SDK session on the given handler's thread and reports the result
 * through a callback, where null means no session. The builder goes through a fixed chain: a
 * stored SDK version check that may clear visitor data, then optional signed visitor fields, then
 * defaults. Errors before onSuccess destroy the session and report null. Errors after it go to
 * handleFault, which the owner uses to reconnect.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.mellelor.android.sdk.Mellelor
import ru.mellelor.android.sdk.MellelorError
import ru.mellelor.android.sdk.MellelorSession
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Creates, initializes, processes common session errors.
 */
class MellelorSessionConnector(
    private val handler: Handler,
    private val context: Context,
    private val persistentStorageService: ChatPreferences,
    private val account: String,
    private val location: String,
    private val hashKey: String?,
    backend: MellelorBackend,
    private val user: ChatUser,
    private val handleFault: (MellelorError<*>) -> Unit
) {
    fun createSession(handleResult: (MellelorSession?) -> Unit) {
        // All building runs inside a message posted to handler, so createSession returns at once
        // and the result comes back later.
        handler.post {
            // Visitor fields cannot be signed without a hash key, so the session cannot be built.
            if (user is ChatUser.Fields && hashKey == null) {
                handleResult(null)
                return@post
            }
            // isSessionCreated decides whether an error is a startup failure or a fault in a live
            // session. session is a var so the callbacks below see the built instance once build
            // returns.
            var isSessionCreated = false
            var session: MellelorSession? = null
            session = applyDefaults(
                applyVisitorFields(
                    applySdkVersion(
                        Mellelor.newSessionBuilder()
                            .setContext(context)
                            .setAccountName(account)
                            .setLocation(location)
                    ),
                    user
                )
            )
                .setErrorHandler { error ->
                    when (isSessionCreated) {
                        true -> handleFault(error)
                        false -> destroySession(session, handleResult)
                    }
                }
                .setNotFatalErrorHandler {
                    if (!isSessionCreated) {
                        destroySession(session, handleResult)
                    }
                }
                .build(object : MellelorSession.SessionCallback {
                    override fun onSuccess() {
                        // If build calls onSuccess before returning, session is still null here,
                        // so the flag stays false and null is reported.
                        session?.let { isSessionCreated = true }
                        handleResult(session)
                    }

                    override fun onFailure(sessionError: MellelorError<*>) = destroySession(session, handleResult)
                })

            if (session == null) {
                handleResult(null)
                return@post
            }
            // resume is posted as its own message, so it runs only after this block has finished.
            handler.post { session?.resume() }
        }
    }

    private fun applySdkVersion(builder: Mellelor.SessionBuilder): Mellelor.SessionBuilder {
        val previousVersion = persistentStorageService.getString(KEY_PREVIOUS_SDK_VERSION)
        // The flag is set on first run or when the stored version differs from SDK_VERSION, and
        // the new version is then saved, so visitor data is cleared once per version change.
        if (previousVersion == null || previousVersion != SDK_VERSION) {
            builder.setClearVisitorData(true)
            persistentStorageService.put(KEY_PREVIOUS_SDK_VERSION, SDK_VERSION)
        }
        return builder
    }

    private fun applyDefaults(builder: Mellelor.SessionBuilder): Mellelor.SessionBuilder = builder

    private fun applyVisitorFields(builder: Mellelor.SessionBuilder, user: ChatUser): Mellelor.SessionBuilder = when (user) {
        is ChatUser.Fields -> {
            val visitorFields = JsonObject()
            // The outer object receives fields and hash. The apply block fills visitorFields
            // first, so the hash covers every field written, for example
            // {fields:{id:"7",display_name:"Ann"},hash:...}.
            val visitorFieldsJson = JsonObject().apply {
                visitorFields.addProperty("id", user.id)
                user.name?.let { visitorFields.addProperty("display_name", it) }
                user.phone?.let { visitorFields.addProperty("phone", it) }
                user.email?.let { visitorFields.addProperty("email", it) }
                user.info?.let { visitorFields.addProperty("info", it) }
                add("fields", visitorFields)
                // requireKey does not throw here because createSession returns early when a Fields
                // user has a null key.
                addProperty("hash", computeHash(visitorFields, requireKey(hashKey)))
            }
            builder.setVisitorFieldsJson(visitorFieldsJson)
            builder
        }
        else -> builder
    }

    /**
     * Values are joined in key order with no separator: display_name "Ann" and id "7" give "Ann7",
     * which is then signed with the key.
     */
    private fun computeHash(visitorFields: JsonObject, key: String): String = visitorFields.entrySet()
        .sortedBy { it.key }
        .joinToString(separator = "") { it.value.asString }
        .hmacSha256(key)

    private fun String.hmacSha256(key: String): String {
        val secret = SecretKeySpec(key.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secret)
        val bytes = mac.doFinal(toByteArray())
        // Each byte becomes two lowercase hex digits, masked so negative bytes read as unsigned.
        // For example, -1 gives "ff" and 10 gives "0a", so a 32-byte HMAC-SHA256 gives 64
        // characters.
        return bytes.joinToString(separator = "") { byte ->
            (byte.toInt() and 0xff).toString(16).padStart(2, '0')
        }
    }

    private fun destroySession(session: MellelorSession?, handleResult: (MellelorSession?) -> Unit) {
        session?.destroy()
        handleResult(null)
    }

    private companion object {
        const val KEY_PREVIOUS_SDK_VERSION = "SDK version"
        const val SDK_VERSION = "3.39.0"

        fun requireKey(key: String?): String = requireNotNull(key) { "key missing" }
    }
}
