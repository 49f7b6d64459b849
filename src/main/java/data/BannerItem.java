/*
 * Filled from JSON by BannerResponseListener; BannerAdapter shows image and title and forwards
 * linkJson and panel.
 */
package data;

/** One banner of a list: its image, title, the URL of its service list and its panel (s1 or s2). */
public final class BannerItem {
    public String image;
    public String title;
    public String linkJson;
    public String panel;
    public String dataTo;
}
