package com.hp.vse.ui.notifiers;

/**
 * Tells the browser of something that happened, as a line of script.
 */
public interface Notifier
{
    String emit();
}
