/*
 * Callback that receives the action tag of the row tapped in an icon context menu.
 */
package ui.menu;

public interface IconContextMenuOnClickListener {
    public void onMenuItemClick(int action);
}
