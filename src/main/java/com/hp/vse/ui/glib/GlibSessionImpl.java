package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A session kept in the HttpSession by GlibServlet: its attributes, the user's selection and a name-value store.
 */
public abstract class GlibSessionImpl implements GlibSession
{
    private final Locale locale;
    private final Map attributes = new HashMap();
    private final List selection = new ArrayList();
    private final Map versionedNameValueDB = new HashMap();

    public GlibSessionImpl( Locale locale )
    {
        this.locale = locale;
    }

    /**
     * Brings the session up to date with a later request of the same user.
     * @param request HttpServletRequest
     */
    public abstract void update( HttpServletRequest request );

    public Locale getLocale()
    {
        return locale;
    }

    public Object getAttribute( String name )
    {
        return attributes.get( name );
    }

    public void setAttribute( String name, Object value )
    {
        attributes.put( name, value );
    }

    public void clearAttributes()
    {
        attributes.clear();
    }

    public List getSelection()
    {
        return selection;
    }

    public void clearImplicitSelections()
    {
        selection.clear();
    }

    public void clearVersionedNameValueDB()
    {
        versionedNameValueDB.clear();
    }
}
