/*
 * Runs one of two deferred hand-offs, picked by kind. Kind 0 passes a PlaybackItem on through the
 * holder's listener chain. Any other kind forwards a DRM event's two fields to a drm.b target. The
 * types of first and second must match the kind, or the casts fail when run.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public DispatchRunnable(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         PlaybackHolder holder = (PlaybackHolder)this.first;
         PlaybackItem item = (PlaybackItem)this.second;
         // Throws NullPointerException early if the holder is null.
         holder.getClass();
         // acquire and release the item's monitor before handing it on
         synchronized(item) {
         }

         com.google.android.exoplayer2.i.b listener = holder.listener;
         int sdkLevel = DeviceInfo.sdkLevel;
         listener.this$0.q.q(item);
         return;
      }
      default: {
         com.google.android.exoplayer2.drm.b.a event = (com.google.android.exoplayer2.drm.b.a)this.first;
         // Every kind other than 0 lands here, so first must be a drm.b.a event and second a
         // drm.b, or a ClassCastException occurs.
         int code = event.a;
         ((com.google.android.exoplayer2.drm.b)this.second).O(code, event.b);
         return;
      }
      }
   }
}
