/*
 * Watches a view's bounds and, when any of the four edges moves, posts a DelayedTask built with 15
 * and the carousel layout manager to the view's message queue.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import tasks.DelayedTask;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

  public final CarouselLayoutManager layoutManager;

  public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public void onLayoutChange(
      View view,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    // Bounds that are unchanged post nothing, so a relayout at the same position queues no work.
    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
      view.post(
          new DelayedTask(15, layoutManager));
    }
  }
}
