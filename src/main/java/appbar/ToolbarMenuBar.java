/*
 * Puts a PanelMenu into a Toolbar and relays its item selections to the window callback with
 * feature id 0. Rebuilds go through one shared runnable posted on the toolbar, and the constructor
 * schedules the first rebuild.
 */
package appbar;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ActionMenuPresenter;

import androidx.appcompat.widget.Toolbar;

import app.animation.SheetTask;

import com.android.internal.view.menu.MenuBuilder;

import menu.PanelMenu;

public final class ToolbarMenuBar implements MenuBuilder.Callback {

    public final Toolbar toolbar;
    public final PanelCallback windowCallback;
    final PanelMenu menu;
    /**
     * A single instance lets invalidate cancel a rebuild that is already pending.
     */
    final Runnable rebuild = new SheetTask(18, this);

    public ToolbarMenuBar(Toolbar toolbar, PanelCallback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
        menu = new PanelMenu(toolbar.getContext());
        menu.setCallback(this);
        toolbar.setMenu(menu, new ActionMenuPresenter(toolbar.getContext()));
        invalidate();
    }

    public Menu getMenu() {
        return menu;
    }

    public void invalidate() {
        // Dropping the pending rebuild before posting means that several invalidates within one
        // frame cause only one rebuild.
        toolbar.removeCallbacks(rebuild);
        toolbar.post(rebuild);
    }

    public void open() {
        toolbar.post(new SheetTask(26, toolbar));
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder m, MenuItem item) {
        return windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder m) {
    }
}
