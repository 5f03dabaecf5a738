/*
 * Renders a horizontal row with a 44dp round avatar showing the initials and, to its right, an
 * optional name above an optional description. The four parameters flow straight into the layout,
 * and nothing is remembered between recompositions. The avatar is a Box that stacks a Canvas-drawn
 * filled circle beneath the initials. The text column takes all the width left after the avatar.
 * Colours and text styles are read from MaterialTheme extension properties.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Отображение базовой информации о пользователе - аватар с инициалами, имя и описание профиля
 *
 * @param initials Инициалы профиля
 * @param name Имя профиля - если null, то не будет показываться
 * @param description Текстовое описание профиля - если null, то не будет отображаться
 * @param bottomPadding Нижний внутренний отступ блока (может задаваться при использовании внутри ListItem)
 */
@Composable
fun UserInfoItem(
    initials: String,
    name: String?,
    description: String?,
    bottomPadding: Dp? = null,
) {
    // Bottom padding falls back to 10dp when bottomPadding is null, while the other sides are
    // fixed, so passing 0.dp gives 10dp on top and no bottom gap.
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = bottomPadding ?: 10.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Box(
            modifier = Modifier.size(44.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Цвет читается в композиции, так как onDraw не является composable-контекстом
            val color = MaterialTheme.colors.colorNeutral500
            // With no radius or center given, drawCircle centres on the 44dp canvas and uses half
            // its shorter side, which gives a 22dp-radius disc.
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = {
                    drawCircle(
                        color = color
                    )
                }
            )
            // The initials are placed after the Canvas, so they draw on top of the circle and are
            // centred by the Box.
            Text(
                text = initials,
                color = MaterialTheme.colors.colorNeutral800,
                style = MaterialTheme.typography.text_M_14_Medium,
            )
        }

        // weight(1f) gives the column all the row width left after the avatar, and the column
        // keeps that space even when name and description are both null.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            name?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            }

            // The 4dp top padding stays even when name is null, so a description shown alone sits
            // 4dp below the top of the column.
            description?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }
        }
    }
}
