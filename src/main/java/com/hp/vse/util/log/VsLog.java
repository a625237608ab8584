/*
 * Wraps a java.util.logging Logger named after a class, and adds entry, exit and visit records
 * that name the calling method, found by walking the stack. Each getInstance call makes a new
 * wrapper over the same named Logger. A level set through getDebugInstance therefore applies to
 * every VsLog of that class.
 */
package com.hp.vse.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log of one class, over java.util.logging.
 */
public class VsLog
{
    private final Logger logger;

    private VsLog( Class type )
    {
        logger = Logger.getLogger( type.getName() );
    }

    public static VsLog getInstance( Class type )
    {
        return new VsLog( type );
    }

    /**
     * @return VsLog a log that records the class's debug messages too.
     */
    public static VsLog getDebugInstance( Class type )
    {
        VsLog log = new VsLog( type );
        // FINE lets debug messages through. Visit and entering/exiting records are logged at
        // FINER, so they stay below this level.
        log.logger.setLevel( Level.FINE );
        return log;
    }

    /**
     * Notes that the calling method ran.
     */
    public void visit()
    {
        logger.logp( Level.FINER, logger.getName(), caller(), "visit" );
    }

    public void enter()
    {
        logger.entering( logger.getName(), caller() );
    }

    public void exit()
    {
        logger.exiting( logger.getName(), caller() );
    }

    public void debug( String message )
    {
        logger.fine( message );
    }

    public void info( String message )
    {
        logger.info( message );
    }

    private static String caller()
    {
        // Skips two frames, caller() itself and the VsLog method that called it. The first frame
        // left is the method that called visit, enter or exit.
        return StackWalker.getInstance().walk( frames -> frames.skip( 2 ).findFirst() ).get().getMethodName();
    }
}
