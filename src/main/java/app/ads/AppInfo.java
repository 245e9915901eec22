/*
 * Keeps the five strings given to the constructor unchanged in final fields. Only the
 * name-and-link, package and icon URL have getters; AppAdapter reads them to build a cell, while
 * id and status are stored but never read back here.
 */
package app.ads;

/**
 * One promoted app of the settings document. The name holds the title, optionally followed by a
 * comma and a link to open instead of the store page.
 */
public class AppInfo {

    private final String id;
    private final String nameAndLink;
    private final String packageName;
    private final String iconUrl;
    private final String status;

    public AppInfo(String id, String nameAndLink, String packageName, String iconUrl, String status) {
        this.id = id;
        this.nameAndLink = nameAndLink;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.status = status;
    }

    public String getNameAndLink() {
        return nameAndLink;
    }

    public String getPackage() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
