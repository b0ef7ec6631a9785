/*
 * Plays a bundled raw video chosen by the "videoname" intent extra. Each known name maps to its
 * R.raw resource id, which is turned into an android.resource URI and played in a VideoView with
 * media controls.
 */
package com.bosch.scheibenwischer.it;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        // The extra must be present, since getExtras returns null when the intent has none.
        String videoname = getIntent().getExtras().getString("videoname");
        // Stays -1 when no name matches, and the URI is then built with -1 as its resource id.
        int videoid=-1;
        // Separate ifs rather than else-if; because the names are distinct, at most one assignment
        // happens.
        if(videoname.equals("II-1-002")){ videoid=R.raw.video002;}
        if(videoname.equals("II-1-003")){ videoid=R.raw.video003;}
        if(videoname.equals("II-1-004")){ videoid=R.raw.video004;}
        if(videoname.equals("II-1-005")){ videoid=R.raw.video005;}
        if(videoname.equals("II-1-006")){ videoid=R.raw.video006;}
        if(videoname.equals("II-1-007")){ videoid=R.raw.video007;}
        if(videoname.equals("II-1-008")){ videoid=R.raw.video008;}
        if(videoname.equals("II-1-010")){ videoid=R.raw.video010;}
        if(videoname.equals("II-1-011")){ videoid=R.raw.video011;}
        if(videoname.equals("II-1-012")){ videoid=R.raw.video012;}
        if(videoname.equals("II-1-013")){ videoid=R.raw.video013;}
        if(videoname.equals("II-1-024")){ videoid=R.raw.video024;}

        final VideoView videoView = (VideoView) findViewById(R.id.surface_view);
        // The android.resource scheme with the package name and a numeric id lets VideoView open a
        // raw resource.
        String uriPath = "android.resource://" + getPackageName() + "/"+ videoid;
        Uri uri = Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
