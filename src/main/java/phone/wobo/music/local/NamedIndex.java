package phone.wobo.music.local;

/**
 * Pairs an int index with a name.
 */
class NamedIndex
{

	NamedIndex(int i, String s)
	{
		index = i;
		name = s;
	}

	int index;

	String name;
}
