package com.renbetia.model.livetrackAll;

import java.util.ArrayList;

/**
 * The live transport picture of a school: where the school is, each vehicle's last position and
 * a notice to show (info_win, stat "E" with a message).
 */
public class LiveallDataBean {

    private LiveallSchLoc sch_location;
    private ArrayList<LiveAllDataList> vech_list;
    /**
     * Null when absent; show its msg only when stat is "E", even when vehicles are listed.
     */
    private LiveallDataInfo info_win;

    public LiveallSchLoc getSch_location() {
        return sch_location;
    }

    public ArrayList<LiveAllDataList> getVech_list() {
        return vech_list;
    }

    public LiveallDataInfo getInfo_win() {
        return info_win;
    }
}
