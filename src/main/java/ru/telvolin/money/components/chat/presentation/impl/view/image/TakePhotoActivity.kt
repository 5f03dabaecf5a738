/*
 * Captures a photo with the system camera into a new temp JPEG and reports it through the
 * MaybeSubject in ChatRegistry. onCreate asks for camera permission via PermissionRequest. On
 * grant, launchCamera creates the file, passes its URI as EXTRA_OUTPUT and starts the camera.
 * onActivityResult emits PhotoTaken on OK, completes on cancel and errors otherwise. As in
 * PickImageActivity, a denial emits SecurityException and a subject still open in onDestroy gets
 * InterruptedException.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.content.getFileUri
import ru.telvolin.money.components.chat.presentation.impl.view.content.getPhotoCacheDir
import ru.telvolin.money.components.chat.util.readImageSize

/** Takes a photo with the camera. */
class TakePhotoActivity : Activity() {
    /**
     * Set in launchCamera before the camera starts and read on RESULT_OK; the camera writes the
     * image into this file rather than returning it in the result intent.
     */
    private lateinit var photoFile: File
    private lateinit var permissionsRequest: PermissionRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionsRequest = PermissionRequest(
            this,
            api = ChatRegistry.chatApi,
            permission = Manifest.permission.CAMERA,
            requestCode = 1,
            rationale = getString(R.string.permissions_camera_message),
            settingsPrompt = getString(R.string.permissions_camera_settings),
            onGranted = ::launchCamera,
            onDenied = {
                ChatRegistry.subject?.run {
                    onError(SecurityException())
                }
                finish()
            }
        )
        permissionsRequest.requestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatRegistry.subject?.run {
            if (!hasValue() && !hasComplete() && !hasThrowable()) {
                onError(InterruptedException())
            }
        }
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to handle image capture, the subject fails with
        // UnsupportedOperationException, which surfaces as Error, and the activity closes.
        if (intent.resolveActivity(packageManager) == null) {
            ChatRegistry.subject?.run {
                onError(UnsupportedOperationException())
            }
            finish()
            return
        }

        val storageDir = File(getPhotoCacheDir())
        // mkdirs also creates missing parents; createTempFile below needs the directory to exist.
        if (!storageDir.exists()) storageDir.mkdirs()

        // Locale.ROOT keeps the digits independent of the device language. createTempFile then
        // inserts random digits between the prefix and .jpg, so names stay distinct within the
        // same second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
        photoFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile.getFileUri(this))
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (permissionsRequest.handleRequestCode(requestCode)) return
        // Only the camera request, code 2, is handled; results with other codes return without
        // finishing.
        if (requestCode != 2) return
        ChatRegistry.subject?.run {
            when (resultCode) {
                // Unlike PickImageActivity, this runs on the main thread, including readImageSize
                // on the photo.
                Activity.RESULT_OK ->
                    onSuccess(
                        ChatView.Action.Attachment.PhotoTaken(
                            photoFile,
                            null,
                            photoFile.name,
                            "image/jpeg",
                            photoFile.readImageSize(this@TakePhotoActivity)
                        )
                    )
                // Completing the subject is reported by runActivityForResult as Dismiss.
                Activity.RESULT_CANCELED ->
                    onComplete()
                else ->
                    onError(Throwable())
            }
        }
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Same delegation as in PickImageActivity: super sees only results that PermissionRequest
        // does not handle.
        if (!permissionsRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
