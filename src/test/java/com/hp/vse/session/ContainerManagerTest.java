/*
 * Runs the web application against a separate container-manager process, so that
 * VsCollectorFacade's HTTP path is exercised end to end. The process is started once for the
 * class, and its first output line gives the port. The system properties set here then point the
 * application at that server instead of the simulated one. The tests read the process's later
 * output to see what the server received. After the class, the properties are cleared and the
 * process is destroyed.
 */
package com.hp.vse.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The session against the container manager stand-in of stubs/, with SIMULATE_CONTAINER_MANAGER=false.
 */
public class ContainerManagerTest extends WebappTestBase
{
    private static Process containerManager;
    private static BufferedReader containerManagerOutput;

    @BeforeClass
    public static void startContainerManager() throws Exception
    {
        // Port 0 makes the server pick a free port. Error output is merged into the stream that
        // the tests read.
        containerManager = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java",
            "stubs/ContainerManagerStub.java", "0", "stubs/collections.properties" ).redirectErrorStream( true ).start();
        containerManagerOutput = new BufferedReader( new InputStreamReader( containerManager.getInputStream() ) );
        // Blocks until the server prints its listening line, so requests are only sent once it is
        // up. The port is the last space-separated word of that line.
        String started = containerManagerOutput.readLine();
        System.setProperty( "CONTAINER_MANAGER_URL", "http://localhost:" + started.substring( started.lastIndexOf( ' ' ) + 1 ) );
        // VsServerProperty_t reads system properties ahead of vse.properties, so these two
        // settings override its defaults.
        System.setProperty( "SIMULATE_CONTAINER_MANAGER", "false" );
    }

    @AfterClass
    public static void stopContainerManager()
    {
        System.clearProperty( "SIMULATE_CONTAINER_MANAGER" );
        System.clearProperty( "CONTAINER_MANAGER_URL" );
        containerManager.destroy();
    }

    @Test
    public void pageListsTheContainerManagersNodes() throws Exception
    {
        // The node lists come from stubs/collections.properties. The second request reuses this
        // test's session cookie and switches to another collection.
        assertTrue( get( "?soapLogonToken=abc" ).body().contains( "Nodes: [cmnode1, cmnode2]" ) );
        assertTrue( get( "?groupID=db-tier" ).body().contains( "Nodes: [dbnode1]" ) );
    }

    @Test
    public void toolRunsThroughTheContainerManager() throws Exception
    {
        String page = get( "?soapLogonToken=abc&tool=capacity&target=cmnode1" ).body();
        assertTrue( page, page.contains( "MxPortalWorkspaceCreate('capacity');" ) );
        // The server prints one line per tool run. Reading the next line checks that the tool, the
        // target and the token from the query all reached it.
        assertEquals( "Ran tool capacity on cmnode1 with token abc", containerManagerOutput.readLine() );

        // The server answers 404 with this message, which becomes the exception message; the
        // servlet container then reports a 500.
        HttpResponse<String> failed = get( "?tool=capacity&target=nosuch" );
        assertEquals( 500, failed.statusCode() );
        assertTrue( failed.body(), failed.body().contains( "Unknown target: nosuch" ) );
    }
}
