/*
 * Stand-in for the UCM common library's base exception, which no registry serves:
 * only what this project's access-resource classes use.
 */
package com.ibm.ucm.common;

public class UCMException extends Exception
{
    public UCMException()
    {
        super();
    }
}
