package com.hp.vse.session;

import com.hp.vse.util.prop.VsServerProperty_t;
import com.hp.vse.ui.glib.GlibServlet;
import com.hp.vse.ui.glib.GlibSessionImpl;
import com.hp.vse.util.log.VsLog;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This is a base servlet used to remember the user's location in his use of the application. Can build on this servlet
 * to remember more information about the user. Pay attention to creating new sessions, resetting sessions, and retrieving
 * old sessions.
 */
public abstract class ServletBase extends GlibServlet {

    private static final VsLog LOG = VsLog.getInstance( ServletBase.class );
    public static final String SIM_TOKEN = "soapLogonToken";
    public static final String UNKNOWN = "unknown";

    /**
     * Method init.
     * @throws ServletException
     */
    public void init() throws ServletException
    {
        LOG.visit();
    }

    /**
     * Prepare the VS-specific session data: sets the session timeout and creates a session reset from the request.
     * @param request
     * @param response
     */
    protected GlibSessionImpl createSession( HttpServletRequest request, HttpServletResponse response )
    {
        LOG.enter();
        HttpSession httpSession = request.getSession();
        int timeout = VsServerProperty_t.VSESESSION_TIMEOUT_SECONDS.getIntValue();
        httpSession.setMaxInactiveInterval( timeout );

        VsSessionImpl session = new VsSessionImpl( request.getLocale() ); 
        session.reset( request );
        return session;
    }
}
