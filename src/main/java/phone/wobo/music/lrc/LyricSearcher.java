/*
 * Sends the title and artist, trimmed and URL-encoded as UTF-8, to util.NetworkUtil.request, and
 * reads each list entry of the reply as a URL string.
 */
package phone.wobo.music.lrc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.util.NetworkUtil;

/**
 * Asks the web API for the URLs of a song's lyric files: lrc/search.html?title=&artist= answers
 * {"parameter":{"list":[url, ...]}}. A QQ song (mode is its plugin path) is searched by its title
 * and artist too.
 */
public class LyricSearcher {

    /** The lyric URLs found, empty when there are none or the server cannot be reached. */
    public List<String> search(String mode, String qqId, String title, String artist) {
        List<String> urls = new ArrayList<String>();
        try {
            // A null artist is sent as an empty value, while a null title throws into the catch.
            String json = NetworkUtil.request("lrc/search.html?title=" + URLEncoder.encode(title.trim(), "UTF-8")
                    + "&artist=" + URLEncoder.encode(artist == null ? "" : artist.trim(), "UTF-8"));
            JSONArray list = new JSONObject(json).getJSONObject("parameter").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                urls.add(list.getString(i));
            }
        } catch (Exception e) {
            // Any failure, in the request or in the JSON, ends here; URLs read before it stay in
            // the list.
            e.printStackTrace();
        }
        return urls;
    }
}
