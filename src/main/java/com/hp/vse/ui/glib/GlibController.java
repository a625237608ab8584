package com.hp.vse.ui.glib;

import java.io.IOException;

/**
 * Serves one request: it is updated with the request's context and session, then creates the page to answer.
 */
public abstract class GlibController
{
    public abstract void update( Context context, GlibSession session );

    public abstract PageG createPage( Context context, GlibSession session ) throws IOException;
}
