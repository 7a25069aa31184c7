/*
 * A plain mutable bean with four string fields. Each field has a getter and a setter that store
 * and return the value exactly as given. Nothing is validated, so any field stays null until its
 * setter is called.
 */
package phone.wobo.music.model;

/**
 * 收藏歌手细节数据
 */
public class SingerFavorites {
	/**
	 * 选中歌手key
	 */
	private String keySinger;
	/**
	 * 歌手名字
	 */
	private String singerName;
	/**
	 * 歌手图片地址
	 */
	private String imgUrl;
	/**
	 * 歌手类型key
	 */
	private String keySingerClass;
	
	public void setKeySinger(String keySinger){
		this.keySinger = keySinger;
	}
	
	public String getKeySinger(){
		return keySinger;
	}
	
	public void setSingerName(String singerName){
		this.singerName = singerName;
	}
	
	public String getSingerName(){
		return singerName;
	}
	
	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}
	
	public String getImgUrl(){
		return imgUrl;
	}

	public void setKeySingerClass(String keySingerClass) {
		this.keySingerClass = keySingerClass;
	}

	public String getKeySingerClass() {
		return keySingerClass;
	}

}
