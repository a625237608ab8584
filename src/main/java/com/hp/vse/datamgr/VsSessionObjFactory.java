package com.hp.vse.datamgr;

import com.hp.vse.util.prop.VsServerProperty_t;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Opens a session's connections to the container manager at CONTAINER_MANAGER_URL, with its token,
 * calling URL and locale.
 */
public class VsSessionObjFactory
{
    private final String authToken;
    private final String callingUrl;
    private final Locale locale;

    public VsSessionObjFactory( String authToken, String callingUrl, Locale locale )
    {
        this.authToken = authToken;
        this.callingUrl = callingUrl;
        this.locale = locale;
    }

    /**
     * @param path String the path and query on the container manager.
     * @return HttpURLConnection
     * @throws IOException
     */
    public HttpURLConnection openConnection( String path ) throws IOException
    {
        URL url = new URL( VsServerProperty_t.CONTAINER_MANAGER_URL.getValue() + path );
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        if( authToken != null )
        {
            connection.setRequestProperty( "soapLogonToken", authToken );
        }
        connection.setRequestProperty( "Referer", callingUrl );
        connection.setRequestProperty( "Accept-Language", locale.toLanguageTag() );
        return connection;
    }
}
