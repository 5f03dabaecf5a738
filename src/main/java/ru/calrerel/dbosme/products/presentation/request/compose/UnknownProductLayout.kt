/*
 * Builds the Compose layout for a product card of an unrecognised kind: a caller-given title, then
 * the content blocks in list order, then a fixed title from string resources. Each block is turned
 * into its own element: a description becomes clickable annotated text, a points list becomes one
 * bullet cell per point, and a Space1 becomes a 16dp gap. Because the layout is an extension on
 * ColumnScope, its elements stack vertically inside the caller's Column, as the preview shows.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.Point
import ru.calrerel.dbosme.products.presentation.common.BulletPointCell
import ru.calrerel.dbosme.products.presentation.common.ClickableAnnotatedText
import ru.calrerel.dbosme.products.presentation.common.getDescription

/**
 * Тайтл для карточки
 *
 * @param [title] заголовок который будет отображаться
 */
@Composable
private fun Title(title: String) {
    // Uses the same 20dp horizontal inset as the description and bullet cells, so titles and block
    // text line up on one edge.
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = title,
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100
    )
}

/**
 * Раскладка для неизвестной карточки
 *
 * @param [title] заголовок который будет отображаться
 */
@Composable
fun ColumnScope.UnknownProductLayout(title: String, blocks: List<Block>?) {
    // Top gap of 16dp before the first title, with 20dp after it before the blocks.
    Spacer(modifier = Modifier.height(16.dp))

    Title(title)

    Spacer(modifier = Modifier.height(20.dp))

    // With a null list, both the blocks and the 32dp gap after them are skipped, so the two titles
    // sit 20dp apart; an empty list still adds the 32dp gap.
    if (blocks != null) {
        for (block in blocks) {
            when (block) {
                is Block.Description -> ClickableAnnotatedText(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = block.text.getDescription(),
                    onClick = { }
                )

                is Block.PointsList -> {
                    // Each point gets its own cell, so an empty points list renders nothing for
                    // that block.
                    for (point in block.points) {
                        // The 16dp top padding sits inside every cell, spacing consecutive points;
                        // a null point text becomes an empty string before getDescription.
                        BulletPointCell(
                            modifier = Modifier.padding(
                                start = 20.dp,
                                end = 20.dp,
                                top = 16.dp
                            ),
                            text = point.text.orEmpty().getDescription(),
                            onClick = { }
                        )
                    }
                }

                is Block.Space1 -> Spacer(modifier = Modifier.height(16.dp))
            }.exhaustive
        }

        // Separates the last block from the closing title.
        Spacer(modifier = Modifier.height(32.dp))
    }

    // This second title is the same resource text whatever title or blocks were passed.
    Title(stringResource(R.string.products_title_unknown))
}

@Preview
@Composable
private fun UnknownProductPreview() {
    // The layout needs a ColumnScope receiver, so the preview supplies one with a top-aligned
    // Column.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sample data covers all three block kinds.
        UnknownProductLayout(
            title = "Unknown product",
            blocks = listOf(
                Block.Description(
                    "Description with *bold text*"
                ),
                Block.Space1(),
                Block.PointsList(
                    listOf(
                        Point(
                            "Point one with _cursive text_"
                        ),
                        Point(
                            "Point two with ^upper text^"
                        ),
                        Point(
                            "Point two with [link|https://bank.example]"
                        ),
                    )
                )
            )
        )
    }
}
