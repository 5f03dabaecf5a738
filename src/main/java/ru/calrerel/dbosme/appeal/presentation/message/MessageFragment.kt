/*
 * Shows one appeal message in a Compose screen inside a fragment. The fragment reads the message
 * id from its arguments and passes it to the view model. onCreateView sets the status bar and soft
 * input mode, then builds a ComposeView that observes the view model's state. From that state it
 * draws a top bar and one of three bodies: a loader, an error cell, or the message with its
 * attachments and an optional deeplink button. The back arrow and the error close action both go
 * through the activity's back-pressed dispatcher. Callers build the arguments with getStartBundle.
 */
package ru.calrerel.dbosme.appeal.presentation.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.design.icons.IconResources
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.presentation.Attachment
import ru.calrerel.dbosme.appeal.presentation.message.MessageViewModel.ViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.TextWithHyperlinks
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString

class MessageFragment : Fragment() {

  /**
   * The id is read when the view model is first created, so the arguments from getStartBundle must
   * be set before viewModel is first used; otherwise an empty id is passed.
   */
  private val viewModel: MessageViewModel by viewModel {
    parametersOf(getMessageId())
  }

  /**
   * Returns the inherited extras unchanged.
   */
  override val defaultViewModelCreationExtras: CreationExtras
    get() = super.defaultViewModelCreationExtras

  /**
   * The Scaffold content padding is never applied to Screen, and this suppression silences the
   * lint warning about that.
   */
  @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Status bar colour and adjust-pan input mode are applied on every view creation, before the
    // content is built.
    with(StatusBarColorManager) { useAlternativeColorStatusBar() }
    AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
    return ComposeView(requireContext()).apply {
      // The composition is disposed with the view tree lifecycle, so it follows the fragment's
      // view rather than the window.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          Surface(color = MaterialTheme.colors.colorNeutral800) {
            // Seeding with viewModel.state lets the first frame show the current state instead of
            // waiting for a LiveData emission.
            val state by viewModel
              .stateLiveData
              .observeAsState(viewModel.state)

            // When no dispatcher owner is provided this is null and the back arrow does nothing.
            val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

            Scaffold(
              topBar = {
                AppBar { backPressedDispatcher?.onBackPressed() }
              }
            ) {
              Screen(state)
            }
          }
        }
      }
    }
  }

  @Composable
  private fun AppBar(onBackPressed: () -> Unit) {
    TopAppBar(
      title = {
        Text(text = stringResource(R.string.appeal_message_title))
      },
      navigationIcon = {
        IconButton(onClick = onBackPressed) {
          Icon(
            painter = painterResource(IconResources.iconBack),
            contentDescription = null,
            tint = MaterialTheme.colors.colorNeutral100,
          )
        }
      },
      backgroundColor = MaterialTheme.colors.colorNeutral800,
      elevation = 0.dp
    )
  }

  @Composable
  private fun MessageScreen(state: ViewState.MessageLoaded) {
    // Remembered so the scroll position survives recompositions while the state stays
    // MessageLoaded.
    val scrollState: ScrollState = rememberScrollState()
    val uriHandler: UriHandler = LocalUriHandler.current
    UiKitTheme {
      Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // weight(1f) gives the scrollable text area all the remaining height, which keeps the
        // deeplink button pinned below it.
        Column(
          modifier = Modifier
            .weight(1f)
            .padding(20.dp)
            .verticalScroll(scrollState)
        ) {
          Text(
            text = state.message.subject,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Bold
          )

          TextWithHyperlinks(
            modifier = Modifier.padding(top = 20.dp),
            text = state.message.message
          )

          // One Attachment row per file, in list order; an empty list draws nothing.
          state.message.fileList.forEach {
            Attachment(it)
          }
        }

        val deeplink = state.message.deeplink
        // The button appears only when the mapper extracted a deeplink; the local val allows the
        // smart cast used inside the click lambda.
        if (deeplink != null) {
          Box(
            modifier = Modifier
              .padding(horizontal = 20.dp)
              .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 14.dp)
          ) {
            // A click hands the deeplink to the composition's UriHandler; the label is read
            // through the fragment's resources.
            AnimatedButton(
              modifier = Modifier.fillMaxWidth(),
              onClick = { uriHandler.openUri(deeplink) },
              text = resources.getString(R.string.appeal_main_title),
              heightState = ButtonSize.LARGE,
              enabledState = EnabledState.DISABLED,
              buttonTypeState = ButtonVariant.PRIMARY,
            )
          }
        }
      }
    }
  }

  @Composable
  private fun Screen(state: ViewState?) {
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The else branch covers a null state, for which nothing is drawn.
    when (state) {
      ViewState.Loading -> FullScreenLoader()
      is ViewState.Error -> ErrorScreenCell(
        type = state.type,
        onRetryClick = state.onRetryLoading,
        onCloseClick = {
          onBackPressedDispatcher?.onBackPressed()
        }
      )
      is ViewState.MessageLoaded -> MessageScreen(state)
      else -> {}
    }
  }

  companion object {
    /**
     * Argument key shared by getStartBundle and getMessageId.
     */
    private const val MESSAGE_ID: String = "message.id"

    @JvmStatic
    fun MessageFragment.getMessageId(): String {
      // Missing arguments or a missing key both yield an empty string, never null.
      return arguments?.getString(MESSAGE_ID, emptyString()) ?: emptyString()
    }

    /**
     * Bundle to set as the fragment's arguments before it is shown; getMessageId reads it back.
     */
    fun getStartBundle(messageId: String) = Bundle().apply {
      putString(MESSAGE_ID, messageId)
    }
  }

  /**
   * Renders a single attachment row with sample values for the IDE preview.
   */
  @Preview
  @Composable
  fun Preview() {
    Attachment(
      AttachmentUiModel(
        fileId = "1122",
        fileName = "Суперфайл",
        fileType = "zip",
        fileSize = "6.6МБ",
        icon = IconResources.iconBack
      )
    )
  }
}
