// Stand-in for the Mellelor chat SDK's message model (see Mellelor.kt); filled from the server's JSON by Gson.
package ru.mellelor.android.sdk

class Message {
    data class Id(val value: String) {
        override fun toString() = value
    }

    enum class Type { VISITOR, FILE_FROM_VISITOR, OPERATOR, FILE_FROM_OPERATOR, INFO, OPERATOR_BUSY, KEYBOARD, KEYBOARD_RESPONSE }
    enum class SendStatus { SENDING, SENT }

    class Attachment {
        enum class AttachmentState { UPLOAD, READY, ERROR }

        var state: AttachmentState? = null
        var fileInfo: FileInfo? = null
    }

    class FileInfo {
        var url: String? = null
        var fileName: String? = null
        var contentType: String? = null
        var size: Long = 0
        var imageInfo: ImageInfo? = null
    }

    class ImageInfo {
        var width = 0
        var height = 0
        var thumbUrl: String? = null
    }

    class Keyboard {
        enum class State { PENDING, CANCELLED, COMPLETED }

        var state: State? = null
        var buttons: List<List<KeyboardButtons>>? = null
        var keyboardResponse: KeyboardResponse? = null
    }

    class KeyboardButtons {
        var id: String = ""
        var text: String = ""
    }

    class KeyboardResponse {
        var buttonId: String? = null
    }

    var clientSideId: Id = Id("")
    var serverSideId: String? = null
    var type: Type = Type.INFO
    var text: String = ""
    var time: Long = 0
    var senderName: String? = null
    var senderAvatarUrl: String? = null
    var isReadByOperator: Boolean = false
    var sendStatus: SendStatus = SendStatus.SENT
    var isSavedInHistory: Boolean = true
    var attachment: Attachment? = null
    var keyboard: Keyboard? = null
}

class Operator {
    var name: String? = null
    var avatarUrl: String? = null
}
