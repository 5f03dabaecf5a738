/*
 * Creates a View under a parent ViewGroup, given a Kotlin callback that receives a ChatView and
 * returns Unit.
 */
package ru.telvolin.money.components.chat.presentation.api;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

public interface ItemViewFactory {
    View createView(ViewGroup parent, Function1<? super ChatView, kotlin.Unit> binder);
}
