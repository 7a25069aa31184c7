package phone.wobo.music.hotmv;

/**
 * Holds one MV entry from the plugin JSON. Date and singer are only written. Name, playUrl and
 * thumb are read back.
 */
public class MvItem
{
	/**
	 * @return the thumb
	 */
	public String getThumb()
	{
		return thumb;
	}

	/**
	 * @param thumb the thumb to set
	 */
	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	private String thumb;

	/**
	 * @param date the date to set
	 */
	public void setDate(String date)
	{
		this.date = date;
	}

	/**
	 * @param singer the singer to set
	 */
	public void setSinger(String singer)
	{
		this.singer = singer;
	}

	private String date;

	private String singer;

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	private String name;

	/**
	 * @return the playUrl
	 */
	public String getPlayUrl()
	{
		return playUrl;
	}

	/**
	 * @param playUrl
	 *            the playUrl to set
	 */
	public void setPlayUrl(String playUrl)
	{
		this.playUrl = playUrl;
	}

	private String playUrl;
}
