/*
 * Adapts RecyclerView smooth scrolling to a CarouselLayoutManager. The scroll direction for a
 * target position comes from the manager. The distance needed to bring a view into place is
 * computed on only one axis, the one that matches the manager's V0() flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.v {
   public final CarouselLayoutManager layoutManager;

   public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context) {
      super(context);
      this.layoutManager = layoutManager;
   }

   @Override
   public final PointF a(int targetPosition) {
      // Delegates to the manager, which decides the direction vector for the target adapter
      // position.
      return this.layoutManager.a(targetPosition);
   }

   @Override
   public final int f(View view, int snapPreference) {
      CarouselLayoutManager manager = this.layoutManager;
      int offset = 0;
      if (manager.u != null) {
         if (manager.V0()) {
            int position = RecyclerView.m.M(view);
            offset = (int)((float)manager.p - manager.S0(position, manager.R0(position)));
         }
      }

      return offset;
   }

   @Override
   public final int g(View view, int snapPreference) {
      CarouselLayoutManager manager = this.layoutManager;
      int offset = 0;
      if (manager.u != null) {
         if (!manager.V0()) {
            int position = RecyclerView.m.M(view);
            offset = (int)((float)manager.p - manager.S0(position, manager.R0(position)));
         }
      }

      return offset;
   }
}
