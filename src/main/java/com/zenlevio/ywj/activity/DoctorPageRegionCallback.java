/*
 * Receives the region list for the doctor page's first drop-down column. A non-empty list becomes
 * regions, and each region's name is appended to firstColumnItems. Null results, empty results and
 * failures change nothing.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.RegionEntity;

import java.util.List;

class DoctorPageRegionCallback extends ResultCallback {

    final DoctorPageActivity activity;

    DoctorPageRegionCallback(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object value) {
        handleRegions((List<RegionEntity>) value);
    }

    public void handleRegions(List<RegionEntity> value) {
        if (value != null && value.size() > 0) {
            activity.regions = value;
            for (RegionEntity regionEntity : activity.regions) {
                // Names are appended to whatever firstColumnItems already holds, whereas the
                // hospital callback clears its column first.
                activity.firstColumnItems.add(regionEntity.getName());
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {

    }
}
