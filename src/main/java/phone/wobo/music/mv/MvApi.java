/*
 * Static helpers that build relative request URLs for the MV service, send them through
 * NetworkUtil, and turn the JSON replies into model objects; label lists can also be saved in the
 * "MVcache" file cache. Each parser reads its data from a top-level "parameter" object and returns
 * null rather than a partial object when a JSONException is raised.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import phone.wobo.music.model.MV;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.MVPlayInfo;
import phone.wobo.music.model.Singer;
import phone.wobo.music.model.SingerDetail;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.util.NetworkUtil;

public class MvApi {

    /**
     * Returns the raw reply text for a type such as "area", "type" or "singer", or null when the
     * request throws, after logging the failure.
     */
    public static String fetchLabels(String type){
        String url = "mv/labellist.html?clienttype=phone&type=" + type;
        String result = null;
        try {
            result = NetworkUtil.request(url);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("load mv data", "loading mv Area fail");
        }
        if ("".equals(result)) {
            return "";
        }
        return result;
    }
    
    /**
     * Writes only non-empty text, so a failed fetch (null or "") leaves the previous cache entry
     * in place.
     */
    public static void saveCache(Context context,String cacheKey,String json){
        if(json != null && ! json.equals("")){
            FileCache.write(context, "MVcache", cacheKey, json);
        }
    }
    
    /**
     * Expects {"parameter":{"list":[{"name","id","thumb"}]}}. Any JSON error, or no text at all,
     * yields null rather than a partial list. An empty list is a valid result.
     */
    public static List<MVLabel> parseLabels(String json){
        List<MVLabel> labels =  new ArrayList<MVLabel>();
        try {
            JSONObject root = (JSONObject) new JSONTokener(json).nextValue();
            JSONObject parameterObj = root.getJSONObject("parameter");
            JSONArray listArray = parameterObj.getJSONArray("list");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject item = listArray.getJSONObject(i);
                MVLabel info = new MVLabel();
                // Names are decoded with JsonSerializer.decode and trimmed; thumb is kept exactly
                // as given.
                info.setName(JsonSerializer.decode(item.getString("name")).trim());
                info.setId(item.getInt("id"));
                info.setThumb(item.getString("thumb"));
                labels.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            labels = null;
        }
        return labels;
    }
    
    /**
     * Same request as fetchMvPage with 60 items per page.
     */
    public static MV fetchMvList(String type,String key,int pageNum) {
        return fetchMvPage(type, key, pageNum, 60);
    }

    /**
     * Builds "<type>=<key>&page=<n>&size=<n>" on the label endpoint, or on the singer endpoint
     * when type is "singerid" in any letter case; for example type "area", key "7", page 2, size
     * 20 gives "mv/labvdolist.html?area=7&page=2&size=20".
     */
    public static MV fetchMvPage(String type,String key,int pageNum,int size) {
        String url = "mv/labvdolist.html?" + type;
        if(type.equalsIgnoreCase("singerid")){
            url = "mv/sigervdolist.html?" + type;
        }
        url = url + "=" + key;
        url = url + "&page=" + pageNum;
        url = url + "&size=" + size;
        // Starts non-null so the fields can be filled in place; any failure below replaces it with
        // null, so callers get either a complete page or null.
        MV mv = new MV();
        try{
            String json = NetworkUtil.request(url);
            JSONObject root = (JSONObject) new JSONTokener(json).nextValue();
            JSONObject parameterObj = root.getJSONObject("parameter");
            mv.setLabelid(parameterObj.getInt("labelid"));
            mv.setLabel(parameterObj.getString("label"));
            mv.setPicshape(parameterObj.getString("picshape"));
            mv.setTotal(parameterObj.getInt("total"));
            mv.setCurrentpage(parameterObj.getInt("currentpage"));
            mv.setNextpage(parameterObj.getBoolean("nextpage"));
            List<MVPlayInfo> playInfos = new ArrayList<MVPlayInfo>();
            JSONArray listArray = parameterObj.getJSONArray("list");
            // Every entry needs all the listed keys; one missing key aborts the whole page.
            for (int i = 0; i < listArray.length(); i++) {
                MVPlayInfo info = new MVPlayInfo();
                JSONObject item = listArray.getJSONObject(i);
                info.setDefinition(item.getString("definition"));
                info.setName(JsonSerializer.decode(item.getString("name")));
                info.setPublishtime(item.getString("publishtime"));
                info.setUrl(item.getString("url"));
                info.setMid(item.getInt("mid"));
                info.setThumb(item.getString("thumb"));
                info.setDuration(item.getInt("duration"));
                playInfos.add(info);
            }
            mv.setList(playInfos);
        }catch (JSONException e) {
            e.printStackTrace();
            mv = null;
        } catch (Exception e) {
            e.printStackTrace();
            mv = null;
        }
        return mv;
    }
    
    
    /**
     * Parses a singer listing: initial and total from "parameter", then "singerlist", where each
     * entry is a JSON array holding the encoded name at index 0 and the numeric id at index 1.
     */
    public static Singer parseSingers(String json){
        Singer singer = new Singer();
        try{
            JSONObject root = (JSONObject) new JSONTokener(json).nextValue();
            JSONObject parameterObj = root.getJSONObject("parameter");
            singer.setInitial(parameterObj.getString("initial"));
            singer.setTotal(parameterObj.getInt("total"));
            List<SingerDetail> sds = new ArrayList<SingerDetail>();
            JSONArray listArray = parameterObj.getJSONArray("singerlist");
            for (int i = 0; i < listArray.length(); i++) {
                SingerDetail detail = new SingerDetail();
                JSONArray item = listArray.getJSONArray(i);
                detail.setName(JsonSerializer.decode(item.getString(0)));
                detail.setId(item.getInt(1));
                sds.add(detail);
            }
            singer.setList(sds);
        }catch (JSONException e) {
            e.printStackTrace();
            singer = null;
        }
        return singer;
    }
    
}
