package com.hp.vse.session;

import com.hp.vse.util.prop.VsServerProperty_t;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * The VsSmhSessionData class deals with SMH session properties (authentication,
 * environment variables, etc.). The actual session management is still handled
 * by the the HttpSession and VsSession classes.
 */

public class VsSmhSessionData
{
    private String appName;
    private String propertyKey;
    private boolean userCanRead = false;
    private boolean userCanWrite = false;
    private static final String SMH_SESSION = "SMH_SESSION";
    private static final String SMH_SESSION_DIR_KEY = "HPSMH-SessionDir";
    private static final String SMH_COOKIE_NAME = "Compaq-HMMD";
    private static final String SCRIPT_VAR_NAME = "SCRIPT_NAME=";
    private static final String USER_VAR_NAME = "HTTP_USERNAME=";
    private static final String COOKIE_VAR_NAME = "HTTP_COOKIE=";
	
    private String smhUser;
	private String smhCookie;
	private String scriptName;
	
    private static boolean inSMH = VsServerProperty_t.MANAGEMENT_APPLICATION.getValue().equalsIgnoreCase(
    		"Cleansweep" );

    // On Java 1.5 and later, use the JDK's built-in XSLTC transformer factory.
    static {
    	if( inSMH && 
            System.getProperty("java.version").compareTo("1.5") >= 0)
    	{
    		System.setProperty("javax.xml.transform.TransformerFactory",
    				"com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
    	}
    }

    public static boolean runningInSMH()
    {
    	return inSMH;
    }
    
    /**
     * Creates an empty VsSmhSessionData bean.
     */
    
    public VsSmhSessionData()
    {
    	
    }

    /**
     * Creates a VsSmhSessionData bean from the specified servlet request.
     */
    public VsSmhSessionData(HttpServletRequest reqData) {
        this.update(reqData);
    }

    public String getUser()
    {
    	return smhUser;
    }
    
    public boolean userHasWriteAuthority()
    {
    	return userCanWrite;
    }
    
    public boolean userHasReadAuthority()
    {
    	return userCanRead;
    }
    
    /**
     * Updates SMH session data from the request; returns false if the SMH user or session changed.
     */
    public boolean update( HttpServletRequest req )
    {
    	try
    	{
			scriptName = req.getContextPath();

	        if (!scriptName.endsWith("//"))
	        {
	            scriptName = scriptName + "/";
	        }
	        
	        appName = scriptName.replaceAll("/", "");
	        propertyKey = appName + "-Prop";
	        String smhHeader = req.getHeader(SMH_SESSION_DIR_KEY);
	        
	        if (smhHeader == null)
	        {
	        	throw new RuntimeException("Missing SMH session directory header.");
	        }
        	
	        String userName = req.getHeader("username");
	
	        if (userName == null)
	        {
	        	throw new RuntimeException("Missing SMH username header.");
	        }
	
			if( smhUser != null &&
				!smhUser.equals( userName ) )
			{
				return false;
			}
			smhUser = userName;
			if( !setSmhCookie(req) )
			{
				return false;
			}
			setSmhAuthProperties(req);
			return true;
    	}
    	catch( RuntimeException e )
    	{
    		throw e;
    	}
    }
	
	public void addToSession( VsSession currentSession )
	{
		currentSession.setAttribute( SMH_SESSION, this );
	}
	
	public static VsSmhSessionData getSmhSessionData( VsSession currentSession )
	{
		return (VsSmhSessionData)currentSession.getAttribute( SMH_SESSION );
	}
	
	/**
     * Builds the environment variables for running SMH commands, or null if
     * the session data is incomplete.
	 */
	public String[] getSmhrunEnvironment()
	{	
		String[] env = null;
		if( scriptName != null && smhUser != null && smhCookie != null )
		{
			env = new String[3];
			env[0] = SCRIPT_VAR_NAME + scriptName;
			env[1] = USER_VAR_NAME + smhUser;
			env[2] = COOKIE_VAR_NAME + SMH_COOKIE_NAME + "=" + smhCookie;
		}
		
		return env;
	}	
	
    protected boolean setSmhCookie( HttpServletRequest req )
    {
    	String cookie = null;
		Cookie[] cookies = req.getCookies();
		
		if (cookies != null)
		{
			for (int i = 0; i < cookies.length; i++)
			{
				if (SMH_COOKIE_NAME.equals( cookies[i].getName()))
				{
					cookie = cookies[i].getValue();
					break;
				}
			}
		}
	
		if( cookie == null ||
		    cookie.length() < 58 )
		{
			// Missing or too short SMH cookie.
	    	throw new RuntimeException("Invalid SMH Cookie.");    	
		}
		
		boolean valid = true;
		if( smhCookie != null &&
			!(cookie.substring( 5, 41 ).equals( smhCookie.substring( 5, 41 )) ))
		{
			// Session changed.  authentication needs recalculated
			valid = false;
		}
		
		smhCookie = cookie;
		
		return valid;
    }

	protected void setSmhAuthProperties( HttpServletRequest req )
	{
        // If the application is not set in the properties header, the user has no authorities.
    	userCanRead = false;
    	userCanWrite = false;
    	
        String smhProps = req.getHeader(propertyKey);
        Properties props = new Properties();
        parseSMHAuthProps(smhProps, props);
                
        String authSettings = props.getProperty(appName);

        if ((authSettings != null) && (authSettings.length() == 2))
        {
            if (authSettings.charAt(0) == '1')
            {
            	userCanRead = true;
            }

            if (authSettings.charAt(1) == '1')
            {
            	userCanWrite = true;
            }
        }
	}
	
	protected void parseSMHAuthProps( String str, Properties props )
	{
    	// str: ";"-separated "name:value" pairs of SMH authentication info
    	
    	if( str == null )
    	{
    		return;
    	}
    	
        // tokenize the string
        StringTokenizer st = new StringTokenizer( str, ";" );
        
        while (st.hasMoreTokens())
        {
        	String nameValuePair = st.nextToken();
            int sepPos = nameValuePair.indexOf(":");
            
            if (sepPos== -1)
            {
            	throw new RuntimeException("Invalid SMH properties.");
            }
            
            props.setProperty( nameValuePair.substring( 0, sepPos ),
                					nameValuePair.substring( sepPos + 1 ) );
        }
	}
}
