/*
 * Signs in through the request headers and cookie that the sign-in front end sets, and checks the
 * user, authorities and environment that the session derives from them. signIn sends the session
 * directory, user name and vse-Prop headers along with the Compaq-HMMD cookie. The tests cover a
 * missing user header and a 57-character cookie, both of which must fail. They also check whether
 * a repeat sign-in keeps or replaces the session's sign-in data.
 */
package com.hp.vse.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

/**
 * Sign-in through the System Management Homepage; runs in a JVM of its own with MANAGEMENT_APPLICATION=Cleansweep.
 */
public class SmhSessionTest extends WebappTestBase
{
    /**
     * COOKIE is accepted. OTHER_SMH_SESSION is also accepted, but it counts as a different sign-in
     * session, so switching to it must replace the sign-in data.
     */
    private static final String
        COOKIE = "A".repeat( 60 ),
        OTHER_SMH_SESSION = "AAAAA" + "B".repeat( 53 );

    private HttpResponse<String> signIn( String user, String cookie ) throws Exception
    {
        setCookie( "Compaq-HMMD", cookie );
        // The query is empty, so only the headers and the cookie identify the user.
        return get( "", "HPSMH-SessionDir", "/tmp/smh", "username", user, "vse-Prop", "vse:10" );
    }

    @Test
    public void signsInAsTheSmhUser() throws Exception
    {
        String page = signIn( "alice", COOKIE ).body();
        assertTrue( page, page.contains( "User: alice" ) );
        assertTrue( page, page.contains( "Read authority: true" ) );
        assertTrue( page, page.contains( "Write authority: false" ) );
        // The run environment carries the user name and passes the cookie value on unchanged.
        assertArrayEquals( new String[] { "SCRIPT_NAME=/vse/", "HTTP_USERNAME=alice", "HTTP_COOKIE=Compaq-HMMD=" + COOKIE },
                           VsSmhSessionData.getSmhSessionData( session() ).getSmhrunEnvironment() );
    }

    @Test
    public void requestWithoutUserOrValidCookieFails() throws Exception
    {
        setCookie( "Compaq-HMMD", COOKIE );
        // The cookie is valid but the username header is left out, so the failure names the
        // missing header.
        HttpResponse<String> failed = get( "", "HPSMH-SessionDir", "/tmp/smh" );
        assertEquals( 500, failed.statusCode() );
        assertTrue( failed.body(), failed.body().contains( "Missing SMH username header." ) );

        // Differs from COOKIE only in being 57 characters long; the test expects it to be
        // rejected.
        failed = signIn( "alice", "A".repeat( 57 ) );
        assertEquals( 500, failed.statusCode() );
        assertTrue( failed.body(), failed.body().contains( "Invalid SMH Cookie." ) );
    }

    @Test
    public void anotherUserOrSmhSessionStartsOver() throws Exception
    {
        signIn( "alice", COOKIE );
        VsSmhSessionData alice = VsSmhSessionData.getSmhSessionData( session() );
        signIn( "alice", COOKIE );
        // The same user with the same cookie keeps the same sign-in data object.
        assertSame( alice, VsSmhSessionData.getSmhSessionData( session() ) );

        assertTrue( signIn( "bob", COOKIE ).body().contains( "User: bob" ) );
        VsSmhSessionData bob = VsSmhSessionData.getSmhSessionData( session() );
        // A different user replaces the sign-in data, even with the same cookie.
        assertNotSame( alice, bob );

        signIn( "bob", OTHER_SMH_SESSION );
        // A different cookie for the same user also replaces it.
        assertNotSame( bob, VsSmhSessionData.getSmhSessionData( session() ) );
    }
}
