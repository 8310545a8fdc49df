/*
 * Runs one of many deferred UI actions, chosen by kind, each casting target to the type its case
 * expects. A kind paired with the wrong target fails with ClassCastException when run. Several
 * cases reschedule this same instance to form a loop: sheet settling through
 * SheetSettler.postState, list auto-scroll and drag auto-scroll on each animation frame, the
 * analog clock at each whole second, the seconds clock every 80 ms while attached, and the detail
 * timer display while the timer is not idle. Any kind not matched, including negative values,
 * treats target as a StaggeredGridLayoutManager.
 */
package app.animation;

import activity.BaseActivity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView.SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.swipe.ClockUtils;
import app.swipe.HostFragment;
import app.swipe.ListFragment;
import app.swipe.SwipeUtils;

import appbar.PanelCallback;
import appbar.ToolbarMenuBar;

import autoscroll.ListAutoScroller;
import autoscroll.ScrollRamp;

import clock.SecondsClockView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import compat.ActivityHolder;

import de.janhense.uhrplus.AnalogClock;
import de.janhense.uhrplus.DeskClock;
import de.janhense.uhrplus.Screensaver;
import de.janhense.uhrplus.ScreensaverActivity;

import detail.DetailFragment;

import drag.DragHelper;

import fragment.BaseDialog;
import fragment.TransactionRunner;
import fragment.TransitionEnd;

import list.ItemDragHelper;
import list.ListLayout;
import list.ScrollbarFader;

import menu.PanelMenu;

import pager.PendingReset;

import preference.PrefsAdapter;
import preference.PrefsDialog;
import preference.SettingsFragment;

import timer.TimerState;
import timer.TimerStore;

import widget.HoverListView;

public final class SheetTask implements Runnable {

    public final int kind;
    public final Object target;

    public SheetTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final SheetSettler settler = (SheetSettler) target;
                // Clearing the flag first lets postState queue this task again from within this
                // run.
                settler.posted = false;
                final BottomSheetBehavior sheet = (BottomSheetBehavior) settler.sheet;
                final DragHelper pendingDrag = sheet.dragHelper;
                // While the drag helper still reports settling, the same pending state is
                // re-posted for the next frame. After settling stops, the state is applied only if
                // the sheet is still in state 2, so a state set by something else in the meantime
                // is left alone.
                if (pendingDrag != null && pendingDrag.continueSettling()) {
                    settler.postState(settler.pendingState);
                } else if (sheet.state == 2) {
                    sheet.setStateInternal(settler.pendingState);
                }

                break;
            }

            case 1: {
                final ListAutoScroller d = (ListAutoScroller) target;
                // When animating is already false nothing is posted, which ends the frame loop.
                if (d.animating) {
                    ScrollRamp a = d.scroller;
                    // A reset restarts the ramp: start and delta time both become now, and no stop
                    // time is set yet.
                    if (d.needsReset) {
                        d.needsReset = false;
                        long startTime = a.startTime = AnimationUtils.currentAnimationTimeMillis();
                        a.stopTime = -1;
                        a.deltaTime = startTime;
                        a.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down duration after stopTime has passed, or as
                    // soon as the list cannot scroll further. A stopTime of -1 or 0 never ends it
                    // by time.
                    if (a.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > a.stopTime + a.rampDownDuration || !d.canScroll()) {
                        d.animating = false;
                    } else {
                        View e = d.target;
                        if (d.needsCancel) {
                            d.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            // The cancel ends the view's own touch handling before scrolling takes
                            // over.
                            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            e.onTouchEvent(event);
                            event.recycle();
                        }
                        // A delta time of zero means the ramp was never started, so there is no
                        // previous frame to measure from.
                        if (a.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float v = a.valueAt(currentTime);
                            long elapsedTime = currentTime - a.deltaTime;
                            a.deltaTime = currentTime;
                            // The factor 4v - 4v² is 0 at v 0 or 1 and peaks at 1 when v is 0.5.
                            // For example, 16 ms elapsed with v 0.25 and velocityY 2 gives 16 ×
                            // 0.75 × 2 = 24 px, and the int cast truncates toward zero.
                            float dy = elapsedTime * (v * 4.0F + -4.0F * v * v) * a.velocityY;
                            d.list.scrollListBy((int) dy);
                            // Re-posting on the target view's next frame continues the loop until
                            // the stop branch above clears animating.
                            e.postOnAnimation(this);
                        }
                    }
                }

                break;

            }

            case 2: {
                final DragHelper e = (DragHelper) target;
                e.setDragState(0);
                break;
            }

            case 3: {
                final TransitionEnd end = (TransitionEnd) target;
                // The transition is ended on the container before the effect is marked complete.
                end.container.endViewTransition(end.view);
                end.effect.complete();
                break;
            }

            case 4: {
                final BaseDialog m = (BaseDialog) target;
                // Forwards the dialog itself to the stored dismiss listener.
                m.dismissListener.onDismiss(m.dialog);
                break;
            }

            case 5: {
                ((TransactionRunner) target).execPending(true);
                break;
            }

            case 6: {
                final View l = ((TextInputLayout) target).endLayout.endIconView;
                l.performClick();
                l.jumpDrawablesToCurrentState();
                break;
            }

            case 7: {
                final LiveData l = (LiveData) target;
                final Object pending;
                // The pending value is swapped out under the lock and handed to setValue only after
                // the lock is released.
                synchronized (l.dataLock) {
                    pending = l.pendingData;
                    l.pendingData = LiveData.NOT_SET;
                }

                l.setValue(pending);
                break;
            }

            case 8: {
                try {
                    // Only the two exact messages below are swallowed. Any other message,
                    // including a null one, is rethrown unchanged.
                    BaseActivity.dispatchBackPressed((BaseActivity) target);
                } catch (IllegalStateException ise) {
                    if (!TextUtils.equals(ise.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ise;
                    }
                } catch (NullPointerException npe) {
                    if (!TextUtils.equals(npe.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw npe;
                    }
                }

                break;
            }
            case 9: {
                final View v = (View) target;
                // Cancelling first keeps a running animation from overriding the reset values.
                v.animate().cancel();
                v.setTranslationX(0.0F);
                v.setScaleX(0.982F);
                v.setScaleY(0.982F);
                v.setAlpha(0.88F);
                // Starts slightly shrunk and faded (98.2% scale, 88% alpha) and returns to full
                // size and opacity over 165 ms with a mild overshoot.
                v.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(165L).setInterpolator(new OvershootInterpolator(1.06F)).start();
                break;
            }
            case 10: {
                final HostFragment h = (HostFragment) target;
                h.listAdapter.refresh();
                break;
            }
            case 11: {
                final AnalogClock a = ((AnalogClock) target);
                a.update();
                if (a.running) {
                    // The delay lands on the next whole second: if the clock reads 250 ms past a
                    // second, the next update runs 750 ms later. Rescheduling stops once running
                    // is false.
                    a.postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
                }
                break;
            }
            case 12: {
                final ListFragment l = (ListFragment) target;
                l.listAdapter.refresh();
                break;
            }
            case 13: {
                final DeskClock r = ((DeskClock) target);
                r.recreate();
                break;
            }
            case 14: {
                final Screensaver s = (Screensaver) target;
                // Cases 14 and 15 do the same move, each with the views of its own screensaver
                // host.
                ClockUtils.moveScreensaver(s.saverView, s.contentView, s.clockView);
                break;
            }
            case 15: {
                final ScreensaverActivity s = (ScreensaverActivity) target;
                ClockUtils.moveScreensaver(s.saverView, s.contentView, s.clockView);
                break;
            }
            case 16: {
                ((ActivityHolder) target).activity.finish();
                break;
            }
            case 17: {
                final SecondsClockView c = (SecondsClockView) target;
                int second = c.currentSecond();
                int hour = c.time.getHour();
                // Polls every 80 ms but redraws only when the second or hour differs from the last
                // drawn values, which are saved first.
                if (second != c.lastSecond || hour != c.lastHour) {
                    c.lastSecond = second;
                    c.lastHour = hour;
                    c.invalidate();
                }
                // Once the view is detached from its window, the polling loop stops.
                if (c.isAttachedToWindow()) {
                    c.postDelayed(this, 80L);
                }
                break;

            }
            case 18: {
                final ToolbarMenuBar delegate = ((ToolbarMenuBar) target);
                final PanelCallback cb = delegate.windowCallback;
                final Menu menu = delegate.getMenu();
                // A menu that is not a PanelMenu is rebuilt without pausing change dispatch.
                final PanelMenu md = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                if (md != null) {
                    md.stopDispatchingChanges();
                }

                // The finally block resumes dispatch even if clearing or a callback throws.
                try {
                    menu.clear();
                    // The prepare callback is skipped when create returns false. A false from
                    // either call leaves the menu empty.
                    if (!cb.onCreatePanelMenu(0, menu) || !cb.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (md != null) {
                        md.startDispatchingChanges();
                    }
                }
                break;
            }
            case 19: {
                ((PrefsDialog) target).update();
                break;
            }
            case 20: {
                final ViewGroup list = ((SettingsFragment) target).listView;
                // The list offers itself as the available focusable view.
                list.focusableViewAvailable(list);
                break;
            }
            case 21: {
                final PrefsAdapter f = ((PrefsAdapter) target);
                f.syncItems();
                break;
            }
            case 22: {
                final PendingReset b = ((PendingReset) target);
                // The view is reset before the owner's pending flag is cleared.
                SwipeUtils.reset(b.view);
                b.owner.resetPending = false;
                break;
            }
            case 23: {
                // Time is read before the update so the reschedule delay below can subtract the
                // time this run took.
                final long now = ClockUtils.now();
                final DetailFragment d = ((DetailFragment) target);
                d.updateTime();
                View f = d.primaryButton;
                // Falls back to the secondary button when there is no primary one.
                if (f == null) {
                    f = d.secondaryButton;
                }

                final TimerState state = TimerStore.instance.getState();
                // In mode 3 the texts blink: they are hidden during the first half of each second
                // (now % 1000 of 300 hides, 700 shows), unless the button is pressed.
                if (state.mode == 3 && now % 1000L < 500L && !f.isPressed()) {
                    d.timeText.setAlpha(0.0F);
                    d.secondsText.setAlpha(0.0F);
                } else {
                    d.timeText.setAlpha(1.0F);
                    d.secondsText.setAlpha(1.0F);
                }

                // When the timer is idle nothing is rescheduled and the loop ends.
                if (!state.isIdle()) {
                    long delay = 25L;
                    if (state.mode == 3) {
                        delay = 500L;
                    }
                    // Subtracts the time spent in this run from 25 ms, or from 500 ms in mode 3,
                    // and clamps at 0. For example, a run that took 10 ms reschedules after 15 ms.
                    delay = Math.max(0L, now + delay - ClockUtils.now());
                    d.timeText.postDelayed(this, delay);
                }
                break;
            }
            case 24: {
                final HoverListView v = ((HoverListView) target);
                // Clears the stored runnable reference before refreshing the drawable state.
                v.hoverRunnable = null;
                v.drawableStateChanged();
                break;
            }
            case 25: {
                final SearchAutoComplete a = ((SearchAutoComplete) target);
                // The keyboard is requested only if still pending, and the flag is cleared after
                // the request.
                if (a.showImePending) {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    final InputMethodManager imm = (InputMethodManager) a.getContext().getSystemService("input_method");
                    imm.showSoftInput(a, 0);
                    a.showImePending = false;
                }
                break;
            }
            case 26: {
                ((Toolbar) target).showOverflowMenu();
                break;
            }
            case 27: {
                final ScrollbarFader fader = (ScrollbarFader) target;
                // State 2 fades from the current value, and state 1 cancels the running animator
                // first. Any other state returns with nothing changed.
                switch (fader.animationState) {
                    case 2:
                        break;
                    case 1: {
                        fader.fadeAnimator.cancel();
                        break;
                    }
                    default: {
                        return;
                    }
                }

                fader.animationState = 3;
                final ValueAnimator a = fader.fadeAnimator;
                // Fades from wherever the animator currently is down to 0 over 500 ms, so an
                // interrupted animation does not jump.
                a.setFloatValues((float) a.getAnimatedValue(), 0.0F);
                fader.fadeAnimator.setDuration(500L);
                fader.fadeAnimator.start();
                break;
            }
            case 28: {
                final ItemDragHelper s = (ItemDragHelper) target;
                // Without a selected item nothing is posted, which ends the drag auto-scroll loop.
                if (s.selected != null) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Long.MIN_VALUE marks that no drag scroll is running, so the first frame of a
                    // scroll passes 0 ms.
                    final long timeDiff = (s.dragScrollStartTime == Long.MIN_VALUE) ? 0L : (currentTimeMillis - s.dragScrollStartTime);
                    final ListLayout layoutManager = s.recyclerView.getLayoutManager();
                    if (s.tmpRect == null) {
                        s.tmpRect = new Rect();
                    }
                    final View itemView = s.selected.itemView;
                    final RecyclerView owner = layoutManager.recyclerView;
                    // Decoration insets count as zero when the layout manager has no RecyclerView.
                    if (owner == null) {
                        s.tmpRect.set(0, 0, 0, 0);
                    } else {
                        s.tmpRect.set(owner.getItemDecorInsetsForChild(itemView));
                    }
                    int dx;
                    if (layoutManager.canScrollHorizontally()) {
                        // Dragging left keeps dx only when it is negative, meaning the item's left
                        // edge is past the padded left edge. For example, padding 16, inset 0,
                        // start 20 and dX -10 give curX 10 and dx -6. Dragging right measures the
                        // overshoot past the padded right edge, floored at 0. No horizontal drag
                        // gives 0.
                        final int curX = (int) (s.selectedStartX + s.dX);
                        dx = curX - s.tmpRect.left - s.recyclerView.getPaddingLeft();
                        if (!(s.dX < 0.0f && dx < 0)) {
                            if (s.dX > 0.0f) {
                                dx = s.selected.itemView.getWidth() + curX + s.tmpRect.right - (s.recyclerView.getWidth() - s.recyclerView.getPaddingRight());
                                if (dx <= 0) {
                                    dx = 0;
                                }
                            } else {
                                dx = 0;
                            }
                        }
                    } else {
                        dx = 0;
                    }
                    int dy;
                    if (layoutManager.canScrollVertically()) {
                        final int curY = (int) (s.selectedStartY + s.dY);
                        // The vertical overshoot uses the same rules with top and bottom edges.
                        dy = curY - s.tmpRect.top - s.recyclerView.getPaddingTop();
                        if (!(s.dY < 0.0f && dy < 0)) {
                            if (s.dY > 0.0f) {
                                dy = s.selected.itemView.getHeight() + curY + s.tmpRect.bottom - (s.recyclerView.getHeight() - s.recyclerView.getPaddingBottom());
                                if (dy <= 0) {
                                    dy = 0;
                                }
                            } else {
                                dy = 0;
                            }
                        }
                    } else {
                        dy = 0;
                    }
                    // Raw overshoots are passed through the callback's interpolateScroll with the
                    // item's size and the elapsed scroll time.
                    if (dx != 0) {
                        final int width = s.selected.itemView.getWidth();
                        dx = s.callback.interpolateScroll(s.recyclerView, width, dx, timeDiff);
                    }
                    if (dy != 0) {
                        final int height = s.selected.itemView.getHeight();
                        dy = s.callback.interpolateScroll(s.recyclerView, height, dy, timeDiff);
                    }
                    if (dx != 0 || dy != 0) {
                        // The start time is recorded only on the first frame that scrolls, so
                        // elapsed time grows across consecutive frames.
                        if (s.dragScrollStartTime == Long.MIN_VALUE) {
                            s.dragScrollStartTime = currentTimeMillis;
                        }
                        s.recyclerView.scrollBy(dx, dy);
                        final RecyclerView.ViewHolder selected = s.selected;
                        if (selected != null) {
                            // After scrolling, the selected item is checked again so it can move
                            // past the items it now overlaps.
                            s.moveIfNeeded(selected);
                        }
                        // Any queued scrollRunnable is dropped before this task is posted for the
                        // next frame.
                        s.recyclerView.removeCallbacks(s.scrollRunnable);
                        s.recyclerView.postOnAnimation(this);
                    } else {
                        // When no scroll is needed, the start time is reset so the next drag
                        // scroll measures from zero again.
                        s.dragScrollStartTime = Long.MIN_VALUE;
                    }
                }


                break;
            }
            default:
                ((StaggeredGridLayoutManager) target).checkForGaps();
                break;
        }


    }
}
