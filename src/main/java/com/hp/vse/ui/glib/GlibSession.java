package com.hp.vse.ui.glib;

import java.util.List;

/**
 * The state that the application keeps for one user across requests.
 */
public interface GlibSession
{
    Object getAttribute( String name );

    void setAttribute( String name, Object value );

    /**
     * @return List the objects that the user has selected.
     */
    List getSelection();
}
