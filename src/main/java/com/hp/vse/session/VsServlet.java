package com.hp.vse.session;

import com.hp.vse.ui.glib.GlibController;

/**
 * The servlet that the container starts for every path of the application.
 */
public class VsServlet extends ServletBase
{
    protected GlibController createController()
    {
        return new VsController();
    }
}
