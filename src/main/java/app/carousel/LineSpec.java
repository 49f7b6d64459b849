package app.carousel;

/** One debug line of CarouselItemDecoration. */
final class LineSpec {
}
