package com.renbetia.model.homestatus;

import java.util.ArrayList;

/**
 * One drawer menu entry: its code (NB, CR, FA...), its title and its data values
 * (a URL for WS and the like).
 */
public class HomeStatusListData {

    private String men_code;
    private String men_name;
    /**
     * Null when the entry carries no values; for WS the URL is read from one of these data_value
     * entries.
     */
    private ArrayList<HomeStatusListMenuData> men_dat;

    public String getMen_code() {
        return men_code;
    }

    public String getMen_name() {
        return men_name;
    }

    public ArrayList<HomeStatusListMenuData> getMen_dat() {
        return men_dat;
    }
}
