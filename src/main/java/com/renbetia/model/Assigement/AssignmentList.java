package com.renbetia.model.Assigement;

import java.util.List;

/**
 * A group of assignments given on one day, titled with that day.
 */
public class AssignmentList {

    private String title;
    /**
     * Filled from the "assignments" key, which is why the getter's name differs from the field.
     */
    private List<AssignmentBean> assignments;

    public String getTitle() {
        return title;
    }

    public List<AssignmentBean> getAssignmentBean() {
        return assignments;
    }
}
