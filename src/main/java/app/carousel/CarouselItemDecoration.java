/*
 * Draws debug lines for a RecyclerView that uses a CarouselLayoutManager. On each draw pass it
 * sets the stroke width from a dimension resource. Then, for each entry in items, it builds a
 * LayoutAxis from the layout manager's orientation, computes a blended color and draws one line
 * along an edge of the carousel.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import x.devslop.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselItemDecoration extends RecyclerView.ItemDecoration {

  public final Paint paint = new Paint();

  public final List items = Collections.unmodifiableList(new ArrayList<>());

  public CarouselItemDecoration() {
    paint.setStrokeWidth(5.0f);
    paint.setColor(Color.MAGENTA);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent) {
    // Replaces the 5-pixel width set in the constructor, so the dimension resource decides the
    // width on every draw.
    paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
    for (LineSpec item : (List<LineSpec>) items) {
      CarouselLayoutManager layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
      LayoutAxis axis = new LayoutAxis(layoutManager, layoutManager.getOrientation());
      // Blend magenta into blue at a fixed ratio of 0
      float ratio = 1.0f - 0.0f;
      // With ratio 1 each channel takes nothing from blue and all of magenta: alpha 255, red 255,
      // green 0, blue 255, so the paint ends up plain magenta.
      float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * ratio;
      float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * ratio;
      float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * ratio;
      float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * ratio;
      int color =
              Color.argb((int) alpha, (int) red, (int) green, (int) blue);
      paint.setColor(color);
      // In horizontal mode (mode 0) the axis gives a line at x 0 running from y 0 to the full
      // height. Otherwise it gives a line at y 0 running from x 0 to the full width.
      if (layoutManager.isHorizontal()) {
        canvas.drawLine(0.0f, axis.getScrollOffset(), 0.0f, axis.getEnd(), paint);
      } else {
        canvas.drawLine(axis.getStart(), 0.0f, axis.getEndPadding(), 0.0f, paint);
      }
    }
  }
}
