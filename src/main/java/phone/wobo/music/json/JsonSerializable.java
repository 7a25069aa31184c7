/*
 * Lets a type supply its own JSON text through toJsonString.
 */
package phone.wobo.music.json;

public interface JsonSerializable
{
	String toJsonString();
}
