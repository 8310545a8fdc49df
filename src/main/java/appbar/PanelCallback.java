/*
 * Panel callbacks that ToolbarMenuBar forwards to. Activity already declares all three, so
 * DeskClock satisfies this by inheritance.
 */
package appbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface PanelCallback {

    boolean onCreatePanelMenu(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);

    boolean onMenuItemSelected(int featureId, MenuItem item);
}
