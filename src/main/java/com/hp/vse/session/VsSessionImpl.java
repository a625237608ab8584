package com.hp.vse.session;

import com.hp.vse.datamgr.SimCollectorFacade;
import com.hp.vse.datamgr.VsCollectorFacade;
import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.util.prop.VsServerProperty_t;
import com.hp.vse.ui.glib.GlibSessionImpl;
import com.hp.vse.util.log.VsLog;

import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class VsSessionImpl extends GlibSessionImpl implements VsSession
{
    private static final VsLog LOG = VsLog.getDebugInstance( VsSessionImpl.class );

    private VsCollectorFacadeable collectorFacade;
    private static final String
        NODE_PARAM = "node";

    private String
        authToken,
        callingUser,
        callingUrl,
        collectionId = VsServerProperty_t.MYVSE.getValue(),
        collectionName = ALL_VSE_RESOURCES_STANDIN;

    public static final String
        SIM_TOKEN = "soapLogonToken",
        UNKNOWN = "unknown";

    /**
     * Constructor for VsSessionImpl.
     *
     * @param locale Locale
     */
    public VsSessionImpl( Locale locale )
    {
        super( locale );
    }

    /**
     * Constructor for VsSessionImpl.
     *
     * @param authToken String
     * @param callingUser String
     * @param callingUrl String
     * @param locale Locale
     */
    public VsSessionImpl( String authToken, String callingUser, String callingUrl, Locale locale )
    {
        this( locale );

        this.authToken = authToken;
        this.callingUser = callingUser;
        this.callingUrl = callingUrl;
    }


    /**
     * Method update.
     * @param request HttpServletRequest
     */
    public void update( HttpServletRequest request )
    {
    	VsSmhSessionData smhSessionData = VsSmhSessionData.getSmhSessionData( this );
    	if( smhSessionData != null )
    	{
        	if( smhSessionData.update( request ) == false )
        	{
	        	// The SMH user or session changed, so start over.
        		reset( request );
        	}
    	}
    	
    	updateCollection( request );
    }

    /**
     * Determine the name of the user who created this session.
     *
     * @return The user's name.
     */
    public String getUser()
    {
        return callingUser;
    }

    /**
     * Method getCollectorFacade.
     * @return VsCollectorFacadeable
     */
    public VsCollectorFacadeable getCollectorFacade()
    {
        if( collectorFacade == null )
        {
            if( VsServerProperty_t.SIMULATE_CONTAINER_MANAGER.getBoolValue() )
            {
                collectorFacade = new SimCollectorFacade();
            }
            else
            {
                VsSessionObjFactory factory =
                        new VsSessionObjFactory( authToken, callingUrl, getLocale() );
                collectorFacade = new VsCollectorFacade( factory );
            }
        }
        return collectorFacade;
    }

    /**
     * Method setCollectionId.
     * @param collectionId String
     */
    public void setCollectionId( String collectionId )
    {
        this.collectionId = collectionId;
    }

    /**
     * Method getCollectionId.
     * @return String
     */
    public String getCollectionId()
    {
        return collectionId;
    }

    /**
     * Method setCollectionName.
     * @param collectionName String
     */    
    public void setCollectionName( String collectionName )
    {
        this.collectionName = collectionName;
    }
    
    /**
     * Method getCollectionName.
     * @return String
     */
    public String getCollectionName()
    {
        return collectionName;
    }
    
    /**
     * A convenience method that allows the caller to set the current VSE collection.
     *
     * @param vseName String
     * @param nodes List
     */
    public void setCurrentVSE( String vseName, List nodes )
    {
        assert nodes == null;
        setCollectionId( vseName );
    }

    /**
     * A convenience method that allows the caller to retrieve the current collectionId.
     *
     * @return String the collectionId that is used by this session.
     */
    public String getCurrentVSEName()
    {
        return getCollectionId();
    }

    /**
     * Get the names of the nodes in the current VSE collection
     */
    public Collection getNodeNames()
    {
        return getCollectorFacade().getNodeNames( collectionId );
    }


    /**
     * Method updateCollection.
     * @param request HttpServletRequest
     */
    private void updateCollection( HttpServletRequest request )
    {
       LOG.enter();

       // First, update shared vse collection id from request
       String newCollectionId = request.getParameter(GROUPID_PARAM);
       LOG.debug( "HTTP Request parameter: " + GROUPID_PARAM + " has value: " + newCollectionId );
       if (newCollectionId != null)
       {
           setCollectionId( newCollectionId );
       }
       
       String collectionName = request.getParameter( GROUPNAME_PARAM );
       LOG.debug( "HTTP Request parameter: " + GROUPNAME_PARAM + " has value: " + collectionName );
       if( collectionName != null )
       {
           try
           {
               // The parameter is decoded as ISO-8859-1; re-decode its bytes as UTF-8.
               collectionName = new String( collectionName.getBytes( "8859_1" ), "utf-8" );
           }
           catch( UnsupportedEncodingException e )
           {
               throw new RuntimeException( e );
           }
            
           setCollectionName( collectionName );
       }
       
       LOG.exit();
    }

	public void reset( HttpServletRequest request )
	{
		String vseToken = request.getParameter( SIM_TOKEN );
        Principal principal = request.getUserPrincipal();
        String newCallingUser = UNKNOWN;
        if( principal != null )
        {
        	newCallingUser = principal.getName();
        }

		// Reset any parameters from calling machine so correct URL can be used thru out the session's lifetime.
		StringBuffer newCallingUrl = request.getRequestURL();
		String queryString = request.getQueryString();
        if( queryString != null )
        {
            newCallingUrl.append( "?" );
            newCallingUrl.append( queryString );
        }
        String newCallingUrlString = newCallingUrl.toString();
        
        if( VsServerProperty_t.MANAGEMENT_APPLICATION.getValue().equals( "HPSIM" ) )
		{
	        assert vseToken != null : "HPSIM returned a null token.";
	        assert queryString != null : "Query String in URL is null: " + newCallingUrlString;
		}
		
		VsSmhSessionData smhSessionData = null;
		if( VsSmhSessionData.runningInSMH() )
		{
			smhSessionData = new VsSmhSessionData( request );
			newCallingUser = smhSessionData.getUser();
		}
	    clearAttributes();
        clearImplicitSelections();
        clearVersionedNameValueDB();

		// Reset any VSE collection information
		collectorFacade = null;

		// Set correct values.
        authToken = vseToken;
        callingUser = newCallingUser;
        callingUrl = newCallingUrlString;

		if( smhSessionData != null )
		{
			smhSessionData.addToSession( this );
		}
	}
}
