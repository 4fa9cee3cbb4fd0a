package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A touch listener for long-pressing and dragging popup views. Forwards
 * motion events to the popup while a drag is in progress.
 *
 */
public abstract class LongPressDragListener
        implements View.OnTouchListener, View.OnAttachStateChangeListener {
  public final View view;
  public final int[] location = new int[2];

  public final int tapTimeout, longPressTimeout;

  /** A lazily-created long-press listener, implemented for popup. */
  public LongPressRunnable longPressRunnable;

  /** A lazily-created disallow-intercept listener, implemented for popup. */
  public DisallowInterceptRunnable disallowInterceptRunnable;

  /** Whether a drag is in progress. */
  public boolean dragging;

  /** The touch slop amount for calculated bounds, in pixels. */
  public final float touchSlop;

  /** The pointer identifier for which the motion event stream represent the currently active drag. */
  public int activePointerId;

  /**
   * Creates a listener for the given source view.
   *
   * @param view the view whose touches start the drag.
   */
  public LongPressDragListener(View view) {
    this.view = view;
    view.setLongClickable(true);
    view.addOnAttachStateChangeListener(this);

    final ViewConfiguration config = ViewConfiguration.get(view.getContext());
    touchSlop = config.getScaledTouchSlop();
    tapTimeout = ViewConfiguration.getTapTimeout();
    // Halfway between the tap timeout and the system long-press timeout. Example: 100 ms and 500
    // ms give 300 ms.
    longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    // Nothing to do.
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    // Clears the drag state and drops a pending disallow-intercept callback so it can't run after
    // detach.
    dragging = false;
    activePointerId = MotionEvent.INVALID_POINTER_ID;
    if (disallowInterceptRunnable != null) {
      this.view.removeCallbacks(disallowInterceptRunnable);
    }
  }

  /**
   * @return the popup view to dispatch events to.
   */
  public abstract MenuPresenterBase getPopup();

  /** @return {@code true} to start a drag. */
  public abstract boolean onLongPress();

  public final void cancelPendingCallbacks() {
    if (longPressRunnable != null) {
      view.removeCallbacks(longPressRunnable);
    }
    if (disallowInterceptRunnable != null) {
      view.removeCallbacks(disallowInterceptRunnable);
    }
  }

  /**
   * Dismisses the popup if it is shown.
   *
   * @return {@code true} to end the drag; {@code false} to keep it going.
   */
  public boolean dismissPopup() {
    MenuPresenterBase popup = getPopup();
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
    return true;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    boolean handled = false;
    // Kept so that the event which ends a drag is still reported as consumed.
    final boolean wasPreviouslyDragging = dragging;
    if (dragging) {
      // The popup may not be shown. If it isn't, we'll fall through and
      // dismiss the drag immediately.
      MenuPresenterBase menuPresenterBase = getPopup();
      forwardToPopup:
      {
        if (menuPresenterBase == null || !menuPresenterBase.isShowing()) {
          break forwardToPopup;
        }

        PopupListView menuPopupView = menuPresenterBase.getListView();
        if (menuPopupView == null || !menuPopupView.isShown()) {
          break forwardToPopup;
        }

        final boolean wasHandled;
        final MotionEvent eventCopy;
        final int action = event.getActionMasked();

        // Convert to coordinates relative to the popup.
        eventCopy = MotionEvent.obtainNoHistory(event);
        // Moves from source-view coordinates to screen coordinates, then to popup coordinates. The
        // location array is reused for both steps.
        view.getLocationOnScreen(location);
        eventCopy.offsetLocation(location[0], location[1]);
        menuPopupView.getLocationOnScreen(location);
        eventCopy.offsetLocation(-location[0], -location[1]);

        // Dispatch pointer movement events to the menu.
        wasHandled = menuPopupView.handleForwardedEvent(eventCopy, activePointerId);
        eventCopy.recycle();

        // If the popup view didn't want to handle events, fall
        // through and dismiss it.
        handled =
                (wasHandled && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
      }

      if (!handled) {
        // The drag goes on only if the popup refuses to be dismissed.
        handled = !dismissPopup();
      }
    } else {
      forwardToTarget:
      {
        if (!view.isEnabled()) {
          break forwardToTarget;
        }

        final float x, y;
        final int action = event.getActionMasked();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            activePointerId = event.getPointerId(0);

            if (disallowInterceptRunnable == null) {
              disallowInterceptRunnable = new DisallowInterceptRunnable();
            }
            // Ancestors may still intercept the gesture until the tap timeout has passed.
            view.postDelayed(disallowInterceptRunnable, tapTimeout);

            if (longPressRunnable == null) {
              longPressRunnable = new LongPressRunnable();
            }
            view.postDelayed(longPressRunnable, longPressTimeout);
            break;
          case MotionEvent.ACTION_UP:
            cancelPendingCallbacks();
            break;
          case MotionEvent.ACTION_CANCEL:
            cancelPendingCallbacks();
            break;
          case MotionEvent.ACTION_MOVE:
            final int pointerIndex = event.findPointerIndex(activePointerId);
            // The pointer recorded on ACTION_DOWN may be absent from this event.
            if (pointerIndex < 0) {
              // Invalid pointer, we were probably in a view hierarchy that stole our
              // events. Leave handled false and bail.
              handled = false;
              break forwardToTarget;
            }

            // Check whether the pointer is still within the bounds of the target.
            x = event.getX(pointerIndex);
            y = event.getY(pointerIndex);
            // The negated comparisons make a NaN coordinate count as outside. The bounds are
            // widened by touchSlop on every side.
            final boolean outside =
                    !(x >= -touchSlop)
                            || !(y >= -touchSlop)
                            || !(x < view.getRight() - view.getLeft() + touchSlop)
                            || !(y < view.getBottom() - view.getTop() + touchSlop);
            if (outside) {
              // The pointer is outside the bounds of the target. Cancel
              // scheduled runnables and disallow intercept of any ancestors.
              cancelPendingCallbacks();
              view.getParent().requestDisallowInterceptTouchEvent(true);

              handled = onLongPress();
            }

            break;
        }
      }

      if (handled) {
        // We must eat the event so that the event stream is consistent
        // with how we started.
        final long uptime = SystemClock.uptimeMillis();
        // A synthetic ACTION_CANCEL ends the view's own handling of this touch stream, so it won't
        // act on the rest of it.
        final MotionEvent cancel =
                MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(cancel);
        cancel.recycle();
      }
    }

    // Only a handled event keeps or starts the drag.
    dragging = handled;
    return handled || wasPreviouslyDragging;
  }

  /**
   * Runnable used to prevent the target view's ancestors from intercepting
   * touch events.
   */
  public final class DisallowInterceptRunnable implements Runnable {
    @Override
    public final void run() {
      ViewParent parent = view.getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    }
  }

  /** Runnable used to trigger a dragging popup. */
  public final class LongPressRunnable implements Runnable {
    @Override
    public final void run() {
      cancelPendingCallbacks();

      if (!view.isEnabled() || view.isLongClickable()) {
        // Don't call back when the view is disabled or long clickable.
        return;
      }

      if (onLongPress()) {
        // Ensure the parent doesn't take over our long click.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        // Ensure we're not receiving events while dragging in process.
        final long eventTime = SystemClock.uptimeMillis();
        final MotionEvent event =
                MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();

        dragging = true;
      }
    }
  }
}
