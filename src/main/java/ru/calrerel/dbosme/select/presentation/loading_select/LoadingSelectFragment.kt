/*
 * Shows a selectable list that gets its content from one of three sources, chosen in
 * configureLoading: a list passed in arguments, a search field handed to the view model's
 * rxSearch, or a dictionary the view model loads itself. The view model is built from the
 * dictionary type, the previous selection and a load-at-once flag, all read from arguments. Every
 * state from stateLiveData goes through render, which switches the progress, error, hint, empty
 * and list views. The list is filled either in render (search mode) or by a separate observer.
 * While the screen is resumed, a network callback from the host reloads after an error, and for
 * three dictionary types a Done item returns the typed text.
 */
package ru.calrerel.dbosme.select.presentation.loading_select

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.keyboard.isKeyboardVisible
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.presentation.base_select.SelectFragment
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Экран выбора из списка с подгрузкой данных
 */
internal class LoadingSelectFragment : SelectFragment() {

    /**
     * The lambda runs on the first access of viewModel, so arguments must already hold the type.
     * The third parameter is true only when no list was passed and search mode is off.
     */
    private val viewModel: SelectViewModel by viewModel {
        parametersOf(pullDictionaryType(), pullSelectedId(), isNeedLoadingList())
    }
    private var isObservingData = false
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    private var doneButton: MenuItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not a NetworkAvailableSubscriber, this stays null and the subscribe and
        // unsubscribe calls do nothing.
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        when (pullDictionaryType()) {
            SelectableType.DICTIONARY_BCC,
            SelectableType.DICTIONARY_INN,
            SelectableType.DICTIONARY_INN_BILL -> {
                inflater.inflate(R.menu.selectable_menu, menu)
                // The Done item is taken as item 0 of selectable_menu. It starts enabled only when
                // an initial search query was passed, and afterTextChanged keeps it updated after
                // that.
                doneButton = menu.getItem(0)?.apply {
                    isEnabled = arguments?.getString("intent.extra.SEARCH_QUERY") != null
                }
            }
            else -> {
                super.onCreateOptionsMenu(menu, inflater)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            navigator.navigateUp(this)
            true
        }
        R.id.done -> {
            // Returns the raw text of the search field rather than a Selectable.
            navigator.navigateBackWithValue(binding.searchValue.text.toString())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the subscribe in onResume, so subscribeConnection can fire only while the
        // screen is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyText.text = getErrorText()
        binding.searchTitleHint.text = getHintText()
        binding.error.retry.setOnClickListener {
            // In search mode, retry sets the same text again so that the field's text-change
            // listeners react as if it had been typed. Otherwise it reloads the dictionary.
            if (arguments?.getBoolean("intent.extra.HAS_SEARCH") == true) {
                binding.searchValue.setText(binding.searchValue.text.toString())
            } else {
                // The observer added by fillListWithData stays for the view's life and shows the
                // reloaded list, so retry only loads again.
                viewModel.loadDictionary()
            }
        }
        // The watcher is attached 50 ms after the view is created, so text set on the field before
        // then does not reach afterTextChanged.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.searchValue.addTextChangedListener(textWatcher)
        }, 50L)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Если подключение появилось, грузим список снова, если была ошибка.
     */
    private val subscribeConnection: () -> Unit = {
        if (viewModel.errorState != ScreenError.NONE) {
            // The reload happens only when the last load ended in an error; a returning connection
            // does nothing otherwise.
            viewModel.loadDictionary()
        }
    }

    /**
     * Добавить чекер для проверки введеных данных.
     * Кнопка «Готово» доступна, если введён корректный БИК или ИНН;
     * при очистке поля ввода сообщаем об этом модели.
     */
    private val textWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // The non-short-circuit `or` runs both checks on every change. Text accepted by
            // checkInn but not by checkBcc still enables Done.
            val isShownButton =
                viewModel.checkBcc(s?.toString()) or
                        viewModel.checkInn(s?.toString())
            doneButton?.isEnabled = isShownButton
            // Only an empty or null text notifies the model; other edits do not.
            if (s == null || s.toString().isEmpty()) {
                viewModel.onTextCleared()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Первоначальная подгрузка данных в список
     */
    private fun fillListWithData() {
        // The first state delivered usually comes before the list has loaded, so the observer stays
        // for the view's life and fills the list from each later state too.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            showSelectableList(state.data)
        }
    }

    /**
     * Обновление экрана в зависимости от изменений состояния
     */
    fun render(state: SelectViewModel.ViewState) {
        // Set only in search mode; otherwise fillListWithData's observer fills the list and later
        // states here change only the surrounding views.
        if (isObservingData) {
            showSelectableList(state.data)
        }
        // The error block gets both the error kind and its text from the same state.
        binding.error.setup(state.screenError, state.textError)
        binding.progress.isVisible = state.progress
        // The result title needs hasStart to be false; the hint below needs it to be true, so at
        // most one of the two is shown.
        binding.searchTitleResult.isVisible = !state.hasStart && !state.hasEmpty &&
                state.screenError == ScreenError.NONE
        // Example: hasStart=true, hasEmpty=false, no error, progress=false, hideHint=false and a
        // non-empty hint text show the hint. An empty hint text, NO_HINT, always hides it.
        binding.searchTitleHint.isVisible = state.hasStart && !state.hasEmpty &&
                state.screenError == ScreenError.NONE && getHintText().isNotEmpty() &&
                !state.progress && !state.hideHint
        binding.listSelect.isVisible = !state.hasEmpty && state.screenError == ScreenError.NONE
        // The empty view ignores screenError, so it can show together with the error block when
        // hasEmpty is set.
        binding.empty.isVisible = state.hasEmpty && !state.hideEmptyResult
        // The clear icon is the end drawable only while the field has text. It is recomputed on
        // each render, not on each keystroke.
        binding.searchValue.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            if (binding.searchValue.text.isNullOrEmpty()) null
            else {
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_clear_search_field)
            }, null
        )
    }

    /**
     * Steps run in this order: show and focus the field, apply the initial query, attach the
     * listeners, start rxSearch, and only then let render fill the list.
     */
    private fun setLoadBySearch() {
        binding.search.isVisible = true
        binding.searchValue.requestFocus()
        if (!isKeyboardVisible()) {
            binding.searchValue.showKeyboard()
        }
        binding.inputSearch.hint = arguments?.getString("intent.extra.SEARCH_HINT")
        arguments?.getString("intent.extra.SEARCH_QUERY")?.also {
            binding.searchValue.setText(it)
            // Moves the cursor to the end of the preset query.
            binding.searchValue.text?.let { t ->
                binding.searchValue.setSelection(t.length)
            }
            // Sets hideHint in the state, which keeps searchTitleHint hidden while a preset query
            // is shown.
            viewModel.hideHint()
        }
        binding.searchValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.inputSearch.hint = arguments?.getString("intent.extra.SEARCH_HINT")
            } else {
                // An unfocused empty field gets a one-space layout hint, while the hint text
                // itself moves onto the EditText.
                if (binding.searchValue.text.toString().isEmpty()) {
                    binding.inputSearch.hint = " "
                }
                binding.searchValue.hint = arguments?.getString("intent.extra.SEARCH_HINT")
            }
        }
        binding.listSelect.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val offset = recyclerView.computeVerticalScrollOffset()
                    // A non-zero offset means the list is scrolled away from the top, so the
                    // shadow fades in; at offset 0 it fades out. The isGone and isVisible checks
                    // start each animation only once per change instead of on every scroll event.
                    if (offset != 0) {
                        if (binding.shadow.isGone) {
                            binding.shadow.isVisible = true
                            binding.shadow.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(), android.R.anim.fade_in
                                )
                            )
                        }
                    } else {
                        if (binding.shadow.isVisible) {
                            binding.shadow.isGone = true
                            binding.shadow.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(), android.R.anim.fade_out
                                )
                            )
                        }
                    }
                }
            }
        )
        viewModel.dialogLiveData.observe(this) {
            when (it) {
                // A connection error shows the network dialog; any other error type shows a
                // generic unknown-error dialog with a Close button.
                ErrorType.ConnectionError -> {
                    DialogUtils.showNetworkDialog(requireContext())
                }
                else -> {
                    DialogUtils.showDialog(
                        requireContext(),
                        getString(FrameworkR.string.framework_unknown_error),
                        positiveBtn = Pair(getString(FrameworkR.string.framework_close), null)
                    )
                }
            }
        }
        // Passes the field itself together with the not-skip-if-zero flag from arguments.
        viewModel.rxSearch(binding.searchValue, pullZeroNotSkip())
        // From here on, render fills the list from each state.
        isObservingData = true
    }

    override fun configureLoading() {
        // A passed list takes priority, then HAS_SEARCH, then loading. This is the same order
        // isNeedLoadingList uses, so the view model loads at creation only in the last case.
        if (pullContentFromExtra() != null) {
            super.configureLoading()
        } else {
            if (arguments?.getBoolean("intent.extra.HAS_SEARCH") == true) {
                setLoadBySearch()
            } else {
                fillListWithData()
            }
        }
    }

    /**
     * BCC, bank-code and INN types get their own not-found text; any other type gets a two-line
     * generic empty message.
     */
    private fun getErrorText() = when (pullDictionaryType()) {
        SelectableType.DICTIONARY_BCC -> getString(R.string.bcc_not_found_error)
        SelectableType.DICTIONARY_BANK_CODE -> getString(R.string.bank_code_not_found_error)
        SelectableType.DICTIONARY_INN, SelectableType.DICTIONARY_INN_BILL -> {
            getString(R.string.bank_inn_not_found_error)
        }
        else -> getString(
            R.string.two_lines_text,
            getString(FrameworkR.string.framework_empty_message),
            getString(FrameworkR.string.framework_empty_message_description)
        )
    }.exhaustive

    /**
     * Other types get NO_HINT, whose emptiness makes render hide searchTitleHint.
     */
    private fun getHintText() = when (pullDictionaryType()) {
        SelectableType.DICTIONARY_BCC -> getString(R.string.hint_bcc_full)
        SelectableType.DICTIONARY_BANK_CODE -> getString(R.string.hint_bank_code_full)
        SelectableType.DICTIONARY_INN, SelectableType.DICTIONARY_INN_BILL -> {
            getString(R.string.hint_bank_inn_full)
        }
        else -> NO_HINT
    }.exhaustive

    private fun isNeedLoadingList(): Boolean {
        // Example: no list in arguments and HAS_SEARCH absent gives true. HAS_SEARCH=true, or any
        // passed list, gives false.
        return pullContentFromExtra() == null && arguments?.getBoolean("intent.extra.HAS_SEARCH") != true
    }

    /**
     * Попытка получить предварительно загруженный список из extra.
     */
    private fun pullContentFromExtra(): List<Selectable>? {
        return arguments?.let {
            BundleCompat.getParcelableArrayList(it, "intent.extra.SELECTABLE_LIST", Selectable::class.java)
        }
    }

    /**
     * Получить тип выбираемого элемента.
     */
    private fun pullDictionaryType(): SelectableType {
        // The cast is non-nullable, so missing arguments or a missing type key throw here.
        return arguments?.get("intent.extra.SELECTABLE_TYPE") as SelectableType
    }

    /**
     * Получить ранее выбранный элемент.
     */
    private fun pullSelectedId() = arguments?.getString("intent.extra.SELECT_POSITION")

    /**
     * Получить флаг «не пропускать при нуле» для поиска.
     */
    private fun pullZeroNotSkip() = arguments?.getBoolean("intent.extra.NOT_SKIP_IF_ZERO", false) ?: false

    companion object {
        private const val NO_HINT = ""
    }
}
