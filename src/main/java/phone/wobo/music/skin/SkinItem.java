/*
 * Holds one parsed skin entry; only url and posterUrl are read back, the grid using the poster and
 * taps the url.
 */
package phone.wobo.music.skin;

public class SkinItem {

    private String name;
    private String description;
    private String url;
    private String posterUrl;
    private String localPath;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * Set by DownloadCallback to the saved file path after a successful fetch.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
