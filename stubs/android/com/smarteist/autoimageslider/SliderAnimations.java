// Stand-in for the Smarteist auto image slider's SliderAnimations (served by no registry).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
