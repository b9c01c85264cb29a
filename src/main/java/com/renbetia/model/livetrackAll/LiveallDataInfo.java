package com.renbetia.model.livetrackAll;

/**
 * A notice for the transport map: stat "E" means msg should be shown.
 */
public class LiveallDataInfo {

    /**
     * Compare with "E".equals(stat) so that a missing stat reads as no notice.
     */
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
