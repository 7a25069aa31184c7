package phone.wobo.music.local;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

import phone.wobo.music.model.MusicInfo;

/**
 * Orders MusicInfo entries by the last segment of their path, using the default-locale Collator,
 * so the order follows locale rules rather than char codes.
 */
public class FileNameComparator
	implements Comparator<Object>
{

	Collator collator;

	public FileNameComparator()
	{
		collator = Collator.getInstance();
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		int i;
		try
		{
			File file = new File(((MusicInfo) obj).getPath());
			File file1 = new File(((MusicInfo) obj1).getPath());
			CollationKey collationkey = collator.getCollationKey(file.getName());
			CollationKey collationkey1 = collator.getCollationKey(file1.getName());
			i = collationkey.compareTo(collationkey1);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			// Any failure, such as a cast or a null path, makes the two entries compare as equal.
			return 0;
		}
		return i;
	}
}
