/*
 * Main activity: a toolbar sits above a page container, the options menu picks the page, and
 * TransactionRunner swaps it in. ToolbarMenuBar draws the menu, so the activity's own invalidate
 * and open calls are sent there. The clock style preference is read into AnalogClock.styleId at
 * start, and a change to it posts a SheetTask with 13 on the toolbar. settle posts at most one
 * PendingReset until resetPending is cleared.
 */
package de.janhense.uhrplus;

import activity.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.animation.SheetTask;
import app.swipe.HostFragment;
import app.swipe.ListFragment;

import appbar.PanelCallback;
import appbar.ToolbarMenuBar;

import detail.DetailFragment;

import fragment.TransactionRunner;

import pager.PendingReset;

import preference.PrefsDialog;
import preference.SettingsFragment;

public final class DeskClock extends BaseActivity implements PanelCallback {

    public Toolbar toolbar;
    public ToolbarMenuBar menuBar;
    public TransactionRunner runner;
    public boolean resetPending;
    /**
     * Kept in a field because SharedPreferences holds change listeners weakly, so a lambda passed
     * inline could be collected.
     */
    final SharedPreferences.OnSharedPreferenceChangeListener styleChanged = (p, key) -> {
        if (PrefsDialog.KEY.equals(key)) {
            toolbar.post(new SheetTask(13, this));
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Set before any page is built, so the first clock draws in the saved style.
        AnalogClock.styleId = PrefsDialog.settings(this).getInt(PrefsDialog.KEY, 0);
        PrefsDialog.settings(this).registerOnSharedPreferenceChangeListener(styleChanged);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.app_name);
        root.addView(toolbar);
        FrameLayout pages = new FrameLayout(this);
        // The container needs an id so that fragment transactions can target it.
        pages.setId(R.id.page);
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        menuBar = new ToolbarMenuBar(toolbar, this);
        runner = new TransactionRunner(this, pages);
        // On recreation the fragment manager restores the page itself, so only a fresh start adds
        // HostFragment.
        if (state == null) {
            runner.show(new HostFragment());
        }
    }

    @Override
    protected void onDestroy() {
        PrefsDialog.settings(this).unregisterOnSharedPreferenceChangeListener(styleChanged);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] pages = getResources().getStringArray(R.array.pages);
        for (int i = 0; i < pages.length; i++) {
            // The item id is the index in R.array.pages, which onOptionsItemSelected maps to a
            // page.
            menu.add(0, i, i, pages[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0 -> runner.show(new HostFragment());
            case 1 -> runner.show(new ListFragment());
            case 2 -> runner.show(new DetailFragment());
            case 3 -> runner.show(new SettingsFragment());
            // Any id past 3 opens the screensaver activity.
            default -> startActivity(new Intent(this, ScreensaverActivity.class));
        }
        return true;
    }

    @Override
    public void invalidateOptionsMenu() {
        menuBar.invalidate();
    }

    @Override
    public void openOptionsMenu() {
        menuBar.open();
    }

    public void settle(View page) {
        // settle never clears the flag itself, so later calls do nothing until other code resets
        // it.
        if (!resetPending) {
            resetPending = true;
            page.post(new SheetTask(22, new PendingReset(page, this)));
        }
    }
}
