/*
 * Renders one message of a dialog thread in Compose: a header row with an avatar chosen by message
 * direction, the sender name and the date, then an optional body text, then one attachment row per
 * file. getAvatarImage turns the MessageType into a painter for the header. DialogMessageItem does
 * not download anything itself; each attachment tap is handed back through downloadAttachment
 * together with the message id. Preview builds a sample model with two attachments to show the
 * full layout.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.presentation.Attachment
import ru.calrerel.dbosme.appeal.presentation.message.AttachmentUiModel
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.telvolin.design.icons.IconResources

/**
 * The callback gets the tapped attachment plus model.id, so the handler knows which message owns
 * the file.
 */
@Composable
fun DialogMessageItem(
    model: DialogMessageUiModel,
    downloadAttachment: (AttachmentUiModel, String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(vertical = 16.dp)
    ) {
        Row {
            // The image has 8dp end padding and the text column has 8dp start padding, so the
            // avatar and name sit 16dp apart. requiredSize keeps the avatar at 44dp even when the
            // parent offers less space. A null contentDescription leaves the avatar unannounced by
            // screen readers.
            Image(
                painter = getAvatarImage(model.messageType),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .requiredSize(44.dp)
            )
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                // The name is held to one line with an ellipsis, so a long organization name
                // cannot push the date down.
                Text(
                    text = model.organizationName,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.textLightPrimary,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.Start),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The date is also limited to one line; with no overflow given, any excess is
                // clipped rather than ellipsized.
                Text(
                    text = model.date,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }

        // An empty body skips the Text entirely, so a message with only attachments leaves no 16dp
        // top gap.
        if (model.message.isNotEmpty()) {
            // With no maxLines set, the body wraps over as many lines as it needs.
            Text(
                text = model.message,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.textLightPrimary,
                modifier = Modifier
                    .padding(top = 16.dp, end = 8.dp),
                overflow = TextOverflow.Ellipsis
            )
        }
        Column {
            // Attachments appear in list order, and an empty fileList adds nothing. Each lambda
            // captures its own attachment, so a tap reports that specific file.
            model.fileList.forEach { attachment ->
                Attachment(attachment, { downloadAttachment(attachment, model.id) })
            }
        }
    }
}

/**
 * This is composable because painterResource must be called during composition. The when covers IN
 * and OUT, mapping incoming messages to the bank avatar and outgoing messages to the user avatar.
 */
@Composable
fun getAvatarImage(type: MessageType): Painter {
    return painterResource(when (type) {
        MessageType.IN -> ru.calrerel.dbosme.appeal.R.drawable.ic_bank_avatar
        MessageType.OUT -> ru.calrerel.dbosme.appeal.R.drawable.ic_user_avatar
    })
}

/**
 * DialogMessageItem reads neither attachCount, title nor isUnread, so here only fileList decides
 * which attachment rows appear.
 */
@Preview
@Composable
fun Preview() {
    DialogMessageItem(DialogMessageUiModel(
        id = "1",
        organizationName = "ЛесКредит",
        title = "Документооборот с банком",
        message = "Добрый день!\\r\\n\\r\\nСчет-фактуру Вы можете получить так:\\r\\n- ЭДО (электронный документооборот) Таском или КонтурДиадок. Банк направит приглашение по ЭДО. После его принятия счет-фактура будет отправляться автоматически каждую среду и пятницу;\\r\\n- в офисе Банка. Вы получите бумажный документ с личной подписью Руководителя офиса и Главного бухгалтера (либо доверенными лицами), либо с усиленной электронной цифровой подписью (ЭЦП). Документ будет готов в день оформления заказа;\\r\\n- в личном кабинете. Таким способом не позднее следующего рабочего дня после заказа. Вы получаете скан-копию документа без печати. Оригинал смогут направить Почтой России на юридический адрес.\\r\\n\\r\\nС уважением,\\r\\nЦентр дистанционного сервиса юридических лиц ЛесКредит",
        date = "26 июля 00:04",
        attachCount = 0,
        isUnread = true,
        messageType = MessageType.IN,
        fileList = listOf(
            AttachmentUiModel(
                "1122",
                "Суперфайл",
                "zip",
                "6.6МБ",
                IconResources.zipIcon
            ),
            AttachmentUiModel(
                "1122",
                "Еще один",
                "txt",
                "3.2МБ",
                IconResources.txtIcon
            )
        ),
    ), { _, _ -> })
}
