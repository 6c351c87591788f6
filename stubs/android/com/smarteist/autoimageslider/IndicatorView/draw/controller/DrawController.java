// Stand-in for the Smarteist auto image slider's DrawController (served by no registry); only its ClickListener is used.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
