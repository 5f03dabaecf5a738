package ru.calrerel.dbosme.chat.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.chat.databinding.FragmentChatBinding
import ru.calrerel.dbosme.chat.presentation.ChatViewModel.ChatViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.utils.setup

/**
 * The Chat tab of the main screen: a loader until ChatViewModel has the chat widget, then the
 * widget attached here, or the error screen with retry.
 */
class ChatFragment : Fragment() {

    private val viewModel: ChatViewModel by inject { parametersOf(requireActivity()) }
    private lateinit var binding: FragmentChatBinding
    private var chatUi: IChatUi? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChatBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chatError.retry.setOnClickListener { viewModel.onRetryClicked() }
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::render)
    }

    private fun render(state: ChatViewState) {
        binding.progress.isVisible = state is ChatViewState.Loading
        binding.chatError.setup(if (state is ChatViewState.Error) ScreenError.GENERAL else ScreenError.NONE, "")
        // A reload (another company) brings another chat: the one attached is taken down for it.
        if (state is ChatViewState.Loaded && state.chatUi !== chatUi) {
            chatUi?.run { hide(); detach() }
            chatUi = state.chatUi.also {
                it.attach(binding.frameLayoutChat)
                it.show()
            }
        }
    }

    override fun onDestroyView() {
        chatUi?.hide()
        chatUi?.detach()
        chatUi = null
        super.onDestroyView()
    }
}
