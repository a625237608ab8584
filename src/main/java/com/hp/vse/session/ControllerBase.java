/*
 * Adapts GlibController callbacks to VsSession: the GlibSession overloads cast and forward, update
 * stores the session that getSession later returns, and createPage yields null unless a subclass
 * overrides the VsSession overload.
 */
package com.hp.vse.session;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibController;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.PageG;

import java.io.IOException;

public abstract class ControllerBase extends GlibController
{
	private VsSession vsSession;

    public void update(Context context, GlibSession session)
    {
    	// The cast throws ClassCastException when the session is not a VsSession.
    	update(context, (VsSession)session);
    }

	public void update(Context context, VsSession session)
	{
		update(session);
	}

	public void update(VsSession smSession)
	{
		vsSession = smSession;
	}

	public VsSession getSession()
	{
		return vsSession;
	}

    public PageG createPage(Context context, GlibSession session) throws IOException
    {
        return createPage(context, (VsSession)session);
    }

    public PageG createPage(Context context, VsSession session) throws IOException
    {
        return null;
    }
}
