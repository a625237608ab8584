/*
 * Sends the container manager's two requests as GET paths with URL-encoded query values, over
 * connections that the session's factory opens, and reads each answer as trimmed UTF-8 text.
 * getNodeNames turns the body into one node per line. runTool discards the body and leaves it to
 * ask to raise VsCollectionException. ask is where a status other than 200 or an I/O failure
 * becomes that checked exception.
 */
package com.hp.vse.datamgr;

import com.hp.vse.exception.VsCollectionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Asks the container manager over HTTP, through the connections of a VsSessionObjFactory.
 */
public class VsCollectorFacade implements VsCollectorFacadeable
{
    private final VsSessionObjFactory factory;

    public VsCollectorFacade( VsSessionObjFactory factory )
    {
        this.factory = factory;
    }

    public Collection getNodeNames( String collectionId )
    {
        try
        {
            // The collection id is encoded so that characters such as & or spaces keep the query
            // intact. An empty body gives an empty list, which is what the server sends for an
            // unknown collection.
            return ask( "/nodes?collection=" + encode( collectionId ) ).lines().collect( Collectors.toList() );
        }
        catch( VsCollectionException e )
        {
            // getNodeNames in the interface declares no checked exception, so the failure is
            // rethrown unchecked with the same message.
            throw new RuntimeException( e.getMessage(), e );
        }
    }

    public void runTool( String tool, String target ) throws VsCollectionException
    {
        // When the target is null the parameter is left out entirely, so the server sees no target
        // rather than an empty one.
        ask( "/runTool?tool=" + encode( tool ) + ( target == null ? "" : "&target=" + encode( target ) ) );
    }

    /**
     * @return String the body of the container manager's answer.
     * @throws VsCollectionException with the server's message, when the answer is not 200 or there is none.
     */
    private String ask( String path ) throws VsCollectionException
    {
        try
        {
            HttpURLConnection connection = factory.openConnection( path );
            // getResponseCode sends the request and may throw IOException, which the catch below
            // reports as no answer.
            if( connection.getResponseCode() != HttpURLConnection.HTTP_OK )
            {
                InputStream error = connection.getErrorStream();
                // The server's error body becomes the message when there is one. For example, a
                // 404 with body "Unknown target: x" surfaces as exactly that text.
                throw new VsCollectionException( error == null ? connection.getResponseMessage() : read( error ) );
            }
            return read( connection.getInputStream() );
        }
        catch( IOException e )
        {
            throw new VsCollectionException( "No answer from the container manager: " + e );
        }
    }

    private static String read( InputStream in ) throws IOException
    {
        try( in )
        {
            // try( in ) closes the stream once it is read. Trimming drops a trailing newline from
            // the body.
            return new String( in.readAllBytes(), StandardCharsets.UTF_8 ).trim();
        }
    }

    private static String encode( String value )
    {
        // Encodes as form data, so a space becomes +.
        return URLEncoder.encode( value, StandardCharsets.UTF_8 );
    }
}
