/*
 * Extends the shared timing setup with one vertical and two horizontal maximum scale distances,
 * all read in pixels from dimension resources.
 */
package backprogress;

import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

public class SideContainerBackHelper extends BackProgressHelper {

    private final float maxScaleYDistance;

    /**
     * Horizontal limits are kept apart for shrinking and for growing, so each direction can have
     * its own maximum.
     */
    private final float shrinkMaxScaleXDistance;

    private final float growMaxScaleXDistance;

    public SideContainerBackHelper(View view) {
        super(view);
        Resources res = view.getResources();
        // Each getDimension result is already converted to pixels for the display, so no later
        // density scaling is needed.
        shrinkMaxScaleXDistance = res.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        growMaxScaleXDistance = res.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        maxScaleYDistance = res.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

}
