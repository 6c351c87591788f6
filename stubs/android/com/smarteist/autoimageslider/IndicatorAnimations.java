// Stand-in for the Smarteist auto image slider's IndicatorAnimations (served by no registry).
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    SLIDE
}
