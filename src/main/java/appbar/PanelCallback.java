package appbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Builds and answers a menu panel; an Activity already has these methods.
 */
public interface PanelCallback {

    boolean onCreatePanelMenu(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);

    boolean onMenuItemSelected(int featureId, MenuItem item);
}
