package com.hp.vse.util.prop;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's settings: each is the system property of its name, else the one in vse.properties.
 */
public enum VsServerProperty_t
{
    MANAGEMENT_APPLICATION,
    VSESESSION_TIMEOUT_SECONDS,
    MYVSE,
    SIMULATE_CONTAINER_MANAGER,
    CONTAINER_MANAGER_URL;

    private static final Properties DEFAULTS = load( "/vse.properties" );

    public String getValue()
    {
        return System.getProperty( name(), DEFAULTS.getProperty( name() ) );
    }

    public int getIntValue()
    {
        return Integer.parseInt( getValue().trim() );
    }

    public boolean getBoolValue()
    {
        return Boolean.parseBoolean( getValue().trim() );
    }

    /**
     * Loads a properties file from the class path.
     * @param resource String
     * @return Properties
     */
    public static Properties load( String resource )
    {
        Properties properties = new Properties();
        try( InputStream in = VsServerProperty_t.class.getResourceAsStream( resource ) )
        {
            properties.load( in );
        }
        catch( IOException e )
        {
            throw new IllegalStateException( "Can't read " + resource, e );
        }
        return properties;
    }
}
