/*
 * Stores favorites, play history, downloads, favorite singers and scanned local tracks in one
 * SQLite database, and reads them back as MusicInfo or SingerFavorites lists. getInstance must run
 * first, because it builds the shared helper and sets the context that the static methods, such as
 * getLocalCount and saveLocalMusic, rely on. Read methods return null, not an empty list, when the
 * query itself fails, and they skip single rows that fail to map. Rows are matched on several text
 * fields, with nulls bound as empty strings both when stored and when looked up, so the two sides
 * agree.
 */
package phone.wobo.music.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.local.LocalMusicScanner;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SingerFavorites;

/**
 * Singleton over "system.db", schema version 1. Most methods open the database and close the
 * helper in finally; the helper keeps the one database open, so the calls of several threads
 * share it.
 */
public class MusicDao{
	/**
	 * Created once by getInstance and never replaced afterwards.
	 */
	private static  MusicDao instance = null; 
	/**
	 * The static methods can reach this helper only after getInstance has run once, because only
	 * the constructor assigns it; before that they fail on a null helper.
	 */
	private static  DatabaseHelper dbHelper;
	private static SQLiteDatabase database;
	private static SimpleDateFormat dateFormat;
	/**
	 * Overwritten on every getInstance call, so saveLocalMusic scans with the context passed most
	 * recently.
	 */
	private static Context context;
	/**
	 * Holds the cursor of the last getLocalMusic call; that method closes it once all rows are
	 * read.
	 */
	private static Cursor localCursor;
	/**
	 * Row cap for getFavorites and getHistory, pasted into their SQL, so a change takes effect on
	 * both lists from the next call; getSingers takes its own cap.
	 */
	public   static int limit = 100;
	
	private MusicDao() {
		// Reads the static context, which getInstance sets before it calls this constructor.
		this.dbHelper = new DatabaseHelper(context, "system.db", null, 1);
	}
	
	/**
	 * Only the first call creates the instance; later calls just replace the stored context and
	 * return the same object.
	 */
	public static  MusicDao getInstance(Context context) {
		MusicDao.context = context;
		if (instance == null) {
			instance = new MusicDao();
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		
		return instance;
	}
	
	
	
	public List<MusicInfo> getFavorites() {
		List<MusicInfo> list  = null;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		try {
			// Newest first by id, at most limit rows; with limit 100 and 250 stored rows, only the
			// 100 highest ids are read.
			Cursor cursor = sunshineDB.rawQuery("SELECT * FROM favorites order by id desc limit 0,"+limit, null);
			if (cursor != null) {
				list = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					// A row that fails to map is printed and skipped, so one bad row does not drop
					// the rest.
					try {
						MusicInfo info = new MusicInfo();
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
						info.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
						info.setPath(cursor.getString(cursor.getColumnIndex("path")));
						info.setPlayTime(cursor.getInt(cursor.getColumnIndex("duration")));
						info.setPluginPath(cursor.getString(cursor.getColumnIndex("pluginPath")));
						info.setSingerPoster(cursor.getString(cursor.getColumnIndex("singerImg")));
						info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
						// Duplicates are dropped by MusicInfo's equals, which can leave the list
						// shorter than limit.
						if(!list.contains(info)){
							list.add(info);
						}
					} catch(Exception e){
						e.printStackTrace();
					}
				}
				cursor.close();
			}
			
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			dbHelper.close();
		}
		// Null only if the query itself failed; an empty table gives an empty list.
		return list;
	}
	
	public boolean addFavorite(MusicInfo info) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		boolean flag = false;
		try{
			// The check uses the same handle and the seven match fields without path, so a song
			// that differs only in path counts as present and is not added.
			if(existsInFavorites(sunshineDB,info) == false){
				// Positional insert: the table's columns after id must be in the order toRowArgs
				// produces, and the null lets SQLite assign the id.
				String sql = "insert into favorites values(null,?,?,?,?,?,?,?,?)";
				sunshineDB.execSQL(sql, toRowArgs(info));
				flag = true;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}
		// False when the song was already there or the insert threw.
		return flag;
	}
	
	public boolean removeFavorite(MusicInfo info) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		try {
			String sql = "delete FROM favorites where name=? and artist=? and album=?  and duration=? and pluginPath=? and singerImg=? and fileType=?";
			// No catch here, so a SQL error reaches the caller; true comes back whenever nothing
			// throws, even if no row matched.
			sunshineDB.execSQL(sql,toMatchArgs(info));
		} finally{
			dbHelper.close();
		}
		return true;
	}
	
	public boolean isFavorite(MusicInfo info) {
		// Unlike the add and remove methods, this method and isInHistory leave the helper open.
		return existsInFavorites(this.dbHelper.getWritableDatabase(), info);
	}
	
	public boolean isInHistory(MusicInfo info) {
		return existsInHistory(this.dbHelper.getWritableDatabase(), info);
	}
	

	public boolean existsInHistory(SQLiteDatabase database ,MusicInfo info) {
		boolean flag = false;
		Cursor cursor = null;
		try {
			// A null info skips the query and leaves the cursor null, which yields false.
			if (info != null){
				String sql = "SELECT * FROM history where name=? and artist=? and album=? and duration=? and pluginPath=? and singerImg=? and fileType=?";
				 cursor = database.rawQuery(sql, toMatchArgs(info));				
			}
			if (cursor != null) {
				// Any matching row counts; a thrown error is printed and also yields false.
				if (cursor.getCount() > 0) {
					flag = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return flag;
	}
	
	private boolean existsInFavorites(SQLiteDatabase database ,MusicInfo info) {
		boolean flag = false;
		Cursor cursor = null;
		
		try {
			if (info != null){
				String sql = "SELECT * FROM favorites where name=? and artist=? and album=? and duration=? and pluginPath=? and singerImg=? and fileType=?";
				 cursor = database.rawQuery(sql, toMatchArgs(info));				
			}
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					flag = true;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	/**
	 * Null strings become "", the same value toMatchArgs binds, so a stored row with a missing
	 * album still matches the MusicInfo it came from. Numbers are bound as text, so a play time of
	 * 215 becomes "215".
	 */
	private String[] toRowArgs(MusicInfo info) {
		String[] args = new String[8];
		//name
		args[0] = (info.getName() == null ? "" : info.getName());
		//artist
		args[1] = (info.getArtist() == null ? "" : info.getArtist());
		//album
		args[2] = (info.getAlbum() == null ? "" : info.getAlbum());
		//path
		args[3] = (info.getPath() == null ? "" : info.getPath());
		//duration
		args[4] = (String.valueOf(info.getPlayTime())==null ? "" : String.valueOf(info.getPlayTime()));
		//pluginpath
		args[5] = (info.getPluginPath() == null ? "" : info.getPluginPath());
		//singerImg
		args[6] = (info.getSingerPoster() == null ? "" : info.getSingerPoster());
		//fileType
		args[7] = (String.valueOf(info.getFileType()) == null ? "" : String.valueOf(info.getFileType()));
		
		return args;
	}
	
	/**
	 * Same values as toRowArgs without path, in the order of the seven WHERE placeholders in the
	 * favorite and history queries.
	 */
	private String[] toMatchArgs(MusicInfo info) {
		String[] args = new String[7];
		//name
		args[0] = (info.getName() == null ? "" : info.getName());
		//artist
		args[1] = (info.getArtist() == null ? "" : info.getArtist());
		//album
		args[2] = (info.getAlbum() == null ? "" : info.getAlbum());
		//duration
		args[3] = (String.valueOf(info.getPlayTime())==null ? "" : String.valueOf(info.getPlayTime()));
		//pluginpath
		args[4] = (info.getPluginPath() == null ? "" : info.getPluginPath());
		//singerImg
		args[5] = (info.getSingerPoster() == null ? "" : info.getSingerPoster());
		//fileType
		args[6] = (String.valueOf(info.getFileType()) == null ? "" : String.valueOf(info.getFileType()));
		
		return args;
	}
	
	public boolean addDownload(MusicInfo info,String path,String state) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		boolean flag = false;
		try{
			String sql = "insert into download values(null,?,?,?,?,?,?)";
			sunshineDB.execSQL(sql, toDownloadArgs(info,path,state));
			flag = true;
		} catch(Throwable e){
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		// False only when the insert threw; nothing checks for duplicates, so the same track can
		// be added twice.
		return flag;
	}
	
	public boolean updateDownloadState(String url,String state) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		boolean flag = false;
		try {
			// LIKE, not =, so % or _ in the url act as wildcards and can update several rows.
			String sql = "update download set state= ? where pluginPath like ?";
			// String.valueOf turns a null url or state into the text "null" instead of binding SQL
			// NULL.
			sunshineDB.execSQL(sql, new Object[]{String.valueOf(state), String.valueOf(url)});
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			dbHelper.close();
		}
		// True whenever the statement ran, whether or not any row matched.
		return flag;
	}
	
	public List<MusicInfo> getDownloads() {
		List<MusicInfo> list  = null;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		try {
			// All rows, unordered and uncapped, unlike the favorite and history lists.
			Cursor cursor = sunshineDB.rawQuery("SELECT * FROM download", null);
			if (cursor != null) {
				list = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					try {
						MusicInfo info = new MusicInfo();
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
						info.setPath(cursor.getString(cursor.getColumnIndex("localpath")));
						info.setPluginPath(cursor.getString(cursor.getColumnIndex("pluginPath")));
						info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
						info.setDownloadState(cursor.getInt(cursor.getColumnIndex("state")));
						if(!list.contains(info)){
							list.add(info);
						}
					} catch(Exception e){
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			dbHelper.close();
		}
		return list;
	}
	
	public List<MusicInfo> getDownloadingTasks() {
		List<MusicInfo> list  = null;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		try {
			// Only rows with state "2", the value isDownloading also checks.
			Cursor cursor = sunshineDB.rawQuery("SELECT * FROM download where state=?", new String[]{"2"});
			if (cursor != null) {
				list = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					try {
						MusicInfo info = new MusicInfo();
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
						info.setPath(cursor.getString(cursor.getColumnIndex("localpath")));
						info.setPluginPath(cursor.getString(cursor.getColumnIndex("pluginPath")));
						info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
						info.setDownloadState(cursor.getInt(cursor.getColumnIndex("state")));
						if(!list.contains(info)){
							list.add(info);
						}
					} catch(Exception e){
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			dbHelper.close();
		}
		return list;
	}
		
	//没下载返回true
	public boolean isNotDownloaded(String url) {
		// Starts true, so a failed query reports the url as not downloaded.
		boolean flag = true;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Exact pluginPath match in any state, so a row that is still downloading also makes
			// this false.
			cursor = sunshineDB.rawQuery("SELECT * FROM download where pluginPath=?", new String[]{url});
			if (cursor.getCount()>0){
				flag = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		return flag;
	}
	
	//下载完成 返回true
	public boolean isDownloadComplete(String url) {
		boolean flag = false;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Exact pluginPath with state "3"; errors yield false.
			cursor = sunshineDB.rawQuery("SELECT * FROM download where pluginPath=? and state=?",
					new String[]{url,"3"});
			if (cursor.getCount()>0){
				flag = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		return flag;
	}
	
	//正在下载 返回true
	public boolean isDownloading(String url) {
		boolean flag = false;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Exact pluginPath with state "2", the value getDownloadingTasks selects.
			cursor = sunshineDB.rawQuery("SELECT * FROM download where pluginPath=? and state=?",
					new String[]{url,"2"});
			if (cursor.getCount()>0){
				flag = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		return flag;
	}
	
	public boolean removeDownload(String url) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		try {
			// LIKE match as in updateDownloadState; no catch, so errors reach the caller.
			String sql = "delete FROM download where pluginPath like ?";
			sunshineDB.execSQL(sql, new Object[]{String.valueOf(url)});
		} finally{
			dbHelper.close();
		}
		return true;
	}
	
	public boolean removeHistory(MusicInfo info) {
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		try {
			String sql = "delete FROM history where name=? and artist=? and album=?  and duration=? and pluginPath=? and singerImg=? and fileType=?";
			sunshineDB.execSQL(sql,toMatchArgs(info));
		} finally{
			dbHelper.close();
			// Closes the database taken from the helper after the helper itself has been closed.
			sunshineDB.close();
		}
		return true;
	}
	
	/**
	 * The parameter named url is stored as the fifth value, and addDownload passes its state
	 * argument here. The path is bound as given, without the null-to-"" step used for the other
	 * text fields.
	 */
	private String[] toDownloadArgs(MusicInfo info,String path,String url) {
		String[] args = new String[6];
		//name
		args[0] = (info.getName() == null ? "" : info.getName());
		//artist
		args[1] = (info.getArtist() == null ? "" : info.getArtist());
		//localPath
		args[2] = path;
		//pluginPath
		args[3] = (info.getPluginPath() == null ? "" : info.getPluginPath());
		args[4] = url;
		// Sixth value fixed at "0" for every new download row.
		args[5] = "0";
		return args;
	}
	
	/**
	 * Static, so getInstance must have run. Duplicates are judged on keySinger and name only, so
	 * the image url and class are not compared.
	 */
	public static  boolean addSinger(SingerFavorites singer) {
		SQLiteDatabase sunshineDB =  dbHelper.getWritableDatabase();
		boolean flag = false;
		try{
			// isSingerFavorite shares the helper and reports false on error, so a failed lookup
			// leads on to an insert attempt.
			if (isSingerFavorite(singer) == false) {
				String sql = "insert into singers values(null,?,?,?,?)";
				sunshineDB.execSQL(sql, toSingerArgs(singer));
				flag = true;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}
		return flag;
	}
	
	public List<SingerFavorites> getSingers(int limit) {
		List<SingerFavorites> list  = null;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		try {
			// The parameter hides the static limit; rows come newest first, at most limit of them.
			Cursor cursor = sunshineDB.rawQuery("SELECT * FROM singers order by id desc limit 0,"+String.valueOf(limit), null);
			if (cursor != null) {
				list = new ArrayList<SingerFavorites>();
				while (cursor.moveToNext()) {
					try {
						SingerFavorites singer = new SingerFavorites();
						singer.setKeySinger(cursor.getString(cursor.getColumnIndex("keySinger")));
						// The singer name comes from the artist column, filled from the second
						// value toSingerArgs writes.
						singer.setSingerName(cursor.getString(cursor.getColumnIndex("artist")));
						singer.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
						singer.setKeySingerClass(cursor.getString(cursor.getColumnIndex("keySingerClass")));
						
						if(!list.contains(singer)) {
							list.add(singer);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		return list;
	}
	
	public List<SingerFavorites> getRecentSingers() {
		// Fixed at 100, independent of the static limit.
		return this.getSingers(100);
	}
	
	
	public static boolean removeSinger(SingerFavorites singer) {
		SQLiteDatabase sunshineDB =  dbHelper.getWritableDatabase();
		try {
			// LIKE match on both fields. A null key or name is bound as "", as addSinger stores it.
			String sql = "delete FROM singers where keySinger like ? and artist like ?";
			String[] args = toSingerArgs(singer);
			sunshineDB.execSQL(sql, new Object[]{args[0], args[1]});
		} finally{
			dbHelper.close();
		}
		return true;
	}
	
	public static boolean isSingerFavorite(SingerFavorites singer) {
		// Starts true and becomes false when there is no row, no cursor or an error. Both fields
		// are compared exactly, a null as "" as addSinger stores it.
		boolean flag = true;
		SQLiteDatabase sunshineDB = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM singers where keySinger=? and artist=?";
			String[] args = toSingerArgs(singer);
			cursor = sunshineDB.rawQuery(sql, new String[]{args[0], args[1]});
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() <= 0) {
				flag = false;
			}
		}catch(Exception e){
			e.printStackTrace();
			flag = false;
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	/**
	 * Four values in insert order; removeSinger and isSingerFavorite use only the first two.
	 */
	private static String[] toSingerArgs(SingerFavorites singer) {
		String[] args = new String[4];
		//keySinger	
		args[0] = (singer.getKeySinger() == null ? "" : singer.getKeySinger());
		//singerName	
		args[1] = (singer.getSingerName() == null ? "" : singer.getSingerName());
		//img_url	
		args[2] = (singer.getImgUrl() == null ? "" : singer.getImgUrl());
		//keysingerclass	
		args[3] = (singer.getKeySingerClass() == null ? "" : singer.getKeySingerClass());
		
		return args;
	}

	public boolean addHistory(MusicInfo info) {
		
		SQLiteDatabase sunshineDB =  this.dbHelper.getWritableDatabase();
		boolean flag = false;
		try {
			// Same duplicate rule as addFavorite: path is ignored, so replaying a song already in
			// history adds no row and returns false.
			if (existsInHistory(sunshineDB, info) == false) {
				String sql = "insert into history values(null,?,?,?,?,?,?,?,?)";
				sunshineDB.execSQL(sql, toRowArgs(info));
				flag = true;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}
		return flag;
	}

	public List<MusicInfo> getHistory() {
		List<MusicInfo> list  = null;
		SQLiteDatabase sunshineDB = this.dbHelper.getReadableDatabase();
		try {
			
			// Newest first by id, capped by the static limit like getFavorites.
			Cursor cursor = sunshineDB.rawQuery("SELECT * FROM history order by id desc limit 0,"+limit, null);
			if (cursor != null) {
				list = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					try {
						MusicInfo info = new MusicInfo();
						
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
						info.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
						info.setPath(cursor.getString(cursor.getColumnIndex("path")));
						info.setPlayTime(cursor.getInt(cursor.getColumnIndex("duration")));
						info.setPluginPath(cursor.getString(cursor.getColumnIndex("pluginPath")));
						info.setSingerPoster(cursor.getString(cursor.getColumnIndex("singerImg")));
						info.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
						
						if(!list.contains(info)){
							list.add(info);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		return list;
	}
	
	
	/**
	 * Static, so it relies on the context and helper set by getInstance; the scan runs before the
	 * database is opened.
	 */
	public static List<MusicInfo> saveLocalMusic() {
		List<MusicInfo> musicList = LocalMusicScanner.scan(context);
		SQLiteDatabase sunshineDB = dbHelper.getWritableDatabase();
		try{
			// Every earlier row is wiped first, so the table holds only this scan's tracks.
			String sql = "delete from local";
			sunshineDB.execSQL(sql);
			for(int i=0;i<musicList.size();i++){
				String path1 = musicList.get(i).getPath() == null ? "" : musicList.get(i).getPath();
				// Name, artist, path and an empty fourth value; a null name, artist or path
				// becomes "".
				String[] args = new String[]{
						(musicList.get(i).getName() == null ? "" : musicList.get(i).getName()),
						(musicList.get(i).getArtist() == null ? "" : musicList.get(i).getArtist()),
						path1,
						"",
				};
				// A row whose insert fails is printed and skipped, and the loop goes on with the
				// next track.
				try{
					sql = "insert into local" + " values(null,?,?,?,?)";
					sunshineDB.execSQL(sql, args);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}
		// Returns the scanned list itself, including any tracks whose insert failed.
		return musicList;
	}
	
	public static List<MusicInfo> getLocalMusic(){
		List<MusicInfo> list = null;
		SQLiteDatabase sunshineDB =  dbHelper.getReadableDatabase();
		try{	
			// Distinct over name, artist and path, so identical rows give one entry.
			String sql = "select distinct name,artist,path from local";			
			localCursor = sunshineDB.rawQuery(sql, null);
			if(localCursor !=null){
				list = new ArrayList<MusicInfo>();
				while(localCursor.moveToNext() ){
					try{
						MusicInfo musicInfo = new MusicInfo();
						musicInfo.setName(localCursor.getString(localCursor.getColumnIndex("name")));
						musicInfo.setArtist(localCursor.getString(localCursor.getColumnIndex("artist")));
						musicInfo.setPath(localCursor.getString(localCursor.getColumnIndex("path")));
						if(!list.contains(musicInfo)){
							list.add(musicInfo);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				localCursor.close();
			}
		}finally{
			dbHelper.close();
		}
		return list;
	}

	public static int getLocalCount(){
		SQLiteDatabase sunshineDB =  dbHelper.getReadableDatabase();
		try{	
			// The grouping yields one row per distinct path and getCount counts those rows, so
			// paths a, a, b give 2; the count(*) value itself is never read.
			String sql = "select count(*) from local group by path";
			Cursor cursor = sunshineDB.rawQuery(sql, null);
			if(cursor == null){
				return 0;
			}else {
				int count = cursor.getCount();
				cursor.close();
				// Errors are not caught here; LoadThread catches them and sets its count to 0.
				return count;
			}
		}finally {
			dbHelper.close();
		}
	}

	/**
	 * Exact path match bound through String.valueOf, so a null argument deletes rows whose path is
	 * the text "null". The handle is kept in the static database field.
	 */
	public static void removeLocalMusic(String urlOrID){
		database = dbHelper.getWritableDatabase();
		String sql = "delete from local where path = ?";
		try{
			database.execSQL(sql, new Object[]{String.valueOf(urlOrID)});
		}finally {
			dbHelper.close();
		}
		
	}
}
