package com.hp.vse.ui.glib;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Keeps a GlibSession in each HttpSession and answers each request with the page of the servlet's controller.
 */
public abstract class GlibServlet extends HttpServlet
{
    public static final String SESSION_ATTRIBUTE = "glibSession";

    /**
     * Makes the session of a user who has none yet.
     */
    protected abstract GlibSessionImpl createSession( HttpServletRequest request, HttpServletResponse response );

    /**
     * @return GlibController the controller that serves one request.
     */
    protected abstract GlibController createController();

    protected void service( HttpServletRequest request, HttpServletResponse response )
        throws ServletException, IOException
    {
        HttpSession httpSession = request.getSession();
        GlibSessionImpl session = (GlibSessionImpl)httpSession.getAttribute( SESSION_ATTRIBUTE );
        if( session == null )
        {
            session = createSession( request, response );
            httpSession.setAttribute( SESSION_ATTRIBUTE, session );
        }
        else
        {
            session.update( request );
        }

        Context context = new Context( request, response );
        GlibController controller = createController();
        controller.update( context, session );
        controller.createPage( context, session ).write( response );
    }
}
