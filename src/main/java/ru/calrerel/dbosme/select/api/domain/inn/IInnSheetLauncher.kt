package ru.calrerel.dbosme.select.api.domain.inn

interface IInnSheetLauncher {

    /**
     * Открывает Sheet-фрагмент для поиска по ИНН или КПП
     * @param title - заголовок на BottomSheet
     * @param hint - подсказка в editText на BottomSheet
     * @param requestKey - ключ для результата
     */
    fun open(inn: String?, kpp: String?, title: String, hint: String, requestKey: Int)
}
