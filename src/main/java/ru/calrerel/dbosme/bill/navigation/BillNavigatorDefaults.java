package ru.calrerel.dbosme.bill.navigation;

import androidx.annotation.Nullable;

import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel;

/**
 * Автоматически сгенерированный код для аргументов по умолчанию интерфейса IBillsNavigator
 */
public abstract class BillNavigatorDefaults {

    /**
     * Вызывает navigateToGoodsCreateFragment, подставляя null вместо аргументов, отмеченных битами mask.
     */
    public static void navigateToGoodsCreateFragment(IBillsNavigator navigator, @Nullable BillMainViewModel.GoodsDetailData data, @Nullable Integer pos, int mask, Object marker) {
        // A non-null marker means a super call, which cannot take default arguments here.
        if ((marker != null) != false) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToGoodsCreateFragment");
        }
        // Bit 1 nulls data and bit 2 nulls pos, so mask 3 passes both as null.
        navigator.navigateToGoodsCreateFragment((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : pos);
    }
}
