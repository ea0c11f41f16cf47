package cn.com.dorvevel.homes.bean;

/**
 * A software version the service knows: its number, what it brings and where to download it.
 */
public class AppInfoBean extends BaseMessage {
    private String version;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
