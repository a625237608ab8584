/*
 * Carries one request and its response together, so that controllers and actions are handed both
 * as a single argument. GlibServlet makes a new one for every request, and it holds nothing else.
 */
package com.hp.vse.ui.glib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request being served and its response.
 */
public class Context
{
    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public Context( HttpServletRequest request, HttpServletResponse response )
    {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public HttpServletResponse getResponse()
    {
        return response;
    }
}
