/*
 * Base type for action view data that exposes a list of ComponentData cells.
 */
package ru.telvolin.money.uikit.viewdata;

public abstract class ActionData implements ru.telvolin.money.uikit.base.ImageLoadRequest {
    public abstract java.util.List<ComponentData> getCellList();
}
