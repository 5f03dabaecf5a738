/*
 * Parcelable pair of goods detail data and an optional position, carried by GoodsDataContractor.
 */
package ru.calrerel.dbosme.bill.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel

@Parcelize
class GoodsDataContractorParams(
    val goodsData: BillMainViewModel.GoodsDetailData,
    val position: Int?
) : Parcelable
