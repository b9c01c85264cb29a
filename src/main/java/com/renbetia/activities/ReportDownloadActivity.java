/*
 * Displays a PDF report from a fixed URL and lets the user save it to the public Downloads folder.
 * onCreate shows a progress dialog, then RetrievePDFStream opens the HTTP connection off the main
 * thread and hands the stream to onPostExecute, which closes the dialog and either loads the
 * stream into the PDF view or shows a toast. The download button goes through the system
 * DownloadManager on its own, separate from the stream used for viewing, so the file is fetched
 * again.
 */
package com.renbetia.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.renbetia.R;
import com.renbetia.constants.ApiConstants;
import com.renbetia.utils.Utils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportDownloadActivity extends AppCompatActivity {

    private PDFView pdfView;
    private String reportPdfUrl = ApiConstants.reportPdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportdownload_webview);
        pdfView = findViewById(R.id.pdfView);

        Utils.showProgressDialog(this, false, "Loading PDF...");

        // Start background AsyncTask to fetch the PDF stream
        new RetrievePDFStream().execute(reportPdfUrl);

        // Set click listener for ImageView to finish activity
        ImageView messageBackArrowBtn = findViewById(R.id.reportMessageBackArrowBtn);
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set click listener for download button
        Button downloadButton = findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadPdf(reportPdfUrl);
            }
        });
    }

    // AsyncTask to retrieve the PDF stream in the background
    class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Returns null for any response other than 200 or for any exception, and onPostExecute
         * treats null as a load failure.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request; only HTTP 200 yields a stream, any other code
                // disconnects and leaves the result null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream result) {
            // Dismissed before the result check, so the dialog closes on success and on failure
            // alike.
            Utils.dismissProgressDialog();
            if (result != null) {
                pdfView.fromStream(result).load();
            } else {
                Toast.makeText(ReportDownloadActivity.this, "Failed to load PDF.", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Queues the download with the system service and returns at once; the toast only confirms the
     * request was queued, not that it finished.
     */
    private void downloadPdf(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("Downloading PDF");
        request.setDescription("Downloading " + url);
        request.allowScanningByMediaScanner();
        // The notification is shown during the download and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Every download asks for the same file name in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "downloaded_report.pdf");

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Toast.makeText(this, "Downloading....", Toast.LENGTH_SHORT).show();
    }
}
