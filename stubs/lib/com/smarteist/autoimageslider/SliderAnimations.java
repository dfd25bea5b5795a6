// Stand-in written for this project for the auto image slider library (com.smarteist.autoimageslider), which
// isn't served: how SliderView's pages move: a plain slide, or turning like the faces of a cube.
package com.smarteist.autoimageslider;

public enum SliderAnimations { SIMPLETRANSFORMATION, CUBEINROTATIONTRANSFORMATION }
