/*
 * Holds an imid string and a duration kept as a string, not a number.
 */
package com.zenlevio.ywj.entity;

public class WebTrerapyPatientStartEntity {
    private String imid;
    private String duration;

    public String getImid() {
        return imid;
    }

    public String getDuration() {
        return duration;
    }
}
