/*
 * Checks microphone and camera access by trying to open each device rather than querying granted
 * permissions. Each check returns false when the attempt throws.
 */
package com.dalmenix.jinpuyiyuan.widget.camera;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionTest {

    /**
     * 判断是否有录音权限
     */
    public static boolean isVoicePermission() {

        try {

            //buffer大小和采样率
            int mSampleRate = 22050;
            int bufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    mSampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            audioRecord.startRecording();

            // A recorder left in the stopped state after startRecording counts as no recording
            // permission. Both branches release it so the microphone is freed.
            if (audioRecord.getRecordingState() == android.media.AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                return false;
            } else {

                audioRecord.release();
                return true;
            }


        } catch (Exception e) {

            return false;
        }
    }


    /**
     * 判断是否有摄像头权限
     */

    public static boolean isCameraPermission() {

        try {
            // Opening the camera throws when access is refused or the camera is in use, which
            // makes the check return false.
            Camera camera = Camera.open();

            camera.release();

            return true;

        } catch (Exception e) {

            return false;

        }

    }
}
