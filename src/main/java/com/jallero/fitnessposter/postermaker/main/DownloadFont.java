/*
 * FontDownload saves the file under name in the fonts folder, fetching it from url when that file
 * is missing.
 */
package com.jallero.fitnessposter.postermaker.main;

/** One font a poster uses: its file name and where to fetch it. */
public class DownloadFont {
    private String name;
    private String url;

    public DownloadFont(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
