package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.io.IOException;

/**
 * Something the user asks the application to do.
 */
public abstract class Action
{
    public abstract void perform( Context context, GlibSession session ) throws IOException;
}
