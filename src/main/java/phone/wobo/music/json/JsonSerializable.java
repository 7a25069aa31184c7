package phone.wobo.music.json;

/**
 * Types that produce their own JSON text.
 */
public abstract interface JsonSerializable
{
	public abstract String toJsonString();
}
