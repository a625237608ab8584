package com.hp.vse.exception;

/**
 * Thrown when the container manager can't do what was asked of it.
 */
public class VsCollectionException extends Exception
{
    public VsCollectionException( String message )
    {
        super( message );
    }
}
