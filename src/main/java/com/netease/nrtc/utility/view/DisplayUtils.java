/*
 * Translates Android and app-level codes into the values the renderer uses. It turns the default
 * display's rotation constant into degrees and an integer scaling option into
 * InternalVideoRender's ScalingType.
 */
package com.netease.nrtc.utility.view;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.video.render.InternalVideoRender;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display, not a particular window; ROTATION_0 and any unexpected value
        // both give 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** 0 fit, 1 fill, 2 balanced; anything else fits. */
    public static InternalVideoRender.ScalingType toScalingType(int scalingType) {
        // For example, 1 gives FILL, while 3 or -1 fall through to FIT, the same as 0.
        switch (scalingType) {
            case 1:
                return InternalVideoRender.ScalingType.SCALE_ASPECT_FILL;
            case 2:
                return InternalVideoRender.ScalingType.SCALE_ASPECT_BALANCED;
            default:
                return InternalVideoRender.ScalingType.SCALE_ASPECT_FIT;
        }
    }
}
