/*
 * Shows one student's exam marks as a list built from the exam JSON cached in preferences.
 * onCreateView inflates the layout, finds the empty-state view, reads the school and student ids
 * from the arguments and then fills the list from the mrk_list part parsed with Gson. The rows are
 * display only, since no click listener is set.
 */
package com.renbetia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.adapter.ExamResultListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.model.exam.ExamDataList;
import com.renbetia.model.exam.ExamMarkDataList;

import java.util.ArrayList;

public class ExamResultFragment extends Fragment {

    private static final String FROM_RESULT_PAGE = "FROM_RESULT_PAGE";
    private ArrayList<ExamMarkDataList> examMarkDataLists;
    private LinearLayout viewer;
    private ListView result_listview;
    private LinearLayout noInformationExam;
    public String schoolId;
    public String studId;

    public ExamResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.result_fragment, container, false);
        result_listview = (ListView) viewer.findViewById(R.id.result_listview);
        // Must run before setupListView, which changes the visibility of the view found here.
        initViews();

        // The ids are stored on the fragment, but the list setup below does not read them.
        Bundle b = getArguments();
        if(b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
        }
        setupListView();

        return viewer;

    }

    private void initViews() {
        noInformationExam = (LinearLayout) viewer.findViewById(R.id.No_information_result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setupListView() {
        Gson gson = new Gson();
        // Null or empty cached JSON leaves the list without an adapter and the empty-state view as
        // the layout sets it.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().isEmpty()) {
            ExamDataList resData = gson.fromJson(NeverSkipSchoolPreferences.getExamresult(), ExamDataList.class);
            examMarkDataLists = resData.getRes_data().getMrk_list();
            // Hidden first and shown again only for a null or empty mrk_list, so a list with at
            // least one mark keeps it hidden.
            noInformationExam.setVisibility(View.GONE);
            if (examMarkDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examMarkDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {

                ExamResultListAdapter examResultListAdapter = new ExamResultListAdapter(getActivity(), examMarkDataLists);
                result_listview.setAdapter(examResultListAdapter);
            }
        }
    }
}
