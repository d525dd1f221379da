// Stand-in for the CarouselView library (not served by any registry): MainActivity only declares a
// field of this type, so no member is called.
package com.synnapps.carouselview;

public class CarouselView {
}
