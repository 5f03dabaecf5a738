/*
 * Shows a created registry on screen, using Jetpack Compose inside a Fragment's ComposeView. Koin
 * builds the view model from a Parcelable that getStartBundle puts into the fragment arguments.
 * Events from the view model's event stream become either a back press or a call to
 * navigateCreatedInfoToSms. While the fragment is resumed and the host activity implements
 * NetworkAvailableSubscriber, a restored connection reaches the view model as
 * Interaction.OnRestoreConnection. Header, Content and Footer lay out a card with a rotating icon,
 * a list that takes the remaining height, and a footer.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.data.model.RegistryInfo
import ru.calrerel.dbosme.services.data.model.RegistryInfoEmployee
import ru.calrerel.dbosme.services.data.model.RegistryStatus
import ru.calrerel.dbosme.services.data.model.ResidentInfo
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoViewModel.Event
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoViewModel.Interaction
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoViewModel.ViewState
import java.math.BigDecimal

/**
 * Must be created with arguments from getStartBundle, because the view model cannot be built
 * without the init data.
 */
class RegistryCreatedInfoFragment : Fragment() {
    internal val viewModel: RegistryCreatedInfoViewModel by viewModel {
        // Resolved lazily on first access. requireNotNull throws IllegalArgumentException if the
        // arguments are absent or lack ARG_INIT_DATA. The value is read back only as Parcelable,
        // so the view model receives whatever object getStartBundle stored, such as a
        // RegistryInfoModel.
        parametersOf(requireNotNull(arguments?.let { BundleCompat.getParcelable(it, ARG_INIT_DATA, Parcelable::class.java) }))
    }

    /**
     * The fragment itself is the Koin parameter, so the navigator is bound to this fragment
     * instance.
     */
    private val navigator: IRegistryNavigator by inject { parametersOf(this) }

    /**
     * Stays null when the host activity does not implement NetworkAvailableSubscriber, and then
     * the subscribe and unsubscribe calls in onResume and onPause do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Kept as one stored function object, so unSubscribe in onPause receives the same reference
     * that subscribe got in onResume.
     */
    private val subscribeConnection: () -> Unit = { viewModel.onInteract(Interaction.OnRestoreConnection) }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun RegistryInfoScreen(
        state: ViewState,
        onInteract: (Interaction) -> Unit,
    ) {
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        val focusManager = LocalFocusManager.current
        // A tap anywhere in the scaffold clears focus from any focused input, because
        // detectTapGestures runs on the whole scaffold area.
        Scaffold(
            modifier = Modifier.pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
            topBar = { RegistryInfoScreenTopBar(state, onBackPressedDispatcher) },
        ) {
            // Passes the fragment itself and the scaffold's content padding on to
            // RegistryInfoScreenContent.
            RegistryInfoScreenContent(state, onInteract, this@RegistryCreatedInfoFragment, it)
        }
    }

    @Composable
    fun ColumnScope.Content(
        state: ViewState.Content,
    ) {
        // weight(1f) needs the ColumnScope receiver; it makes the list fill the height left over
        // after its siblings, so a Footer placed after it stays visible.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 36.dp),
            state = rememberLazyListState(),
            content = LazyListContent(state)
        )
    }

    @Composable
    fun Header(
        state: ViewState.Content,
    ) {
        // Starts collapsed on each new composition. The flag is shared with the header content,
        // which can toggle it.
        val isOpened = remember { mutableStateOf(false) }
        // Animates between 0 and 180 degrees: opening turns the icon upside down and closing turns
        // it back.
        val iconRotation = animateFloatAsState(
                targetValue = if (isOpened.value) HEADER_ICON_ROTATION_ANGLE else 0f,
                label = "",
            )
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            elevation = 16.dp,
        ) {
            RegistryCreatedInfoHeaderContent(state, isOpened, iconRotation)
        }
    }

    @Composable
    fun Footer(
    state: ViewState.Content,
    onInteract: (Interaction) -> Unit,
    ) {
        // FooterContent returns a composable lambda, and the trailing () invokes it inside
        // UiKitTheme.
        UiKitTheme { FooterContent(onInteract, state)() }
    }

    @Composable
    private fun RegistryInfoPreview() {
        // Sample state with two employees and mostly empty fields, for rendering the three
        // sections outside a real registry.
        val content = ViewState.Content(
            RegistryInfo(
                "12341234",
                "Z21341",
                emptyString(),
                "2022-11-11'UTC+03'06:06:06",
                BigDecimal.valueOf(12312.09),
                810,
                ResidentInfo("", "Resident"),
                listOf(
                    RegistryInfoEmployee(
                        "234523452",
                        "Иванов Иван Иванович",
                        "178236481276348171",
                        BigDecimal.valueOf(1230.12),
                        1,
                        BigDecimal.valueOf(123L),
                        null,
                    ),
                    RegistryInfoEmployee(
                        "643563456",
                        "Петров Петр Петрович",
                        "10928374091827349",
                        BigDecimal.valueOf(1230.12),
                        1,
                        BigDecimal.valueOf(100L),
                        null,
                    ),
                ),
                RegistryStatus("", ""),
                null,
                null,
                emptyString(),
                emptyString(),
                emptyString(),
                emptyString(),
            )
        )
        Column(modifier = Modifier.padding(20.dp)) {
            Header(content)
            Content(content)
            // A no-op handler, so footer interactions in this sample go nowhere.
            Footer(content, onInteract = {})
        }
    }

    fun onNewEvent(event: Event) {
        when (event) {
            // Goes through the activity's back dispatcher, so any registered back callbacks run
            // just as they would for a system back press.
            Event.NavigateBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is Event.NavigateToSign -> navigator.navigateCreatedInfoToSms(event.data)

        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is kept as the subscriber only if it implements
        // NetworkAvailableSubscriber.
        if (context is NetworkAvailableSubscriber) networkAvailableSubscriber = context
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscribe call in onResume, so connection-restored callbacks arrive only
        // while the fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Switches the status bar colour every time the view is created, before the Compose
        // content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than on window
            // detach, so it survives detach and reattach while the view exists.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    RegistryInfoContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a
        // recreated view adds a fresh one instead of a duplicate.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }


    companion object {
        private const val ARG_INIT_DATA = "arg.registry.created.init.data"

        /**
         * Degrees that the header icon turns when the card is opened.
         */
        private const val HEADER_ICON_ROTATION_ANGLE = 180f

        /**
         * Lays out one label and value row: the label sits at the start in the neutral colour with
         * the fixed regular style, and the value sits at the end. The style parameter affects only
         * the value. A null value is shown as an empty string.
         */
        @Composable
        fun HeaderTextRow(
            @StringRes stringId: Int,
            textData: String?,
            style: TextStyle = MaterialTheme.typography.text_L_17_Regular,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(id = stringId),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
                Text(
                    text = textData.orEmpty(),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = style
                )
            }
        }

        /**
         * Builds the arguments that the viewModel delegate reads under ARG_INIT_DATA. A fragment
         * created without them fails at requireNotNull.
         */
        fun getStartBundle(initData: RegistryInfoModel): Bundle {
            return Bundle().apply {
                putParcelable(ARG_INIT_DATA, initData)
            }
        }
    }
}
