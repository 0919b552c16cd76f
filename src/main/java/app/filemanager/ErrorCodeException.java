/*
 * Checked exception that stores an integer code, fixed when it is constructed.
 */
package app.filemanager;

public final class ErrorCodeException extends Exception
{
    private int code;

    public ErrorCodeException(int code)
    {
        this.code = code;
    }
}
