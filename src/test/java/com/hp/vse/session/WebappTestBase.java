/*
 * Starts one embedded Tomcat per test class on a free port, serving src/main/webapp at /vse so
 * that its web.xml sets up the servlet. Tests get helpers to send GET requests, plant cookies, and
 * reach the server-side HttpSession and VsSession. Each test instance has its own HttpClient and
 * CookieManager. The session cookie set by one request is therefore sent on the next one within a
 * test, but never carries over to another test. httpSession and session need a request that has
 * already set JSESSIONID.
 */
package com.hp.vse.session;

import com.hp.vse.ui.glib.GlibServlet;

import java.io.File;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;

import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs the application as its web.xml declares it, in an embedded Tomcat at /vse, and sends it requests with
 * a cookie jar of each test's own.
 */
public abstract class WebappTestBase
{
    private static Tomcat tomcat;
    private static Context webapp;
    /**
     * Sessions are tracked per test instance through this jar.
     */
    private final CookieManager cookies = new CookieManager();
    private final HttpClient client = HttpClient.newBuilder().cookieHandler( cookies ).build();

    @BeforeClass
    public static void startTomcat() throws Exception
    {
        tomcat = new Tomcat();
        // Tomcat's working files go under target/tomcat.
        tomcat.setBaseDir( "target/tomcat" );
        // Port 0 takes a free port. uri reads the port actually bound from the connector.
        tomcat.setPort( 0 );
        webapp = tomcat.addWebapp( "/vse", new File( "src/main/webapp" ).getAbsolutePath() );
        tomcat.start();
    }

    @AfterClass
    public static void stopTomcat() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
    }

    protected URI uri( String query )
    {
        return URI.create( "http://localhost:" + tomcat.getConnector().getLocalPort() + "/vse/" + query );
    }

    /**
     * @param headers name, value, name, value...
     */
    protected HttpResponse<String> get( String query, String... headers ) throws Exception
    {
        HttpRequest.Builder request = HttpRequest.newBuilder( uri( query ) );
        // Headers are added only when some are given. They must come as name-value pairs, because
        // the builder rejects an odd count.
        if( headers.length > 0 )
        {
            request.headers( headers );
        }
        return client.send( request.build(), BodyHandlers.ofString() );
    }

    protected void setCookie( String name, String value )
    {
        HttpCookie cookie = new HttpCookie( name, value );
        // With path "/" the cookie goes with every request to the server.
        cookie.setPath( "/" );
        // Version 0 keeps it a plain name=value cookie.
        cookie.setVersion( 0 );
        // Stored under the server's URI, so the client sends it on the following requests there.
        cookies.getCookieStore().add( uri( "" ), cookie );
    }

    protected HttpSession httpSession() throws Exception
    {
        for( HttpCookie cookie : cookies.getCookieStore().getCookies() )
        {
            if( cookie.getName().equals( "JSESSIONID" ) )
            {
                // Looks the id up in the webapp's session manager to reach the same HttpSession
                // object that the servlet uses.
                return webapp.getManager().findSession( cookie.getValue() ).getSession();
            }
        }
        throw new AssertionError( "No session cookie" );
    }

    protected VsSession session() throws Exception
    {
        // GlibServlet stores the session under SESSION_ATTRIBUTE. In this application it is a
        // VsSession.
        return (VsSession)httpSession().getAttribute( GlibServlet.SESSION_ATTRIBUTE );
    }
}
