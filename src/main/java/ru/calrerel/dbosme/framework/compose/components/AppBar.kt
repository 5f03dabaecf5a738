/*
 * Draws a title bar in a ConstraintLayout, with a back button, a centered title, a subtitle and a
 * caller-supplied action slot. Each of these is composed only when its own argument is non-null.
 * When both texts are present, the title and subtitle are linked to each other so they center
 * vertically as a pair; otherwise the one present text centers in the bar alone. The action
 * content receives a Modifier holding its end-aligned constraints. A preview stacks four variants
 * separated by dividers.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorGreen500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.h_14_14_Extrabold
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * The default modifier fills the width, adds 4dp side padding and sets a 52dp minimum height, so
 * passing any modifier replaces all three.
 */
@Composable
fun AppBar(
  title: String? = null,
  subTitle: String? = null,
  actionButton: (@Composable (Modifier) -> Unit)? = null,
  @DrawableRes navigationIcon: Int = R.drawable.ic_back,
  onBackPressed: (() -> Unit)? = null,
  modifier: Modifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = 4.dp)
    .heightIn(min = 52.dp)
) {
  ConstraintLayout(modifier = modifier) {
    val (backRef, titleRef, subTitleRef, actionRef) = createRefs()

    // The back button depends only on onBackPressed, so a custom navigationIcon with no click
    // handler shows nothing.
    onBackPressed?.let {
      IconButton(
        onClick = it,
        modifier = Modifier.constrainAs(backRef) {
          start.linkTo(parent.start)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        }
      ) {
        Icon(
          painter = painterResource(id = navigationIcon),
          contentDescription = null
        )
      }
    }

    title?.let {
      Text(
        text = it,
        modifier = Modifier.constrainAs(titleRef) {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          top.linkTo(parent.top)
          // The title links to subTitleRef only when a subtitle is composed, so it never anchors
          // to a ref that has no composable. The subtitle mirrors this on its top edge.
          bottom.linkTo(if (subTitle == null) parent.bottom else subTitleRef.top)
        },
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.text_L_17_Medium
      )
    }

    subTitle?.let {
      Text(
        text = it,
        modifier = Modifier.constrainAs(subTitleRef) {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          top.linkTo(if (title == null) parent.top else titleRef.bottom)
          bottom.linkTo(parent.bottom)
        },
        textAlign = TextAlign.Center,
        style = MaterialTheme
          .typography
          .text_M_14_Regular
          .merge(TextStyle(color = MaterialTheme.colors.colorNeutral300))
      )
    }

    // The slot must apply the passed Modifier to its own content to sit at the end, centered
    // vertically.
    actionButton?.invoke(
      Modifier.constrainAs(actionRef) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
      }
    )
  }
}

@Preview
@Composable
fun AppBarPreview() {
  // The variants are a bar with every part, a text action, a button action, and a bar with only a
  // back button.
  Column {
    AppBar(title = "Title", subTitle = "Subtitle", actionButton = {
      Icon(
        painter = painterResource(id = R.drawable.ic_sale),
        contentDescription = null,
        tint = MaterialTheme.colors.colorGreen500
      )
    }, onBackPressed = {})
    Divider(color = Color.Black, thickness = 1.dp)
    AppBar(title = "Title", actionButton = {
      Text(
        text = "Фильтры", style = MaterialTheme.typography.h_14_14_Extrabold,
        color = MaterialTheme.colors.colorGreen500,
        modifier = it
      )
    }, onBackPressed = {})
    Divider(color = Color.Black, thickness = 1.dp)
    AppBar(title = "Title", actionButton = {
      PrimaryButtonMedium(title = "Фильтры", modifier = it) {
      }
    }, onBackPressed = {})
    Divider(color = Color.Black, thickness = 1.dp)
    // With no title, subtitle or action, only the back icon is composed, at the start.
    AppBar(onBackPressed = {})
  }
}
