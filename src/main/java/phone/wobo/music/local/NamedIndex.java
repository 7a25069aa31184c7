/*
 * Pairs an integer index with a name; the constructor sets both fields and callers read them
 * directly.
 */
package phone.wobo.music.local;

class NamedIndex
{

	NamedIndex(int index, String name)
	{
		this.index = index;
		this.name = name;
	}

	int index;

	String name;
}
