/*
 * Lets the user pick a destination in the system create-document screen and copies the file from
 * SavedFileHolder there. onCreate opens the picker with the stored fileName as the suggested
 * title. onActivityResult opens the returned URI for writing, copies with copyStream, shows a
 * success or error toast and then finishes. A cancelled picker finishes without a toast.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file.save

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import ru.telvolin.money.components.chat.R
import java.io.FileInputStream

class SaveActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_TITLE, SavedFileHolder.fileName)
        }.let {
            startActivityForResult(it, REQUEST_ID)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_ID) return

        // The when yields a string resource to toast, or null for none: OK with data saves,
        // CANCELED stays silent, and any other case is an error.
        when {
            resultCode == Activity.RESULT_OK && data != null -> {
                // A missing URI, a null stream or an exception while opening all leave destination
                // null, which gives the error message.
                val destination = try {
                    data.data?.let { contentResolver.openOutputStream(it) }
                } catch (e: Throwable) {
                    null
                }
                if (destination == null) {
                    R.string.save_file_error
                } else {
                    val success = try {
                        // A failure to read the source or to write, including an unset holder
                        // field, counts as an error. use closes the input stream.
                        FileInputStream(SavedFileHolder.file).use { copyStream(it, destination) }
                        true
                    } catch (e: Throwable) {
                        false
                    }
                    // The output stream is closed here on both outcomes, after the input stream.
                    destination.close()
                    if (success) R.string.save_file_success else R.string.save_file_error
                }
            }
            resultCode == Activity.RESULT_CANCELED -> null
            else -> R.string.save_file_error
        }?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Reached for every result carrying this request code, so the activity closes once the
        // picker returns.
        finish()
    }

    companion object {
        private const val REQUEST_ID = 1
    }
}
