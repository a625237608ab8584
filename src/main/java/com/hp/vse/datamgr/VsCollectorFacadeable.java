package com.hp.vse.datamgr;

import com.hp.vse.exception.VsCollectionException;

import java.util.Collection;

/**
 * What the session asks of the container manager.
 */
public interface VsCollectorFacadeable
{
    /**
     * @param collectionId String
     * @return Collection the names of the nodes in the collection.
     */
    Collection getNodeNames( String collectionId );

    /**
     * Runs a tool, on the target node where one is given.
     */
    void runTool( String tool, String target ) throws VsCollectionException;
}
