/*
 * Stand-in for the container manager, the server that commands the managed machines; it is not rebuilt here.
 * It answers the two requests that VsCollectorFacade makes, from a data file of
 * "collection id = node names, comma-separated":
 *   GET /nodes?collection=ID          the collection's nodes, one a line (none for an unknown collection)
 *   GET /runTool?tool=T[&target=X]    404 "Unknown target: X" for a target in no collection, else 200,
 *                                     and prints the tool, the target and the token it was sent
 * Run: java stubs/ContainerManagerStub.java 8081 stubs/collections.properties   (port 0 takes a free port)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class ContainerManagerStub
{
    public static void main( String[] args ) throws IOException
    {
        Properties collections = new Properties();
        try( Reader in = new FileReader( args[1], StandardCharsets.UTF_8 ) )
        {
            collections.load( in );
        }
        HttpServer server = HttpServer.create(
            new InetSocketAddress( InetAddress.getLoopbackAddress(), Integer.parseInt( args[0] ) ), 0 );
        server.createContext( "/nodes", exchange -> {
            String collectionId = param( exchange, "collection" );
            String nodes = collectionId == null ? null : collections.getProperty( collectionId );
            answer( exchange, 200, nodes == null ? "" : String.join( "\n", nodes( nodes ) ) );
        } );
        server.createContext( "/runTool", exchange -> {
            String tool = param( exchange, "tool" ), target = param( exchange, "target" );
            if( target != null && collections.values().stream().noneMatch( n -> nodes( (String)n ).contains( target ) ) )
            {
                answer( exchange, 404, "Unknown target: " + target );
                return;
            }
            System.out.println( "Ran tool " + tool + " on " + target + " with token "
                + exchange.getRequestHeaders().getFirst( "soapLogonToken" ) );
            answer( exchange, 200, "OK" );
        } );
        server.start();
        System.out.println( "Container manager stand-in listening on port " + server.getAddress().getPort() );
    }

    private static List<String> nodes( String list )
    {
        return Arrays.asList( list.trim().split( "\\s*,\\s*" ) );
    }

    private static String param( HttpExchange exchange, String name )
    {
        String query = exchange.getRequestURI().getRawQuery();
        for( String pair : query == null ? new String[0] : query.split( "&" ) )
        {
            if( pair.startsWith( name + "=" ) )
            {
                return URLDecoder.decode( pair.substring( name.length() + 1 ), StandardCharsets.UTF_8 );
            }
        }
        return null;
    }

    private static void answer( HttpExchange exchange, int status, String body ) throws IOException
    {
        byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", "text/plain; charset=UTF-8" );
        exchange.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
        try( OutputStream out = exchange.getResponseBody() )
        {
            out.write( bytes );
        }
    }
}
