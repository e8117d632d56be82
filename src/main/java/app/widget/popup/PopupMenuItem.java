/*
 * Holds a drawable resource id for the row's left icon and the row text; an icon of 0 shows no
 * drawable.
 */
package app.widget.popup;

/**
 * One row of a PopupMenu: an icon and a text.
 */
public class PopupMenuItem {
    public int icon;
    public String text;

    public PopupMenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
