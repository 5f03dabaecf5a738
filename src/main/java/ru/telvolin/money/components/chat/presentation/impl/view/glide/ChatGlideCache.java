/*
 * GlideCache for chat that passes the name "chat" to its base constructor.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.glide;

import ru.telvolin.money.components.glide.cache.GlideCache;

public final class ChatGlideCache extends GlideCache {

    /**
     * One shared instance, though the public constructor still allows more to be made.
     */
    public static final ChatGlideCache INSTANCE = new ChatGlideCache();

    public ChatGlideCache() {
        super("chat");
    }
}
