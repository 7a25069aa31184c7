/*
 * Orders MusicInfo objects by the file name at the end of their paths, using the default locale's
 * collation. Any failure, such as an argument that is not a MusicInfo, makes the pair compare
 * equal.
 */
package phone.wobo.music.local;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

import phone.wobo.music.model.MusicInfo;

public class FileNameComparator
	implements Comparator<Object>
{

	Collator collator;

	public FileNameComparator()
	{
		collator = Collator.getInstance();
	}

	@Override
	public int compare(Object first, Object second)
	{
		int result;
		try
		{
			File file = new File(((MusicInfo) first).getPath());
			File file1 = new File(((MusicInfo) second).getPath());
			// Only the last path segment counts, so /x/b.mp3 sorts after /y/a.mp3 whatever the
			// folders are.
			CollationKey collationkey = collator.getCollationKey(file.getName());
			CollationKey collationkey1 = collator.getCollationKey(file1.getName());
			result = collationkey.compareTo(collationkey1);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return 0;
		}
		return result;
	}
}
