package com.hp.vse.session;

import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.ui.glib.GlibSession;

import java.util.Collection;
import java.util.List;

public interface VsSession extends GlibSession
{
	// When hitting command Select Group, this request param identifies which group to operate on.
	String GROUPID_PARAM = "groupID",
    
    // When hitting command Select Group, this request param identifies the name of this group.
	GROUPNAME_PARAM = "groupName",

    // This is a default name for groupName param to be used when dealing with all VSE nodes in a distributed
    // environment.
    ALL_VSE_RESOURCES_STANDIN = "All VSE Resources";
    
    /**
     * Determine the name of the user who created this session.
     *
     * @return The user's name.
     */
    String getUser();

    VsCollectorFacadeable getCollectorFacade();

    /**
     * A convenience method that allows the caller to set the current VSE collection.
     *
     * @param vseName String
     * @param nodes List
     */
    public void setCurrentVSE(String vseName, List nodes);

    /**
     * A convenience method that allows the caller to retrieve the current collectionId.
     *
     * @return String the collectionId that is used by this session.
     */
    public String getCurrentVSEName();

    /**
     * Get the names of the nodes in the current VSE collection
     */
    Collection getNodeNames();

    String getCollectionId();

    String getCollectionName();
}
