/*
 * A mutable holder; ServiceAdapter shows the first three fields and passes the other three on a
 * tap.
 */
package adapters;

/** One service of a banner's list. */
public final class ServiceItem {
    public String icon;
    public String title;
    public String price;
    public String countryCode;
    public String application;
    public String service;
}
