/*
 * Builds a titled list dialog whose rows come from an adapter of icon-and-text items. Callers add
 * items first, optionally set a click listener, then call createMenu. A row tap looks up the item
 * at that position and passes its action tag to the listener. Every dialog this object creates
 * shares the same adapter, so items added later also show up in those dialogs.
 */
package ui.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class IconContextMenu implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private Context context;
    private IconMenuAdapter adapter;
    private IconContextMenuOnClickListener clickHandler = null;
    private int dialogId;

    public IconContextMenu(Context context, int dialogId) {
        this.context = context;
        this.dialogId = dialogId;
        adapter = new IconMenuAdapter(context);
    }

    public void addItem(int textResourceId, int imageResourceId, int actionTag) {
        adapter.addItem(new ContextMenuItem(textResourceId, imageResourceId, actionTag));
    }

    public Dialog createMenu(String menuTitle) {

        AlertDialog.Builder menuBuilder = new AlertDialog.Builder(context);
        menuBuilder.setTitle(menuTitle);
        menuBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The dialog supplies the row position, and the adapter lookup turns it into the
                // item's action tag. With no listener set, the tap does nothing.
                ContextMenuItem menuItem = (ContextMenuItem) adapter.getItem(item);
                if (clickHandler != null)
                    clickHandler.onMenuItemClick(menuItem.getActionTag());
            }
        });
        menuBuilder.setInverseBackgroundForced(true);

        AlertDialog menu = menuBuilder.create();
        menu.setOnCancelListener(this);
        menu.setOnDismissListener(this);

        return menu;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void setOnClickListener(IconContextMenuOnClickListener handler) {
        clickHandler = handler;
    }
}
