/*
 * Plays one video full screen: a VideoView built in code is the whole content view, with a
 * MediaController anchored to it that gives play, pause and seek controls.
 */
package com.quaronex.storysaverforwhatsapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose path is in the "Vplay" extra.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("Vplay"));
        // start() is called right after the path is set; VideoView begins playback once the file
        // is prepared.
        videoView.start();
    }
}
