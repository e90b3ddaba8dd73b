/*
 * Holds, with no setters, one menu row's text resource id, image resource id and the action tag
 * reported when that row is chosen.
 */
package ui.menu;

public class ContextMenuItem {

    private int textid;
    private int imageid;
    private int actionTag;

    public ContextMenuItem(int text, int image, int actionTag) {
        textid = text;
        imageid = image;
        this.actionTag = actionTag;
    }

    public int getTextResource() {
        return textid;
    }

    public int getImageResource() {
        return imageid;
    }

    public int getActionTag() {
        return actionTag;
    }
}
