/*
 * Collects a title, text lines and notifiers while a controller builds the page. write then
 * renders them in order as HTML: the title, one paragraph per line, and one script element per
 * notifier. Titles and lines are escaped, but each notifier's emit output goes into the page as it
 * is.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.Notifier;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * A page of lines of text under a title; its notifiers run as script in the browser.
 */
public class PageG
{
    private final String title;
    private final List lines = new ArrayList();
    private final List notifiers = new ArrayList();

    public PageG( String title )
    {
        this.title = title;
    }

    public void addLine( String line )
    {
        lines.add( line );
    }

    public void addNotifier( Notifier notifier )
    {
        notifiers.add( notifier );
    }

    /**
     * Writes the page as a plain HTML page.
     * @param response HttpServletResponse
     * @throws IOException
     */
    public void write( HttpServletResponse response ) throws IOException
    {
        // The content type must be set before getWriter, since the writer takes its charset from
        // it at that point.
        response.setContentType( "text/html;charset=UTF-8" );
        PrintWriter out = response.getWriter();
        // The title is escaped in both places it appears.
        out.println( "<html><head><title>" + escape( title ) + "</title></head><body>" );
        out.println( "<h1>" + escape( title ) + "</h1>" );
        for( Iterator i = lines.iterator(); i.hasNext(); )
        {
            out.println( "<p>" + escape( (String)i.next() ) + "</p>" );
        }
        // The scripts follow all the lines, so the page text is in place when they run. Their
        // output is written unescaped.
        for( Iterator i = notifiers.iterator(); i.hasNext(); )
        {
            out.println( "<script>" + ((Notifier)i.next()).emit() + "</script>" );
        }
        out.println( "</body></html>" );
    }

    private static String escape( String text )
    {
        // & is replaced first, so the ampersands added by the later replacements are not escaped
        // again. Quotes are left as they are, because the text only goes inside elements.
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }
}
