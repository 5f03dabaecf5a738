/*
 * Computes SHA-1, SHA-512 and SHA3-512 hex digests of strings and of content behind a URI. The
 * file methods open the URI through the ContentResolver, copy the whole stream into memory, close
 * the stream and the descriptor, and then hash the bytes. SHA-1 and SHA-512 use the platform
 * MessageDigest, while SHA3-512 uses Bouncy Castle. Errors in the file methods and in both SHA-512
 * and SHA3-512 string methods become an empty string, while the SHA-1 method lets
 * NoSuchAlgorithmException propagate.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.ByteArrayOutputStream
import java.io.FileDescriptor
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.bouncycastle.jcajce.provider.digest.SHA3
import org.bouncycastle.util.encoders.Hex

/**
 * Вычисляет хэши SHA-1, SHA-512 и SHA3-512 строк и файлов.
 *
 */
class ShaConverter(private val context: Context) : IShaConverter {

    /**
     * Hashes the buffered bytes with SHA-512 and hex-encodes them; any exception gives an empty
     * string.
     */
    private fun generateChecksum(data: ByteArrayOutputStream): String {
        return try {
            val md = MessageDigest.getInstance("SHA-512")
            printableHexString(md.digest(data.toByteArray()))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Lowercase hex encoder: masking with 0xFF turns a signed byte such as -1 into 255 ("ff"), and
     * values under 16 get a leading zero, so 10 becomes "0a" and every byte yields two characters.
     */
    private fun printableHexString(data: ByteArray): String {
        val result = StringBuilder()
        for (b in data) {
            var piece = Integer.toHexString(b.toInt() and 0xFF)
            while (piece.length < 2) piece = "0$piece"
            result.append(piece)
        }
        return result.toString()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun calculateSha1FromString(inputString: String): String {
        // toByteArray() with no argument encodes as UTF-8, and the 20-byte digest gives 40 hex
        // characters.
        val md = MessageDigest.getInstance("SHA-1")
        return printableHexString(md.digest(inputString.toByteArray()))
    }

    override fun calculateSha3512FromFile(inputString: String): String {
        return try {
            val pickedFile = Uri.parse(inputString)
            val parcelFileDescriptor =
                context.contentResolver.openFileDescriptor(pickedFile, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val inputStream = FileInputStream(fileDescriptor)
            val byteBuffStream = ByteArrayOutputStream()
            // The whole file is buffered in memory in reads of up to 1024 bytes before hashing.
            val buffer = ByteArray(1024)
            var len: Int
            try {
                while (inputStream.read(buffer).also { len = it } != -1) {
                    byteBuffStream.write(buffer, 0, len)
                }
            } finally {
                inputStream.close()
                parcelFileDescriptor.close()
            }
            // Digest errors become an empty string here instead of in the outer catch.
            return runCatching {
                val d = SHA3.Digest512()
                val sha3 = d.digest(byteBuffStream.toByteArray())
                // The 64-byte SHA3-512 digest becomes 128 lowercase hex characters.
                Hex.toHexString(sha3)
            }.getOrElse {
                emptyString()
            }
        } catch (e: Exception) {
            ""
        }
    }

    override fun calculateSha3512FromString(inputString: String): String {
        return runCatching {
            val d = SHA3.Digest512()
            // With UTF-8, a non-ASCII character such as "é" contributes two bytes to the hash.
            val sha3 = d.digest(inputString.toByteArray(Charsets.UTF_8))
            Hex.toHexString(sha3)
        }.getOrElse {
            emptyString()
        }
    }

    override fun calculateSha512FromFile(inputString: String): String {
        return try {
            val pickedFile: Uri = Uri.parse(inputString)
            val parcelFileDescriptor: ParcelFileDescriptor? =
                context.contentResolver.openFileDescriptor(pickedFile, "r")
            val fileDescriptor: FileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val inputStream = FileInputStream(fileDescriptor)
            val byteBuffStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            try {
                while (inputStream.read(buffer).also { len = it } != -1) {
                    byteBuffStream.write(buffer, 0, len)
                }
            } finally {
                inputStream.close()
                parcelFileDescriptor.close()
            }
            // Same buffering as the SHA3 variant, but hashing goes through generateChecksum, which
            // returns an empty string on its own errors.
            generateChecksum(byteBuffStream)
        } catch (e: Exception) {
            ""
        }
    }

    override fun calculateSha512FromString(inputString: String): String {
        return try {
            val md = MessageDigest.getInstance("SHA-512")
            val messageDigest = md.digest(inputString.toByteArray(Charsets.UTF_8))
            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Adding 0x100 keeps the leading zero, substring(1) drops the extra digit
                val h = ((aMessageDigest.toInt() and 0xFF) + 0x100).toString(16)
                // Byte 0x0a gives 10 + 256 = 266, which is "10a", and substring(1) leaves "0a".
                // The output therefore matches printableHexString.
                hexString.append(h.substring(1))
            }
            hexString.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
