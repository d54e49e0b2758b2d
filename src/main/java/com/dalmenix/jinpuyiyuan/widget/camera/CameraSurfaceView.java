/*
 * Preview surface that owns the device camera while its surface exists: surfaceCreated opens it
 * and starts the preview, surfaceDestroyed stops and releases it. takePicture writes the JPEG
 * bytes to a new file in the activity's cache folder and, on success, ends the activity with
 * RESULT_OK and a one-path list under "select_result".
 */
package com.dalmenix.jinpuyiyuan.widget.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相机预览。takePicture 拍照存为 JPEG 文件，以 "select_result" 路径列表作为结果关闭拍照界面
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera; the preview is then rotated 90
            // degrees clockwise.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use: the screen stays without a preview.
            camera = null;
            MAlert.alert("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Released so the camera is free for others; the null marks it gone for takePicture.
            camera.release();
            camera = null;
        }
    }

    public void takePicture(final Activity activity) {
        // No camera after a failed open or after release.
        if (camera == null) {
            MAlert.alert("无法打开相机");
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The timestamp gives each shot its own file name.
                File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    MAlert.alert("照片保存失败");
                    // The preview stops after a picture is taken, so it is restarted to let the
                    // user try again.
                    camera.startPreview();
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("select_result", paths);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }
}
