/*
 * Lets outside code pause MenuBuilder's item-change dispatch. Pair each stop with a start so
 * changes made in between are reported.
 */
package menu;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public final class PanelMenu extends MenuBuilder {

    public PanelMenu(Context context) {
        super(context);
    }

    public void stopDispatchingChanges() {
        stopDispatchingItemsChanged();
    }

    public void startDispatchingChanges() {
        startDispatchingItemsChanged();
    }
}
