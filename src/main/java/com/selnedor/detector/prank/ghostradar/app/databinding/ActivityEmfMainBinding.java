/*
 * A hand-written view binding. inflate builds the layout with no parent and looks up the four text
 * views once, so callers read fields instead of calling findViewById. Nothing is attached to a
 * window until the caller passes root to setContentView.
 */
package com.selnedor.detector.prank.ghostradar.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnedor.detector.prank.ghostradar.app.R;

/**
 * The views of activity_emf_main that the EMF readings are written into.
 */
public final class ActivityEmfMainBinding {
    public final View root;
    public final TextView statusText;
    public final TextView axisXText;
    public final TextView axisYText;
    public final TextView axisZText;

    /**
     * Each lookup gives null if the layout lacks that id, so a missing view only shows up where
     * its field is used.
     */
    private ActivityEmfMainBinding(View root) {
        this.root = root;
        statusText = root.findViewById(R.id.status_text);
        axisXText = root.findViewById(R.id.axis_x_text);
        axisYText = root.findViewById(R.id.axis_y_text);
        axisZText = root.findViewById(R.id.axis_z_text);
    }

    public static ActivityEmfMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, nothing is attached here; the caller attaches root itself.
        return new ActivityEmfMainBinding(inflater.inflate(R.layout.activity_emf_main, null));
    }
}
