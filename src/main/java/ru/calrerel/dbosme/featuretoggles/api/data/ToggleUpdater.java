/*
 * Swaps in the given toggle only when storage already holds its key, then hands every stored
 * toggle, as a list, to saveTogglesToPrefs either way.
 */
package ru.calrerel.dbosme.featuretoggles.api.data;

import kotlin.collections.CollectionsKt;

public abstract class ToggleUpdater {

    public static void updateToggle(ITogglesStorage togglesStorage, IFeatureToggle toggle) {
        if(togglesStorage.getToggles().containsKey(toggle.getKey())) {
            togglesStorage.getToggles().put(toggle.getKey(), toggle);
        }
        togglesStorage.saveTogglesToPrefs(CollectionsKt.toList(togglesStorage.getToggles().values()));
    }
}
