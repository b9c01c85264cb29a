/*
 * Shows one Vimeo video as a single-row vertical list, built from URL, image, title, description
 * and subtitle extras passed in the launching intent. onCreate reads the extras before building
 * the adapter, because the adapter is created with those fields. When an activity started with
 * REQUEST_CODE returns RESULT_OK, the static player held by TestRecyclerViewAdapter is moved to
 * the returned position and then played or left paused to match the returned state.
 */
package com.renbetia.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.renbetia.R;
import com.renbetia.adapter.TestRecyclerViewAdapter;
import com.renbetia.helpers.DataStorage;
import com.renbetia.utils.AppLogger;

import java.util.ArrayList;

public class RecycleActivity extends AppCompatActivity {
    public int REQUEST_CODE = 1234;
    String Url, Video_Title, image, Video_Dis, Video_Sub;
    float currentTimeAt = 0;
    RecyclerView recyclerView;
    protected TestRecyclerViewAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        recyclerView = findViewById(R.id.recyclerView);
        getIntentValues();
        setupView();
    }

    private void getIntentValues() {
        // getExtras is null when the intent carries no extras, so all five keys are expected; a
        // missing key just yields a null string.
        Url = getIntent().getExtras().getString("Video_url");
        image = getIntent().getExtras().getString("Video_image");
        Video_Title = getIntent().getExtras().getString("Video_Title");
        Video_Dis = getIntent().getExtras().getString("Video_Dis");
        Video_Sub = getIntent().getExtras().getString("Video_Sub");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the shared video-loaded flag each time this screen returns to the front.
        if (DataStorage.getInstance().isvideoload()) {
            DataStorage.getInstance().setvideoload(false);
        }

    }


    private void setupView() {

        AppLogger.d("tag", "setupView RecycleActivity");
        final ArrayList<String> lists = new ArrayList<>();
        // The list always holds exactly one entry, the video URL.
        lists.add(Url);

        mAdapter = new TestRecyclerViewAdapter(getLifecycle(), lists, this, image, Video_Title, Video_Dis, Video_Sub);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Defaults to 0 when the result carries no position extra.
            float currentTimeAt = data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT", 0);

            // Pausing before the seek means the player stays paused unless the returned state is
            // PLAYING.
            TestRecyclerViewAdapter.vimeoPlayer.pause();
            TestRecyclerViewAdapter.vimeoPlayer.seekTo(currentTimeAt);


            // valueOf throws if the state extra is missing or is not a PlayerState name.
            PlayerState playerState = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));

            AppLogger.e("jhbvkhbxkvhb", String.valueOf(playerState));
            if (playerState.equals(PlayerState.PLAYING)) {
                TestRecyclerViewAdapter.vimeoPlayer.play();
            } else if (playerState.equals(PlayerState.PAUSED)) {
                TestRecyclerViewAdapter.vimeoPlayer.pause();
            }


        }
    }
}
