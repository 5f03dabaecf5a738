/*
 * Registers the bill feature's objects with Koin: navigators, repositories, interactors and view
 * models for the bill list, bill details, main bill, goods creation and result screens. Every
 * entry is a factory, so each resolution builds a new object and nothing is shared between
 * screens. Navigators and some view models take a value destructured from the parameter list, so
 * callers must pass it with parametersOf when resolving.
 */
@file:JvmName("BillModuleKt")

package ru.calrerel.dbosme.di.bill

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.bill.api.domain.IBillDetailsInteractor
import ru.calrerel.dbosme.bill.api.domain.IBillInteractor
import ru.calrerel.dbosme.bill.api.domain.IBillListInteractor
import ru.calrerel.dbosme.bill.api.domain.IBillRepository
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.api.domain.repository.IBillListRepository
import ru.calrerel.dbosme.bill.data.BillApi
import ru.calrerel.dbosme.bill.data.BillListRepository
import ru.calrerel.dbosme.bill.data.BillRepository
import ru.calrerel.dbosme.bill.domain.BillDetailsInteractor
import ru.calrerel.dbosme.bill.domain.BillInteractor
import ru.calrerel.dbosme.bill.domain.BillListInteractor
import ru.calrerel.dbosme.bill.navigation.IBillDetailsNavigator
import ru.calrerel.dbosme.bill.navigation.IBillListNavigator
import ru.calrerel.dbosme.bill.navigation.IBillResultNavigator
import ru.calrerel.dbosme.bill.navigation.IBillsNavigator
import ru.calrerel.dbosme.bill.navigation.IGoodsCreateNavigator
import ru.calrerel.dbosme.bill.presentation.BillListFragment
import ru.calrerel.dbosme.bill.presentation.goods.viewmodel.GoodsCreateViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillDetailsViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.bill.BillDetailsNavigator
import ru.calrerel.dbosme.navigation.bill.BillListNavigator
import ru.calrerel.dbosme.navigation.bill.BillNavigator
import ru.calrerel.dbosme.navigation.bill.BillResultNavigator
import ru.calrerel.dbosme.navigation.bill.GoodsCreateNavigator

val billModule: Module = module {
    // The parameter is destructured as BillListFragment, so the caller must pass that exact
    // fragment type rather than any Fragment.
    factory<IBillListNavigator> { (fragment: BillListFragment) ->
        BillListNavigator(
            fragment
        )
    }
    // BillApi is resolved through the MainAPI definition
    factory<IBillListRepository> { BillListRepository(get<MainAPI>() as BillApi, get()) }
    factory<IBillListInteractor> { BillListInteractor(get()) }
    // Each of the four arguments is resolved by its constructor parameter type from the
    // definitions in Koin's graph.
    factory<BillListViewModel> {
        BillListViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // As with the list repository, the cast throws ClassCastException if the resolved MainAPI
    // object does not also implement BillApi.
    factory<IBillRepository> { BillRepository(get<MainAPI>() as BillApi, get()) }
    factory<IBillDetailsNavigator> { (fragment: Fragment) ->
        BillDetailsNavigator(
            fragment
        )
    }
    factory<IBillDetailsInteractor> { BillDetailsInteractor(get()) }
    // selectedBill comes from the caller. The third argument is resolved with the parameter false,
    // so its definition must accept one destructured value. The rest are resolved without
    // parameters.
    factory<BillDetailsViewModel> { (selectedBill: BillEntity) ->
        BillDetailsViewModel(
            selectedBill,
            get(),
            get(),
            get { parametersOf(false) },
            get()
        )
    }
    factory<IBillInteractor> { BillInteractor(get()) }
    factory<IBillsNavigator> { (fragment: Fragment) ->
        BillNavigator(
            fragment
        )
    }
    factory<BillMainViewModel> { BillMainViewModel(get(), get(), get(), get(), get()) }


    factory<IGoodsCreateNavigator> { (fragment: Fragment) ->
        GoodsCreateNavigator(
            fragment
        )
    }
    // The GoodsDetailData is supplied by the caller at resolution time. The second argument comes
    // from the graph.
    factory<GoodsCreateViewModel> { (goodsDetailData: BillMainViewModel.GoodsDetailData) ->
        GoodsCreateViewModel(
            goodsDetailData,
            get()
        )
    }
    // Like the other navigators, it wraps whichever Fragment the caller passes.
    factory<IBillResultNavigator> { (fragment: Fragment) ->
        BillResultNavigator(
            fragment
        )
    }
}
