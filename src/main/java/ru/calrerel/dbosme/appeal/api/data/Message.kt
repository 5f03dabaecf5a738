/*
 * Holds one message as Gson fills it through the SerializedName keys, and lets it cross Android
 * Parcel boundaries. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order, because a Parcel is read back positionally. A nullable list or Boolean gets a
 * 0/1 presence int before its data, while a nullable String relies on Parcel's own null handling.
 * The nested attachments are written and read through MessageFile's own parcel methods.
 */
package ru.calrerel.dbosme.appeal.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("messageId") override val messageId: String,
    @SerializedName("datetime") override val datetime: String,
    @SerializedName("subject") override val subject: String,
    @SerializedName("message") override val message: String?,
    @SerializedName("messageType") val messageType: String,
    @SerializedName("unread") val unread: Boolean,
    @SerializedName("dialogId") val dialogId: String,
    @SerializedName("fileList") val fileList: List<MessageFile>?,
    @SerializedName("attach") override val attach: Int,
    @SerializedName("from") val from: String?,
    @SerializedName("hasReply") val hasReply: Boolean?,
    @SerializedName("replyTopic") val replyTopic: String?
) : Parcelable, IMessage {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeString(datetime)
        dest.writeString(subject)
        dest.writeString(message)
        dest.writeString(messageType)
        dest.writeInt(if (unread) 1 else 0)
        dest.writeString(dialogId)
        // Writes a presence flag, then a count, then each file; two files give 1, 2, file, file,
        // and a null list gives a single 0.
        if (fileList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileList.size)
            for (file in fileList) {
                file.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(attach)
        dest.writeString(from)
        // A present hasReply takes two ints (1, then its value), and null takes one 0.
        if (hasReply == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasReply) 1 else 0)
        }
        dest.writeString(replyTopic)
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(source: Parcel): Message {
            // Fields read with !! throw NullPointerException if the parcel holds null at that
            // position.
            val messageId = source.readString()!!
            val datetime = source.readString()!!
            val subject = source.readString()!!
            val message = source.readString()
            val messageType = source.readString()!!
            val unread = source.readInt() != 0
            val dialogId = source.readString()!!
            // Mirrors the list layout above: a 0 flag means null and no count follows.
            val files = if (source.readInt() == 0) null else {
                val size = source.readInt()
                val files = ArrayList<MessageFile>(size)
                for (i in 0 until size) {
                    files.add(MessageFile.CREATOR.createFromParcel(source))
                }
                files
            }
            val attach = source.readInt()
            val from = source.readString()
            // The second readInt runs only when the flag is non-zero, which keeps later reads
            // aligned.
            val hasReply = if (source.readInt() == 0) null else source.readInt() != 0
            val replyTopic = source.readString()

            return Message(messageId, datetime, subject, message, messageType, unread, dialogId, files, attach, from, hasReply, replyTopic)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
