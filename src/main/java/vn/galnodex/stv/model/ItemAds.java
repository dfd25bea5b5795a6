/*
 * Holds the settings of one ad screen. Every value is set once through the constructor and read
 * through getters, and the class does not check or convert any of them.
 */
package vn.galnodex.stv.model;

public class ItemAds {
    // Thông tin của man hinh quang cao
    private int id;
    /**
     * The boolean isSkip and the int skip are stored separately, and nothing here keeps them
     * consistent with each other.
     */
    private boolean isSkip;
    private int skip;
    private String contentType;
    private String webview;
    private String link;
    private String image;
    private String position;
    private String background;
    private int duration;
    private int startTime;

    /**
     * Arguments are positional, and several neighbouring ones are Strings, so swapping two of them
     * still compiles and is stored as given. Null strings are also stored without any check.
     */
    public ItemAds(int id, boolean isSkip, int skip, String contentType, String webview, String link, String image, String position, String background, int duration, int startTime) {
        this.id = id;
        this.isSkip = isSkip;
        this.skip = skip;
        this.contentType = contentType;
        this.webview = webview;
        this.link = link;
        this.image = image;
        this.position = position;
        this.background = background;
        this.duration = duration;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public int getSkip() {
        return skip;
    }

    public String getContentType() {
        return contentType;
    }

    public String getWebview() {
        return webview;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getBackground() {
        return background;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }
}
