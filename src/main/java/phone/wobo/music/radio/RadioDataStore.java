/*
 * Loads a radio plugin jar from the app's files directory, calls its methods by reflection, and
 * turns the JSON strings they return into Radio, RadioSong and SongPlayInfo objects. Each public
 * fetch method takes the same path: load the plugin class, reinstalling and retrying once if that
 * fails, ask the plugin for its source, invoke the data method with that source, then parse the
 * result. Every plugin call runs on a freshly created plugin instance. The fetch methods print
 * failures and return null instead of throwing.
 */
package phone.wobo.music.radio;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import phone.wobo.music.R;
import phone.wobo.music.TVBoxApplication;
import phone.wobo.music.model.Radio;
import phone.wobo.music.model.RadioSong;
import phone.wobo.music.model.Song;
import phone.wobo.music.model.SongPlayInfo;
import phone.wobo.music.util.PluginCopier;
import phone.wobo.music.util.PluginInstaller;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.MessageNotice;

public class RadioDataStore {
    /**
     * Absolute path of the plugin jar; loadPluginClass also uses its parent directory as the dex
     * output directory.
     */
    private String pluginPath;
    
    public RadioDataStore() {
        Context context = TVBoxApplication.getInstance();
        String path = context.getFilesDir().getAbsolutePath(); 
        Log.v("RadioPath", "path==" + path);
        pluginPath = path + "/plugin/radio.wobo.plugin/" + "radio.wobo.plugin.jar";
    }
    
    /**
     * Returns the parsed hot radio list, an empty list when the plugin returns an empty string, or
     * null when loading, the plugin call or parsing fails.
     */
    public List<Radio> fetchRadioList(Context context) {

        List<Radio> radios = null;
        
        Class pluginClass = ensurePluginLoaded(loadPluginClass());
        // Execution continues after the failure notice; querySource then fails on the null class
        // inside the try, so the method returns null.
        if (pluginClass == null) {
            new MessageNotice(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_other_load_plug_failed));
        }

        try {
            radios = new ArrayList<Radio>();
            String source = querySource(pluginClass);

            String hotRadioListJson = requestHotRadioList(pluginClass, source);

            if (hotRadioListJson != null && !"".equals(hotRadioListJson)) {
                // The raw JSON is cached before parsing, so it is stored even when parseRadioList
                // later rejects it.
                FileCache.write(context, "radiolocal", "json", hotRadioListJson);
                radios = parseRadioList(hotRadioListJson);
            }
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
            radios = null;
        } catch (Exception e) {
        	e.printStackTrace();
            radios = null;
        } catch (Throwable e) {
        	e.printStackTrace();
            radios = null;
        }

        return radios;

    }

    /**
     * Returns the songs of one station from the given offset, or null on any failure. A failed
     * plugin call yields an empty string, which parseRadioSong cannot parse, so that case also
     * ends in null.
     */
    public RadioSong fetchRadioSong(String fmid, String offset, int length) {

        RadioSong radioSong = null;
        
        Class pluginClass = ensurePluginLoaded(loadPluginClass());
        if (pluginClass == null) {
            new MessageNotice(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_other_load_plug_failed));
        }

        try {
            radioSong = new RadioSong();
            String source = querySource(pluginClass);
            String radioSongJson = requestRadioSong(pluginClass, source, fmid,
                    offset, length);

            radioSong = parseRadioSong(radioSongJson);
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
            radioSong = null;
        } catch (Exception e) {
        	e.printStackTrace();
            radioSong = null;
        } catch (Throwable e) {
        	e.printStackTrace();
            radioSong = null;
        }

        return radioSong;

    }
    
    /**
     * Unlike the other fetch methods, this one makes the plugin call inline; a missing
     * getSongPlayInfo method or an exception it throws returns null at once.
     */
    public SongPlayInfo fetchSongPlayInfo(String fileHash) {

        SongPlayInfo songPlayInfo = null;
        
        Class pluginClass = ensurePluginLoaded(loadPluginClass());
        if (pluginClass == null) {
            new MessageNotice(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_other_load_plug_failed));
        }

        try {
            String source = querySource(pluginClass);
            // A new instance, separate from the one querySource created.
            Object plugin = pluginClass.newInstance();
            Class[] paramTypes = { String.class, String.class};
            String songPlayInfoJson;
            try {
                Method method = pluginClass.getMethod("getSongPlayInfo",
                        paramTypes);
                songPlayInfoJson = (String) method.invoke(plugin, new Object[] {
                        source, fileHash });
            } catch (Exception e) {
            	e.printStackTrace();
            	return songPlayInfo;
            }

            songPlayInfo = parseSongPlayInfo(songPlayInfoJson);
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
            songPlayInfo = null;
        } catch (Exception e) {
        	e.printStackTrace();
        	songPlayInfo = null;
        } catch (Throwable e) {
        	e.printStackTrace();
        	songPlayInfo = null;
        }

        return songPlayInfo;

    }

    /**
     * Instantiates the plugin and calls its no-argument getSource. A plugin lacking that method
     * leaves the fixed default; instantiation errors and exceptions thrown by getSource propagate
     * to the caller.
     */
    public String querySource(Class pluginClass) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {
        String source = "kugou";
        Object plugin = pluginClass.newInstance();
        // A zero-length array, which makes getMethod look up the no-argument overload.
        Class[] paramTypes = stringParamTypes(0);
        try {
            Method method = pluginClass.getMethod("getSource", paramTypes);
            source = (String) method.invoke(plugin, new Object[] {});
        } catch (NoSuchMethodException e) {
            // plugins without getSource keep the default source
        }
        return source;
    }

    /**
     * A missing or throwing method reaches the caller, which returns null as on any failure. ""
     * means the plugin had no data.
     */
    private String requestHotRadioList(Class pluginClass, String source)
            throws IllegalAccessException, InstantiationException {

        String hotRadioListJson = "";
        Object plugin = pluginClass.newInstance();
        // Two String parameters: the source and the fixed string "phone" passed below.
        Class[] paramTypes = stringParamTypes(2);
        try {
            Method method = pluginClass.getMethod("getHotRadioList",
                    paramTypes);
            hotRadioListJson = (String) method.invoke(plugin, new Object[] {
                    source, "phone" });
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new IllegalStateException(e);
        }

        return hotRadioListJson;
    }

    /**
     * Unlike requestHotRadioList, any lookup or invocation failure is printed and swallowed,
     * leaving the empty-string result.
     */
    private String requestRadioSong(Class pluginClass, String source,
            String fmid, String offset, int length) throws IllegalAccessException,
            InstantiationException {
        String radioSongJson = "";
        Object plugin = pluginClass.newInstance();
        // The last parameter is primitive int, so getMethod matches only a plugin method declared
        // with int; invoke unboxes the boxed length.
        Class[] paramTypes = { String.class, String.class, String.class, int.class };
        try {
            Method method = pluginClass.getMethod("getRadionSong",
                    paramTypes);
            radioSongJson = (String) method.invoke(plugin, new Object[] {
                    source, fmid, offset, length });
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return radioSongJson;
    }

    /**
     * Builds an array of paramLength String classes for getMethod, e.g. 2 gives {String, String}
     * and 0 gives an empty array.
     */
    private Class[] stringParamTypes(int paramLength) {
        Class[] paramTypes = new Class[paramLength];
        for (int i = 0; i < paramLength; i++) {
            paramTypes[i] = String.class;
        }
        return paramTypes;
    }
    
    /**
     * Returns the plugin's entry class, or null if that class is not in the jar or building the
     * loader throws. A new DexClassLoader is built on every call.
     */
    private Class loadPluginClass() {
        DexClassLoader dexClassLoader = null;

        try {
            File pluginFile = new File(pluginPath);
            String jarPath = pluginFile.toString();
            String parentPath = pluginFile.getParentFile().getAbsolutePath();

            // The parent is the system loader's parent rather than the app loader, so the plugin
            // does not resolve classes from the app's own code.
            ClassLoader classLoader = ClassLoader
                    .getSystemClassLoader().getParent();

            // The jar's own directory receives the optimized dex output, and no native library
            // path is given.
            dexClassLoader = new DexClassLoader(jarPath,
                    parentPath, null, classLoader);

            Class pluginClass = null;
            try {
                pluginClass = dexClassLoader
                        .loadClass("tv.wobo.radio.plugin.ParseRadio");
                return pluginClass;
            } catch (final ClassNotFoundException e) {
                Log.d("ExtractRadio", "load jar failed");
            }
        } catch (final Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
    
    // If the plugin could not be loaded, installs it again and retries once.
    private Class ensurePluginLoaded(Class pluginClass) {
        if (pluginClass == null) {
            try {
                new PluginCopier().copyPlugin();
                new PluginInstaller().install();
                // Blocks the calling thread for three seconds after installing, before the one
                // retry; an interruption or install failure is printed and null is returned.
                Thread.sleep(3000L);
                pluginClass = loadPluginClass();
            } catch (final Exception e) {
            	e.printStackTrace();
            }
        }
        return pluginClass;

    }

    /**
     * Returns null for null or empty input, malformed JSON, or any entry lacking one of the four
     * keys read, since a single failure discards the whole list.
     */
    public List<Radio> parseRadioList(String hotRadioListJson) {

        List<Radio> radios = null;

        if (hotRadioListJson != null && !"".equals(hotRadioListJson)) {

            radios = new ArrayList<Radio>();

            try {

                JSONArray ja = new JSONArray(hotRadioListJson);
                for (int i = 0; i < ja.length(); i++) {
                    Radio radio = new Radio();

                    JSONObject jo = ja.getJSONObject(i);
                    radio.setFmid(jo.getString("fmid"));
                    radio.setFmname(jo.getString("fmname"));
                    // classname is filled from the fmname key, so it holds the same value as
                    // fmname.
                    radio.setClassname(jo.getString("fmname"));
                    radio.setImgurl(jo.getString("imgurl"));
                    radio.setOffset(jo.getString("offset"));
                    radios.add(radio);
                }

            } catch (Exception e) {
            	e.printStackTrace();
                radios = null;
            }

        }

        return radios;

    }

    /**
     * fmid, offset, songlist and each song's sid and name are required, and a missing one makes
     * the whole result null; the hash fields and time fall back to empty strings.
     */
    private RadioSong parseRadioSong(String radioSongJson) {
        RadioSong radioSong = new RadioSong();

        try {
            JSONObject jo = new JSONObject(radioSongJson);

            radioSong.setFmid(jo.getString("fmid"));
            radioSong.setOffset(jo.getString("offset"));

            JSONArray ja = jo.getJSONArray("songlist");
            List<Song> songlist = new ArrayList<Song>();

            for (int i = 0; i < ja.length(); i++) {
                Song s = new Song();

                JSONObject songjo = ja.getJSONObject(i);
                s.setSid(songjo.getInt("sid"));
                s.setName(songjo.getString("name"));
                s.setM4ahash(optJsonString(songjo, "m4ahash"));

                s.setHash(optJsonString(songjo, "hash"));
                s.setHash320(optJsonString(songjo, "320hash"));
                
                s.setTime(optJsonString(songjo, "time"));
                songlist.add(s);
            }

            radioSong.setSonglist(songlist);

        } catch (JSONException e) {
            e.printStackTrace();
            radioSong = null;
        }

        return radioSong;
    }
    
    /**
     * All five keys are required; a missing or mistyped one makes the result null. fileSize is
     * read as a double, the others as int or string.
     */
    private SongPlayInfo parseSongPlayInfo(String songPlayInfoJson) {
        SongPlayInfo songPlayInfo = new SongPlayInfo();

        try {
            JSONObject jo = new JSONObject(songPlayInfoJson);

            songPlayInfo.setBitRate(jo.getInt("bitRate"));
            songPlayInfo.setFileName(jo.getString("fileName"));
            songPlayInfo.setFileSize(jo.getDouble("fileSize"));
            songPlayInfo.setTimeLength(jo.getInt("timeLength"));
            songPlayInfo.setUrl(jo.getString("url"));            
            
        } catch (JSONException e) {
            e.printStackTrace();
            songPlayInfo = null;
        }

        return songPlayInfo;
    }
    
    /**
     * Returns "" when the key is absent or holds JSON null; otherwise it calls getString, which in
     * Android's org.json turns a number such as 215 into "215".
     */
    private String optJsonString(JSONObject json, String field) throws JSONException
    {
    	if (!json.has(field))
    		return "";
    	
    	if (json.isNull(field))
    		return "";

    	return json.getString(field);
    }
}
