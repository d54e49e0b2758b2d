// Stands in for com.qingmei2.rximagepicker.core.RxImagePicker (RxImagePicker, served by no registry): opens the
// system gallery or camera from the calling activity and emits the picked image's Uri through RxJava 2, then
// completes; a cancelled pick completes with no item. The camera's picture (the small one it returns when given no
// output file) is saved as a JPEG in the app's cache and emitted as a file Uri.
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.qingmei2.rximagepicker.entity.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxImagePicker {
    public static final RxImagePicker INSTANCE = new RxImagePicker();

    private RxImagePicker() {
    }

    /** The picker; this stand-in has one kind, offering both the gallery and the camera. */
    public RxImagePicker create() {
        return this;
    }

    /** context: the activity the picker is opened from. */
    public Observable<Result> openGallery(Context context) {
        return pick((Activity) context, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    /** context: the activity the picker is opened from. */
    public Observable<Result> openCamera(Context context) {
        return pick((Activity) context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    private Observable<Result> pick(final Activity activity, final Intent intent) {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> emitter) {
                PickerFragment fragment = new PickerFragment();
                fragment.intent = intent;
                fragment.emitter = emitter;
                activity.getFragmentManager().beginTransaction().add(fragment, "RxImagePicker").commitAllowingStateLoss();
            }
        });
    }

    /** A fragment with no view that starts the pick and receives its result. */
    public static class PickerFragment extends Fragment {
        Intent intent;
        ObservableEmitter<Result> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (intent == null) {
                // Made again by the system with nothing waiting for it.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Object picture = data.getExtras() == null ? null : data.getExtras().get("data");
                if (uri == null && picture instanceof Bitmap) uri = save((Bitmap) picture);
                if (uri != null) emitter.onNext(new Result(uri));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private Uri save(Bitmap picture) {
            File file = new File(getActivity().getCacheDir(), "rximagepicker_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return Uri.fromFile(file);
            } catch (IOException e) {
                Log.e("RxImagePicker", "cannot save the camera picture", e);
                return null;
            }
        }
    }
}
