package ru.calrerel.dbosme.accounts.api.navigation;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class SelectAccountSheetLauncherDefaults {
    /**
     * Only bits 0x10, 0x20 and 0x40 are read. They default the config to CheckMark.INSTANCE and
     * null accountTag and style. The first four arguments always pass through unchanged.
     */
    public static void show(SelectAccountSheetLauncherApi selectAccountSheetLauncherApi, FragmentManager fragmentManager, String title, List accounts, Integer selectedAccountId, SelectAccountSheetConfig selectAccountSheetConfig, String accountTag, Integer style, int defaultMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        selectAccountSheetLauncherApi.show(fragmentManager, title, accounts, selectedAccountId, (defaultMask & 0x10) != 0 ? SelectAccountSheetConfig.CheckMark.INSTANCE : selectAccountSheetConfig, (defaultMask & 0x20) != 0 ? null : accountTag, (defaultMask & 0x40) != 0 ? null : style);
    }
}
