package com.dalmenix.jinpuyiyuan.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import butterknife.ButterKnife;

/**
 * Base of the screens. After setContentView every View field declared by the subclasses is set to
 * the view whose id name equals the field name, ButterKnife's @BindView fields are bound, and this
 * activity becomes the click listener of the views bound by name, so subclasses only switch on
 * the id in onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Name binding runs before ButterKnife. Subclass view fields are valid only after
        // setContentView returns.
        bindViews(this, BaseActivity.class, getWindow().getDecorView(), this);
        ButterKnife.bind(this);
    }

    /**
     * Fills the View fields of target's classes below stop from root by id name. Views of the
     * field's type get the listener, except AdapterViews, which refuse click listeners.
     */
    static void bindViews(Object target, Class<?> stop, View root, View.OnClickListener listener) {
        // Walks from the runtime class up to, but not including, stop, so fields of stop and its
        // superclasses are never bound.
        for (Class<?> c = target.getClass(); c != stop; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // getIdentifier gives 0 when no id has the field's name.
                int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                // isInstance is false for null, so a missing id, or a view of another type, leaves
                // the field untouched.
                if (!field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // Runs on every setContentView, so a second layout rebinds the fields to its
                    // own views.
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (!(view instanceof AdapterView)) {
                    // Every bound view gets the listener, plain labels included, and setting it
                    // also makes the view clickable.
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public ResultEntity handlerError(Object obj) {
        return showError(obj);
    }

    /**
     * Returns a non-null result. A null input yields an error entity with code "-1". Error
     * entities are shown as a toast and get the unknown event type so callers skip normal
     * handling.
     */
    static ResultEntity showError(Object obj) {
        // Anything other than a ResultEntity or null throws ClassCastException here.
        ResultEntity resultEntity = (ResultEntity) obj;
        if (resultEntity == null) {
            // This error entity is returned without a toast, and no event type is set on it here.
            return new ResultEntity("-1", "数据格式错误!~", obj);
        }
        if (resultEntity.hasError()) {
            // A host lookup failure is shown as a request to connect to the network instead of the
            // raw message.
            if (resultEntity.getMsg().contains("java.net.UnknownHostException")) {
                MAlert.alert("请连接网络", Gravity.CENTER);
            } else {
                MAlert.alert(resultEntity.getMsg(), Gravity.CENTER);
            }
            resultEntity.setEventType(BaseFragment.EVENT_TYPE_UNKNOWN);
        }
        return resultEntity;
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // One dialog is reused; its message and cancelability are set again on each show.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        // Closing when nothing is showing does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
