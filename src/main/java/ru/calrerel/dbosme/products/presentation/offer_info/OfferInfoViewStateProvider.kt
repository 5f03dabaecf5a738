/*
 * Supplies Compose preview states for the offer info screen. It builds one model by running a
 * sample offer response through the real OffersMapperImpl. From that model it derives variants
 * that each drop one optional field, and it adds the loading state and two error states.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfoApiResponse
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel
import ru.calrerel.dbosme.products.api.domain.model.OffersMapperImpl
import ru.calrerel.dbosme.products.api.domain.model.Point

internal class OfferInfoViewStateProvider : PreviewParameterProvider<OfferInfoViewState> {
    /**
     * The sample description uses *, _ and ^ markers, combined and crossed tags, and [text|url]
     * links, one of them to a pdf; the response also carries three offer blocks.
     */
    private val model = OffersMapperImpl().mapToInfoModel(
        info = PersonalOfferInfoApiResponse(
            offerId = "some_offer_id",
            offerType = PersonalOfferType.INFO,
            title = "Связь Телеком со скидкой",
            infoImageUrl = "https://static.bank.example/banners-list/2022/04/06/" +
                "5fac88ea821e1c0dfd1133d3878a10862f12626d.png",
            description = "Текст описания с *жирным* текстом,  а еще с _курсивом_, а еще с " +
                "_*двумя стилями* одновременно_, а также с ^надстрочником^ и *_перепутанными тегами*_." +
                " Кроме того, тут может быть ссылка на [сайт|https://b.bank.example] или на [файл|" +
                "https://www.bank.example/upload/static/documents/pk_soglasie.pdf] pdf. Или даже с " +
                "[универсальной ссылкой|https://b.bank.example/redirect/chat]!!!",
            copyText = "163FDSW",
            copyTitle = "Промокод",
            button = "Перейти",
            urlType = "url",
            url = "https://b.bank.example",
            offerBlocks =
            listOf(
                Block.Description(text = "Block text"),
                Block.Space1(),
                Block.PointsList(points = listOf(Point(text = "Point one"), Point("Point two"))),
            )
        ),
    )

    /**
     * Nine states in order: the full model, then five copies that each null one field (copyText,
     * title, description, buttonTitle, buttonClickUrl), then Loading, a network error and a
     * general error. Every Loaded preview passes false for isOfferBlocks.
     */
    override val values = sequenceOf(
        OfferInfoViewState.Loaded(model, false),
        OfferInfoViewState.Loaded(model.copy(copyText = null), false),
        OfferInfoViewState.Loaded(model.copy(title = null), false),
        OfferInfoViewState.Loaded(model.copy(description = null), false),
        OfferInfoViewState.Loaded(model.copy(buttonTitle = null), false),
        OfferInfoViewState.Loaded(model.copy(buttonClickUrl = null), false),
        OfferInfoViewState.Loading,
        OfferInfoViewState.LoadError(ErrorScreenType.NetworkError),
        OfferInfoViewState.LoadError(ErrorScreenType.GeneralError()),
    )
}
