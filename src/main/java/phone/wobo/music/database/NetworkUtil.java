/*
 * Each public call builds a relative path, hands it to util.NetworkUtil.request, and parses the
 * reply with org.json into MVLabel, TypeLabel or MusicInfo objects. Label lists go through fetch,
 * which stores a good reply before it is parsed, and the parse methods also accept cached text.
 * Song and singer lists are paged twenty items at a time, and their SearchInfo carries the reply's
 * hasnext flag.
 */
package phone.wobo.music.database;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.model.TypeLabel;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.JsonSerializer;

/**
 * The online catalogue of the web API: ranks, types, singer types, singers, their songs and the
 * song search. Every reply is {"parameter":{...,"list":[...]}} with URL-encoded names; the three
 * label lists are kept in FileCache ("online", "rank" / "type" / "singer_type"), so that a page
 * shows them before it fetches them again. Paged calls return null when the request or the reply
 * fails.
 */
public class NetworkUtil {
	/**
	 * The label-list paths carry no page and come back whole.
	 */
	private static final String RANKS = "online/ranklist.html?clienttype=phone";
	private static final String TYPES = "online/typelist.html?clienttype=phone";
	private static final String SINGER_TYPES = "online/singertypelist.html?clienttype=phone";
	/**
	 * Items asked for per page; pagePath appends it.
	 */
	private static final int PAGE_SIZE = 20;

	public static boolean isNetworkClosed(Context context) {
		return !JsonSerializer.isNetworkAvailable(context);
	}

	public static List<MVLabel> getRankLabels(Context context) {
		return parseRankLabels(fetch(context, RANKS, "rank"));
	}

	/**
	 * Takes the text that fetch returned or that FileCache kept; rank and singer-type lists share
	 * the label shape.
	 */
	public static List<MVLabel> parseRankLabels(String json) {
		return parseLabels(json);
	}

	/**
	 * Only renews the cached copy; the reply is not parsed.
	 */
	public static void refreshRankLabels(Context context) {
		fetch(context, RANKS, "rank");
	}

	public static List<MVLabel> fetchSingerTypes(Context context) {
		return parseSingerTypes(fetch(context, SINGER_TYPES, "singer_type"));
	}

	public static List<MVLabel> parseSingerTypes(String json) {
		return parseLabels(json);
	}

	public static void refreshSingerTypes(Context context) {
		fetch(context, SINGER_TYPES, "singer_type");
	}

	public static List<TypeLabel> fetchTypes(Context context) {
		return parseTypes(fetch(context, TYPES, "type"));
	}

	/**
	 * {"parameter":{"list":[{"name","sublist":[labels]}]}}; null when the text does not parse.
	 */
	public static List<TypeLabel> parseTypes(String json) {
		try {
			// One missing name or sublist fails the whole parse, which then returns null rather
			// than a partial list.
			JSONArray list = parameter(json).getJSONArray("list");
			List<TypeLabel> types = new ArrayList<TypeLabel>();
			for (int i = 0; i < list.length(); i++) {
				TypeLabel type = new TypeLabel();
				type.setName(JsonSerializer.decode(list.getJSONObject(i).getString("name")));
				type.setSublist(labels(list.getJSONObject(i).getJSONArray("sublist")));
				types.add(type);
			}
			return types;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void refreshTypes(Context context) {
		fetch(context, TYPES, "type");
	}

	public static SearchInfo<MusicInfo> getRankSongs(String key, int page) {
		// key goes into the query exactly as given.
		return songPage("online/ranksongs.html?id=" + key, page);
	}

	public static SearchInfo<MusicInfo> getTypeSongs(String key, int page) {
		return songPage("online/typesongs.html?id=" + key, page);
	}

	public static SearchInfo<MusicInfo> getSingerSongs(String key, int page) {
		return songPage("online/singersongs.html?id=" + key, page);
	}

	/** Songs whose name or singer holds the keyword. */
	public static SearchInfo<MusicInfo> searchSongs(String keyword, int page) {
		try {
			// The keyword is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the
			// query; UTF-8 is always supported, so the catch does not run.
			return songPage("online/search.html?keyword=" + URLEncoder.encode(keyword, "UTF-8"), page);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Singers of one singer type. The key is the type id, or "typeId,letter" to keep only the
	 * singers whose initial starts with the letter.
	 */
	public static SearchInfo<MVLabel> getSingers(String key, int page) {
		// "12,A" asks for type=12&letter=A and "12" gives type=12 alone; anything after a second
		// comma is ignored.
		String[] parts = key.split(",");
		String path = "online/singerlist.html?type=" + parts[0];
		if (parts.length > 1) {
			path += "&letter=" + parts[1];
		}
		try {
			// A failed request, or a reply without list or hasnext, ends in the catch, so the
			// caller gets null for the page.
			JSONObject parameter = parameter(request(pagePath(path, page)));
			return page(labels(parameter.getJSONArray("list")), parameter);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static SearchInfo<MusicInfo> songPage(String path, int page) {
		try {
			JSONObject parameter = parameter(request(pagePath(path, page)));
			JSONArray list = parameter.getJSONArray("list");
			List<MusicInfo> songs = new ArrayList<MusicInfo>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				MusicInfo song = new MusicInfo();
				song.setName(JsonSerializer.decode(item.getString("name")));
				song.setArtist(JsonSerializer.decode(item.getString("artist")));
				// Unlike name and artist, album is kept as sent and is not decoded.
				song.setAlbum(item.getString("album"));
				song.setPluginPath(item.getString("url"));
				song.setSingerPoster(item.getString("thumb"));
				song.setPlayTime(item.getInt("duration"));
				// Every song from this API is typed MPM_ONLINE.
				song.setFileType(MusicFileType.MPM_ONLINE);
				songs.add(song);
			}
			return page(songs, parameter);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String pagePath(String path, int page) {
		// For page 2 this appends "&page=2&size=20"; the path must already hold a '?' query.
		return path + "&page=" + page + "&size=" + PAGE_SIZE;
	}

	/**
	 * hasnext is required; a reply without it throws to the caller's catch.
	 */
	private static <T> SearchInfo<T> page(List<T> list, JSONObject parameter) throws Exception {
		SearchInfo<T> info = new SearchInfo<T>();
		info.setList(list);
		info.setHasNext(parameter.getBoolean("hasnext"));
		return info;
	}

	/** {"parameter":{"list":[{"name","id","thumb"}]}}; null when the text does not parse. */
	private static List<MVLabel> parseLabels(String json) {
		try {
			return labels(parameter(json).getJSONArray("list"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each item needs name, id and thumb, and only name is decoded. A missing key throws and fails
	 * the whole list.
	 */
	private static List<MVLabel> labels(JSONArray list) throws Exception {
		List<MVLabel> labels = new ArrayList<MVLabel>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			MVLabel label = new MVLabel();
			label.setName(JsonSerializer.decode(item.getString("name")));
			label.setId(item.getInt("id"));
			label.setThumb(item.getString("thumb"));
			labels.add(label);
		}
		return labels;
	}

	private static JSONObject parameter(String json) throws Exception {
		// The reply must be a JSON object; an array or a failed request's null throws here, and
		// callers turn that into null.
		return ((JSONObject) new JSONTokener(json).nextValue()).getJSONObject("parameter");
	}

	/** The reply to the path, or null when the request fails. */
	private static String request(String path) {
		try {
			return phone.wobo.music.util.NetworkUtil.request(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Fetches the path and keeps a reply that came in the cache under the key. */
	private static String fetch(Context context, String path, String key) {
		String json = request(path);
		// An empty or failed reply leaves the earlier cached copy in place, and the null or empty
		// text still goes back to the parser.
		if (json != null && !json.equals("")) {
			FileCache.write(context, "online", key, json);
		}
		return json;
	}
}
