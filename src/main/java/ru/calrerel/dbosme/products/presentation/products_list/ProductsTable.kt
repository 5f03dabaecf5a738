/*
 * Renders a product group either as a horizontally scrolling strip of partner cards or as a grid
 * of rounded image cards, and the group's id decides which. ProductsTable dispatches the group.
 * Partner groups go to PartnersPager and PartnersOfferCell. Every other group goes through
 * ProductsCell, first for its own products and then once per subgroup. ProductsCell sorts products
 * into full-width rows and two-card rows, interleaves them by row index, and draws each card with
 * ProductScalable. Both card kinds load images through getGlideImage, and both click handlers pass
 * the tapped product to the caller's onProductClicked.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.skydoves.landscapist.glide.GlideImage
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.helpers.GlideImageWithPreview
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.getImageUrlFromStatic
import ru.calrerel.dbosme.products.api.domain.model.GroupId
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

/**
 * Resolves iconUrl through getImageUrlFromStatic with suffix as customNameSuffix. It wraps the
 * result in a GlideUrl so a Client-id header goes with the image request. Grid cards use the
 * default emptyString() suffix, and partner cards pass "_" plus the partner group id.
 */
fun ProductEntity.getGlideImage(suffix: String = emptyString()): GlideUrl {
    return GlideUrl(
        iconUrl.getImageUrlFromStatic(
            customNameSuffix = suffix
        ),
        LazyHeaders.Builder()
            .addHeader("Client-id", "YOUR_CLIENT_ID")
            .build()
    )
}

/**
 * Thresholds for ProductsCell. Products are chunked by 5, lists of exactly 1 or 4 products get
 * fixed layouts, lists longer than 7 change how even-sized chunks start, and a shared row holds 2
 * cards.
 */
private const val SIZE_7 = 7
private const val SIZE_5 = 5
private const val SIZE_4 = 4
private const val SIZE_0 = 0
private const val SIZE_1 = 1
private const val SIZE_2 = 2
/**
 * Width ratio inside a two-card row; alternate rows swap it so the wider card changes side.
 */
private const val WEIGHT_3F = 3f
private const val WEIGHT_4F = 4f

/**
 * Renders the partner branch with three copies of one sample product.
 */
@Composable
private fun ProductsTablePreview() {
    val someProduct = ProductEntity(
        productCode = ProductCode.UnknownCode(emptyString()),
        productName = "Product",
        bannerTitle = "bannerTitle",
        bannerText = "bannerText",
        iconUrl = "iconUrl",
        priority = 0,
        blocks = null,
        url = null,
        productId = "productId",
        pathType = null,
        links = null
    )

    ProductsTable(
        productGroup = ProductGroupEntity(
            groupId = GroupId.PARTNER.value,
            groupTitle = "groupTitle",
            products = listOf(someProduct, someProduct, someProduct),
            subgroups = null
        ),
        onProductClicked = {},
    )
}

@Composable
fun ProductsTable(
    productGroup: ProductGroupEntity,
    onProductClicked: (ProductEntity) -> Unit,
) {
    // Only the group id picks the layout, and a partner group's subgroups are never drawn.
    when (productGroup.groupId) {
        GroupId.PARTNER.value ->
            PartnersPager(
                group = productGroup,
                onProductClicked = onProductClicked
            )

        else -> {
            with(productGroup) {
                ProductsCell(
                    products = products,
                    onProductClicked = onProductClicked,
                )
                // Copied to a local so the null check below lets the compiler treat it as
                // non-null.
                val subgroupList = subgroups
                if (subgroupList != null) {
                    // The 24dp gap appears only when the top-level cell drew rows; with no
                    // products ProductsCell renders nothing, and the first subgroup title starts
                    // right away.
                    if (products.isNotEmpty()) {
                        Spacer(Modifier.height(24.dp))
                    }
                    subgroupList.forEach { subgroup ->
                        ProductsCell(
                            products = subgroup.subgroupProducts,
                            subgroupTitle = subgroup.subgroupTitle,
                            onProductClicked = onProductClicked
                        )
                        // Every subgroup, including the last, is followed by an 8dp gap.
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun ProductsCell(
    products: List<ProductEntity>,
    onProductClicked: (ProductEntity) -> Unit,
    subgroupTitle: String? = null,
) {
    // Chunks hold at most 5 products; for example, 12 products become chunks of 5, 5 and 2.
    val splitGroups = products.chunked(SIZE_5)

    val bigProductCell = mutableListOf<ProductEntity>()
    val smallProductCell = mutableListOf<ProductEntity>()

    // Used only by the four-product branch; the other branch walks each chunk with its own
    // iterator.
    val iterator = products.iterator()

    // Products go either into full-width rows or into pairs sharing one row
    when (products.size) {
        // A single product gets one full-width row.
        SIZE_1 -> {
            bigProductCell.add(products.first())
        }
        // Four products become two shared rows and no full-width row.
        SIZE_4 -> {
            repeat(SIZE_4) {
                iterator.addNext(smallProductCell)
            }
        }
        else -> {
            splitGroups.forEach { group ->
                val groupIterator = group.iterator()

                while (groupIterator.hasNext()) {
                    // A chunk of 5 adds small, small, big on the first pass and small, small on
                    // the second, because the big slot finds the chunk exhausted. A chunk of 1
                    // gives one big. In lists over 7, an even chunk starts with a big, so a chunk
                    // of 4 gives big, small, small, big.
                    if (group.size == SIZE_1 || (products.size > SIZE_7 && group.size % 2 == 0)) {
                        groupIterator.addNext(bigProductCell)
                    }

                    // addNext does nothing once the chunk is used up, so this fixed pattern can
                    // stop partway. For example, a chunk of 2 in a list of 7 or fewer fills only
                    // the two small slots.
                    repeat(SIZE_2) { groupIterator.addNext(smallProductCell) }
                    groupIterator.addNext(bigProductCell)
                }
            }
        }
    }
    // Each full-width row's id is its position among full-width rows only.
    val bigCellsWithIndex = bigProductCell.mapIndexed { index, productEntity ->
        ProductRow(
            id = index,
            cells = listOf(productEntity)
        )
    }
    // Consecutive small products pair up. An odd count leaves a final one-card row, which draws
    // full width because isFullWidth checks cells.size. Even pair indexes get 4:3 weights and odd
    // ones get 3:4.
    val smallCellsWithIndex = smallProductCell.chunked(SIZE_2).mapIndexed { index, productEntity ->
        ProductRow(
            id = index,
            weights = if (index % 2 == 0) {
                listOf(WEIGHT_4F, WEIGHT_3F)
            } else {
                listOf(WEIGHT_3F, WEIGHT_4F)
            },
            cells = productEntity
        )
    }
    // Both lists number rows from 0, and sortedBy is stable, so rows come out as pair 0, full 0,
    // pair 1, full 1 and so on. With 8 products this gives pairs (0,1), (3,4), (5,6) and full rows
    // 2 and 7, so product 7 is shown before 5 and 6.
    val dict = (smallCellsWithIndex + bigCellsWithIndex).sortedBy { it.id }

    if (subgroupTitle != null) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            text = subgroupTitle,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.title_S_20_Medium
        )
    }

    // Rows are 8dp apart, with no gap after the last row.
    dict.forEachIndexed { index, row ->
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // Each card takes its weighted share of the row width at a fixed 122dp height, and the
            // whole card is clickable with the default ripple.
            row.cells.forEachIndexed { i, product ->
                ProductScalable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .height(122.dp)
                        .weight(row.weights[i])
                        .clickable {
                            onProductClicked(product)
                        },
                    isFullWidth = row.cells.size == SIZE_1,
                    product = product,
                )
            }
        }
        if (index != dict.lastIndex) {
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * In full-width mode the image is cropped and centered across the card. Otherwise it fills the
 * height, anchored bottom-end with FillWidth scaling, which leaves the top-left free for the
 * title. The title's 32dp end padding keeps it off the card's right edge.
 */
@Composable
private fun ProductScalable(
    product: ProductEntity,
    isFullWidth: Boolean,
    modifier: Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        BoxWithConstraints {
            GlideImage(
                imageModel = product.getGlideImage(),
                modifier =
                if (isFullWidth) Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, bottom = 4.dp)
                    .align(Alignment.Center)
                else Modifier.fillMaxHeight().padding(top = 32.dp).align(Alignment.BottomEnd),
                contentScale = if (isFullWidth) ContentScale.Crop else ContentScale.FillWidth
            )
            product.bannerTitle?.let {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, start = 12.dp, end = 32.dp)
                        .align(Alignment.TopStart),
                    text = it,
                    style = MaterialTheme.typography.text_M_14_Medium
                )
            }
        }
    }
}

/**
 * A horizontal scroll of fixed 160 by 164dp partner cards, spaced 8dp apart with 20dp side
 * padding; taps use noRippleClickable.
 */
@Composable
private fun PartnersPager(group: ProductGroupEntity, onProductClicked: (ProductEntity) -> Unit) {
    val state = rememberLazyListState()
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(
            horizontal = 20.dp,
            vertical = 0.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(group.products) { product ->
            PartnersOfferCell(
                product,
                Modifier
                    .size(width = 160.dp, height = 164.dp)
                    .noRippleClickable {
                        onProductClicked(product)
                    }
            )
        }
    }
}

/**
 * Shows an optional title of up to 2 lines and optional text of up to 3 lines above a bottom
 * image.
 */
@Composable
fun PartnersOfferCell(product: ProductEntity, modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            product.bannerTitle?.let {
                Text(
                    modifier = Modifier.padding(
                        start = 12.dp,
                        top = 12.dp,
                        end = 12.dp
                    ),
                    text = it,
                    color = MaterialTheme.colors.colorNeutral100,
                    maxLines = 2,
                    style = MaterialTheme.typography.text_M_14_Medium
                )
            }
            product.bannerText?.let {
                Text(
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    ),
                    text = it,
                    color = MaterialTheme.colors.colorNeutral300,
                    maxLines = 3,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
            // The weighted spacer pushes the 48dp image to the card's bottom, however much text is
            // shown.
            Spacer(Modifier.weight(1f))
            // The suffix asks getImageUrlFromStatic for the partner-specific image variant.
            GlideImageWithPreview(
                url = product.getGlideImage(suffix = "_" + GroupId.PARTNER.value),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

/**
 * Adds the next element only when one remains, so callers can ask for a fixed count and stop at
 * the end of the iterator.
 */
private fun Iterator<ProductEntity>.addNext(list: MutableList<ProductEntity>) {
    if (hasNext()) {
        list.add(next())
    }
}
