/*
 * Turns a carousel layout manager's size and padding into edge coordinates. Each getter chooses
 * between two formulas by mode, which holds the orientation: mode 0 takes one branch and any other
 * value takes the default branch.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutAxis {

  public final int kind;

  public int mode;

  public CarouselLayoutManager layoutManager;

  public LayoutAxis(CarouselLayoutManager carouselLayoutManager, int orientation) {
    // Orientation 1 gives kind 0 and any other value gives kind 1. The layout manager must be set
    // before any getter runs, because every getter reads it.
    this(orientation == 1 ? 0 : 1);
    mode = orientation;
    layoutManager = carouselLayoutManager;
  }

  public LayoutAxis(int kind) {
    this.kind = kind;
  }

  public int getEnd() {
    switch (mode) {
      case 0:
        return layoutManager.getHeight();
      default:
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }
  }

  public int getStart() {
    switch (mode) {
      case 0:
        return layoutManager.getPaddingLeft();
      default:
        return 0;
    }
  }

  public int getEndPadding() {
    switch (mode) {
      case 0:
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
      default:
        return layoutManager.getWidth();
    }
  }

  public int getStartPadding() {
    switch (mode) {
      case 0:
        return 0;
      default:
        // In the default mode, a right-to-left manager of width 1080 yields 1080 and a
        // left-to-right one yields 0.
        return layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? layoutManager.getWidth() : 0;
    }
  }

  public int getScrollOffset() {
    switch (mode) {
      case 0:
        return 0;
      default:
        return layoutManager.getPaddingTop();
    }
  }
}
