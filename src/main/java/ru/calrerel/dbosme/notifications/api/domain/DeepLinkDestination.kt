package ru.calrerel.dbosme.notifications.api.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Набор вариантов внешних диплинков, для которых реализована обработка в приложении
 *
 * Для каждого варианта есть сериализация deepLink и destinationPath
 * @property url полная строка диплинка
 * @property destination место назначения диплинка, исходная строка после redirect/
 */
sealed class DeepLinkDestination(
    open val url: String,
    open val destination: String
) : Parcelable {

    /**
     * A deep link with a path to Documents
     * @property typeId id типа документа или получения
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     */
    @Parcelize
    class Documents(
        val typeId: String?,
        val deepLink: String,
        val destinationPath: String
    ) : DeepLinkDestination(deepLink, destinationPath)

    /**
     * A deep link with a path to Payment Create
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     */
    @Parcelize
    class PaymentCreate(
        val deepLink: String,
        val destinationPath: String,
    ) : DeepLinkDestination(deepLink, destinationPath)

    /**
     * A deep link with a path to Chat
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     */
    @Parcelize
    class Chat(
        val deepLink: String,
        val destinationPath: String,
    ) : DeepLinkDestination(deepLink, destinationPath)

    /**
     * A deep link with a path to MainScreen
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     */
    @Parcelize
    class MainScreen(
        val deepLink: String,
        val destinationPath: String
    ) : DeepLinkDestination(deepLink, destinationPath)

    /**
     * A deep link with a path to MarketPlace
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     */
    @Parcelize
    class MarketPlace(
        val productId: String?,
        val deepLink: String,
        val destinationPath: String
    ) : DeepLinkDestination(deepLink, destinationPath)

    /**
     * A deep link with a path to Change Tariff Plan
     * @property deepLink полная строка диплинка
     * @property destinationPath место назначения диплинка, исходная строка после redirect/
     * @property isMyTariff смена тарифа когда диплинк 'tariff' или все тарифы для случая 'alltariff'
     */
    @Parcelize
    class Tariff(
        val isMyTariff: Boolean,
        val deepLink: String,
        val destinationPath: String
    ) : DeepLinkDestination(deepLink, destinationPath)
}
