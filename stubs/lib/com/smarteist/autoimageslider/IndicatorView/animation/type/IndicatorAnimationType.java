// Stand-in written for this project for the auto image slider library (com.smarteist.autoimageslider), which
// isn't served: how SliderView's dots change page: at once (NONE), or with the selected dot growing in (SLIDE).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType { NONE, SLIDE }
