package com.garnevia.sslapp.View;

import android.view.View;

/**
 * Clicks of a view_dialog: the close image, the OK button and the NO button.
 */
public interface DialogClick {
    void ImageClose(View view);

    void OK(View view);

    void NO(View view);
}
