/*
 * Drives the session through the simulated container manager, whose collections come from
 * sim-collections.properties. The first request creates the session with its defaults, later
 * requests switch collection, and tool requests either run or fail on the target check. JUnit
 * makes a new instance for each test, so each test has an empty cookie jar and starts a new
 * session.
 */
package com.hp.vse.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

/**
 * The session jobs against the simulated container manager, with MANAGEMENT_APPLICATION=HPSIM.
 */
public class SessionServletTest extends WebappTestBase
{
    @Test
    public void firstRequestMakesTheSession() throws Exception
    {
        String page = get( "?soapLogonToken=abc" ).body();
        // With no sign-in data, the session is created under the default collection and user shown
        // here.
        assertTrue( page, page.contains( "User: unknown" ) );
        assertTrue( page, page.contains( "Collection id: all-vse" ) );
        assertTrue( page, page.contains( "Collection name: All VSE Resources" ) );
        assertTrue( page, page.contains( "Nodes: [simnode1, simnode2, simnode3]" ) );
        // No sign-in data, so no authority lines are added.
        assertFalse( page, page.contains( "authority" ) );
        assertEquals( 1800, httpSession().getMaxInactiveInterval() );
    }

    @Test
    public void laterRequestSelectsTheCollection() throws Exception
    {
        get( "?soapLogonToken=abc" );
        // The name is sent percent-encoded as UTF-8 and must come back as "Prüfung".
        String page = get( "?groupID=web-tier&groupName=Pr%C3%BCfung" ).body();
        assertTrue( page, page.contains( "Collection id: web-tier" ) );
        assertTrue( page, page.contains( "Collection name: Pr\u00fcfung" ) );
        assertTrue( page, page.contains( "Nodes: [websrv1, websrv2]" ) );

        // An id with no entry shows no nodes. Since no groupName is sent, the earlier collection
        // name stays.
        page = get( "?groupID=no-such-collection" ).body();
        assertTrue( page, page.contains( "Collection name: Pr\u00fcfung" ) );
        assertTrue( page, page.contains( "Nodes: []" ) );
    }

    @Test
    public void toolRunsOnANodeAndFailsOnAnyOtherTarget() throws Exception
    {
        String page = get( "?soapLogonToken=abc&tool=capacity&target=simnode2" ).body();
        assertTrue( page, page.contains( "<script>MxPortalWorkspaceCreate('capacity');</script>" ) );
        // A tool without a target still runs and asks for its workspace, because a null target
        // skips the node check.
        assertTrue( get( "?tool=capacity" ).body().contains( "MxPortalWorkspaceCreate('capacity');" ) );

        // An unknown target makes runTool throw, and the request ends as a 500 that carries the
        // message.
        HttpResponse<String> failed = get( "?tool=capacity&target=nosuch" );
        assertEquals( 500, failed.statusCode() );
        assertTrue( failed.body(), failed.body().contains( "Unknown target: nosuch" ) );
    }
}
