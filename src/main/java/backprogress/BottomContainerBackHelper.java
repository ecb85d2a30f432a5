/*
 * Extends the shared timing setup with a horizontal and a vertical maximum scale distance, both
 * read from dimension resources in pixels.
 */
package backprogress;

import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

public class BottomContainerBackHelper extends BackProgressHelper {

    private final float maxScaleXDistance;

    private final float maxScaleYDistance;

    public BottomContainerBackHelper(View view) {
        super(view);
        Resources res = view.getResources();
        // getDimension converts the resource to pixels for the current display metrics, so both
        // limits scale with screen density.
        maxScaleXDistance = res.getDimension(
                R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        maxScaleYDistance = res.getDimension(
                R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

}
