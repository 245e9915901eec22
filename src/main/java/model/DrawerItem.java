/*
 * Plain value with public final fields; DrawerAdapter passes icon to setImageResource, so it holds
 * a drawable resource id.
 */
package model;

/** One row of the home screen's drawer: an icon and a name. */
public class DrawerItem {

    public final int icon;
    public final String name;

    public DrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
