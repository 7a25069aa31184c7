/*
 * Checked exception for JSON errors; the wrapping constructor copies the cause's message, and
 * getCause returns that stored cause.
 */
package phone.wobo.music.json;

public class JsonException extends Exception
{
	private static final long serialVersionUID = 0L;
	private Throwable cause;

	public JsonException(String message)
	{
		super(message);
	}

	public JsonException(Throwable cause)
	{
		super(cause.getMessage());
		this.cause = cause;
	}

	public Throwable getCause()
	{
		return this.cause;
	}
}
