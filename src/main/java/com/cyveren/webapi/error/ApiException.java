/*
 * Checked exception that carries the server's error text or a parse-failure message.
 */
package com.cyveren.webapi.error;

public class ApiException extends Exception
{
    public ApiException(String message)
    {
        super(message);
    }
}
