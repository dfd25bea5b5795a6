/*
 * Holds app-wide configuration: identity, image and background values, links, info text and theme
 * settings. Most fields are fixed by the constructor. isThemeServer and themeStyle have setters,
 * so the theme choice can be changed after the object is built.
 */
package vn.galnodex.stv.model;

public class ItemAppConfig {
    // Thông tin cua config app
    private String appId;
    private String appName;
    private String logo;
    private String background;
    private String bgHeader;
    private String bgLaunch;
    private String videoView;
    private String info;
    private String linkShareApp;
    private String termsOfUseUrl;
    /**
     * The two theme fields are the only mutable state here, so any code sharing the same instance
     * sees a change made through setThemeServer or setThemeStyle.
     */
    private boolean isThemeServer;
    private int themeStyle;

    /**
     * Twelve positional arguments, ten of them Strings in a row. A mix-up in order still compiles,
     * and null values are stored unchecked.
     */
    public ItemAppConfig(String appId, String appName, String logo, String background, String bgHeader, String bgLaunch, String videoView, String info, String linkShareApp, String termsOfUseUrl, boolean isThemeServer, int themeStyle) {
        this.appId = appId;
        this.appName = appName;
        this.logo = logo;
        this.background = background;
        this.bgHeader = bgHeader;
        this.bgLaunch = bgLaunch;
        this.videoView = videoView;
        this.info = info;
        this.linkShareApp = linkShareApp;
        this.termsOfUseUrl = termsOfUseUrl;
        this.isThemeServer = isThemeServer;
        this.themeStyle = themeStyle;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public String getBgHeader() {
        return bgHeader;
    }

    public String getBgLaunch() {
        return bgLaunch;
    }

    public String getVideoView() {
        return videoView;
    }

    public String getInfo() {
        return info;
    }

    public String getLinkShareApp() {
        return linkShareApp;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public boolean isThemeServer() {
        return isThemeServer;
    }

    public void setThemeServer(boolean isThemeServer) {
        this.isThemeServer = isThemeServer;
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
