/*
 * Shows the exam reports of one student as a list and, on a tap, asks a download helper for that
 * report's file address, then opens a download screen with it. The list comes from exam JSON
 * cached in preferences, parsed with Gson, and its rep_list part fills the adapter. The school id,
 * student id and name come from the fragment arguments and are passed to ExamReportDownloadHelper
 * together with the tapped report's rep_url. The callback hands the returned address to
 * ReportDownloadActivity through the static ApiConstants.reportPdfUrl rather than an intent extra.
 */
package com.renbetia.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renbetia.R;
import com.renbetia.activities.ReportDownloadActivity;
import com.renbetia.activities.WebviewActivity;
import com.renbetia.adapter.ExamReportListAdapter;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.constants.ApiConstants;
import com.renbetia.helpers.ExamReportDownloadHelper;
import com.renbetia.model.exam.ExamDataList;
import com.renbetia.model.exam.ExamReportDataList;
import com.renbetia.utils.AppLogger;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

public class ExamReportFragment extends Fragment {

    private static final String FROM_REPORT_PAGE = "FROM_REPORT_PAGE";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQUEST_CODE = 200;
    private ExamReportDownloadHelper examReportDownloadHelper;
    /**
     * Holds rep_list from the cached JSON; the click listener indexes it by list position, so it
     * must be the same list that was given to the adapter.
     */
    private ArrayList<ExamReportDataList> examReportDataLists;
    public String schoolId;
    public String studId;
    public String studName;
    /**
     * Holds the rep_url of the last tapped report, which is sent to the helper as its report
     * identifier.
     */
    String repId;
    private LinearLayout viewer;
    private ListView reportListview;
    private LinearLayout noInformationExam;

    public ExamReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.report_fragment, container, false);
        reportListview = (ListView) viewer.findViewById(R.id.examReportListView);
        // Runs after inflation because initViews looks up the empty-state view inside viewer, and
        // before setupListView, which sets that view's visibility.
        initViews();

        // Without arguments the ids and name stay null and are passed to the download request as
        // null.
        Bundle b = getArguments();
        if (b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
            studName = b.getString("studName", null);
        }
        setupListView();

        return viewer;
    }

    private void setupListView() {
        Gson gson = new Gson();
        // When the cached JSON is null or empty, nothing is parsed, no adapter is set and the
        // empty-state view keeps the visibility given by the layout.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().isEmpty()) {
            ExamDataList resData = gson.fromJson(NeverSkipSchoolPreferences.getExamresult(), ExamDataList.class);
            examReportDataLists = resData.getRes_data().getRep_list();
            AppLogger.e("appSample: ", "ActivationResponse: " + new Gson().toJson(examReportDataLists));
            // The empty-state view is hidden first and shown again only when rep_list is null or
            // has no entries, so a list with one or more reports leaves it hidden.
            noInformationExam.setVisibility(View.GONE);
            if (examReportDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examReportDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {

                ExamReportListAdapter examReportListAdapter = new ExamReportListAdapter(getActivity(), examReportDataLists);
                reportListview.setAdapter(examReportListAdapter);
                reportListview.setOnItemClickListener(onitemClickListener);
            }
        }
    }

    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // A report with a null or empty rep_url only shows a short toast, and no request is
            // made.
            if (examReportDataLists.get(position).getRep_url() != null && !examReportDataLists.get(position).getRep_url().equalsIgnoreCase("")) {
                repId = examReportDataLists.get(position).getRep_url();
                if (Utils.isNetworkAvailable(getActivity())) {
                    // This dialog stays up until the callback gets a non-empty address; the
                    // offline branch below dismisses any dialog instead.
                    Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
                    examReportDownloadHelper = new ExamReportDownloadHelper(getActivity(), getContext());
                    examReportDownloadHelper.requestReportData(schoolId, studId, repId, studName, new ExamReportDownloadHelper.ReportDataCallback() {
                        @Override
                        public void onReportDataReceived(String reportPdfUrl) {
                            // A reply that arrives after this fragment has left its activity
                            // opens nothing.
                            if (!isAdded()) {
                                return;
                            }
                            // An empty address shows the loading dialog again instead of leaving
                            // the screen, so the user stays on the list with a dialog showing.
                            if (reportPdfUrl.isEmpty()) {
                                System.out.println("Url_IF >>> " + reportPdfUrl);
                                Utils.showProgressDialog(getActivity(), false, "Loading...");
                            } else {
                                Utils.dismissProgressDialog();
                                System.out.println("Url_ELSE >>> " + reportPdfUrl);
                                // ReportDownloadActivity is started without extras, so the address
                                // travels through this static field and has to be set before
                                // startActivity.
                                ApiConstants.reportPdfUrl = reportPdfUrl;
                                Intent examIntent = new Intent(getActivity(), ReportDownloadActivity.class);
                                startActivity(examIntent);
                            }
                        }
                    });
                } else {
                    Utils.dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Content url missing", Toast.LENGTH_SHORT).show();
            }
            System.out.println("Report Clicked >>>>>");
        }
    };

    /**
     * Opens WebviewActivity with the given address under "url" and the value "file" under "type".
     */
    public void moveToPDFViewer(String url) {
        Intent i = new Intent(getActivity(), WebviewActivity.class);
        i.putExtra("url", url);
        i.putExtra("type", "file");
        startActivity(i);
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
}
