package ru.calrerel.dbosme.notifications.api.domain

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель, закодированную в диплинке, которую внешние модули могут использовать для навигации или
 * иных целей
 *
 * @property destination модель для выполнения действий и навигации
 * @property organizationId id должен использоваться для смены орг или профиля
 */

@Parcelize
data class DeepLinkNavigationData(
    val destination: DeepLinkDestination,
    val organizationId: String?
) : Parcelable {
    /**
     * Accepts only links shaped host/redirect/<destination>[/...]; any other shape makes the
     * parser return null.
     */
    companion object {
        private const val FIRST_PATH_SEGMENT = "redirect"

        /*region КОНСТАНТЫ URI*/

        /**
         * Ключи запроса в URI
         */
        private const val PARAM_ORGANIZATION_ID = "organizationId"
        private const val PARAM_PRODUCT_ID = "productId"

        /**
         * первый сегмент пути после redirect, показывает назначение диплинка
         */
        private const val DESTINATION_DOCUMENTS = "free-format-documents"
        /**
         * Destinations are compared by exact string equality, and anything not listed here makes
         * the parser return null.
         */
        private const val DESTINATION_PAYMENT_CREATE = "create"
        private const val DESTINATION_CHAT = "chat"
        private const val DESTINATION_MAIN = "main"
        private const val DESTINATION_MARKETPLACE = "marketplace"
        private const val DESTINATION_TARIFF = "tariff"
        private const val DESTINATION_ALL_TARIFF = "alltariff"

        /**
         * ожидаемый хост в диплинкe
         */
        private const val HOST = "b.bank.example"

        /*endregion*/

        /**
         * Парсит URL @param deepLink и возвращает навигационную модель, только если она была
         * получена
         */
        fun getNavigationData(
            deepLink: String
        ): DeepLinkNavigationData? {
            val uri = Uri.parse(deepLink)

            // прерываем работу, если не подходит хост
            if (uri.host != HOST) return null
            // прерываем работу, если нет первого сегмента пути (redirect)
            if (uri.pathSegments.size < 2) return null // Проверка на парсинг и доступ к первому индексу
            if (uri.pathSegments.first() != FIRST_PATH_SEGMENT) return null
            val destination = uri.pathSegments.getOrNull(1) ?: return null

            // прерываем работу, если передан неизвестный диплинк
            val destinationModel = when (destination) {
                DESTINATION_PAYMENT_CREATE -> {
                    DeepLinkDestination.PaymentCreate(deepLink, destinationPath = destination)
                }
                // The third segment is optional: redirect/free-format-documents gives a null
                // typeId, and segments after the third are ignored.
                DESTINATION_DOCUMENTS -> {
                    // достаем id как третий сегмент, необходим для открытия экрана по id документа
                    val typeId = uri.pathSegments.getOrNull(2)
                    DeepLinkDestination.Documents(typeId, deepLink, destinationPath = destination)
                }
                DESTINATION_CHAT -> {
                    DeepLinkDestination.Chat(deepLink, destinationPath = destination)
                }
                DESTINATION_MAIN -> {
                    DeepLinkDestination.MainScreen(deepLink, destinationPath = destination)
                }
                // productId comes from the query rather than the path, and is null when absent.
                DESTINATION_MARKETPLACE -> {
                    val productId = uri.getQueryParameter(PARAM_PRODUCT_ID)
                    DeepLinkDestination.MarketPlace(
                        productId, deepLink, destinationPath = destination
                    )
                }
                // Both spellings map to Tariff; isMyTariff is true only for tariff and false for
                // alltariff.
                DESTINATION_TARIFF, DESTINATION_ALL_TARIFF -> {
                    DeepLinkDestination.Tariff(
                        destination == DESTINATION_TARIFF,
                        deepLink,
                        destinationPath = destination
                    )
                }
                else -> return null
            }

            // organizationId is read for every destination and is null when the query lacks it.
            return DeepLinkNavigationData(
                destination = destinationModel,
                organizationId = uri.getQueryParameter(PARAM_ORGANIZATION_ID)
            )
        }
    }
}
