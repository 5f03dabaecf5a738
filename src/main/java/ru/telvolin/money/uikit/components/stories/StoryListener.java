/*
 * Declares callbacks for completion and for progress reported as a long.
 */
package ru.telvolin.money.uikit.components.stories;

public interface StoryListener {
    void onComplete();

    void onProgress(long progress);
}
