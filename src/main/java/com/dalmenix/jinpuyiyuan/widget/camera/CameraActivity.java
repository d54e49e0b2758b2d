/*
 * Hosts a camera capture screen. onCreate inflates the layout, then onInit records this activity
 * in a static field and looks up the capture button and the preview view. A click on the capture
 * button asks the preview view to take a picture.
 */
package com.dalmenix.jinpuyiyuan.widget.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;

public class CameraActivity extends BaseActivity {
    private CameraSurfaceView mCameraSurfaceView;
    private Button take_pic;
    private CameraTopRectView rectOnCamera;
    /**
     * Assigned only in onInit, so getInstance returns null until an activity has run onCreate, and
     * afterwards returns the most recently created one.
     */
    public static CameraActivity instance;

    public static CameraActivity getInstance(){
        return instance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        onInit();
    }

    private void onInit() {
        instance = this;
        take_pic = (Button) findViewById(R.id.take_pic);
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.take_pic:
                // Clicks from views with any other id fall through the switch and do nothing.
                mCameraSurfaceView.takePicture(this);
                break;
        }
    }
}
