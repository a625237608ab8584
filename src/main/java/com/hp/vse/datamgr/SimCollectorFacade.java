/*
 * Answers node lookups and tool runs from sim-collections.properties on the class path instead of
 * a server. Each key there is a collection id and each value a comma-separated list of its node
 * names. A tool run only checks that a given target is a node of some collection and logs the
 * call, else it throws VsCollectionException.
 */
package com.hp.vse.datamgr;

import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.util.log.VsLog;
import com.hp.vse.util.prop.VsServerProperty_t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * The simulated container manager: its collections and their nodes come from sim-collections.properties.
 */
public class SimCollectorFacade implements VsCollectorFacadeable
{
    private static final VsLog LOG = VsLog.getInstance( SimCollectorFacade.class );
    /**
     * Loaded once, when the class initializes, and shared by every instance.
     */
    private static final Properties COLLECTIONS = VsServerProperty_t.load( "/sim-collections.properties" );

    public Collection getNodeNames( String collectionId )
    {
        String nodes = COLLECTIONS.getProperty( collectionId );
        // An unknown id gives an empty list. Otherwise the split drops spaces around commas, so "
        // a , b " gives [a, b].
        return nodes == null ? new ArrayList() : Arrays.asList( nodes.trim().split( "\\s*,\\s*" ) );
    }

    public void runTool( String tool, String target ) throws VsCollectionException
    {
        if( target != null && !isNode( target ) )
        {
            throw new VsCollectionException( "Unknown target: " + target );
        }
        LOG.info( "Simulated run of tool " + tool + " on " + ( target == null ? "no target" : target ) );
    }

    private boolean isNode( String name )
    {
        // Scans every collection in turn. runTool only calls this for a non-null target.
        for( Iterator i = COLLECTIONS.stringPropertyNames().iterator(); i.hasNext(); )
        {
            if( getNodeNames( (String)i.next() ).contains( name ) )
            {
                return true;
            }
        }
        return false;
    }
}
