package com.dalmenix.jinpuyiyuan.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

/**
 * Base of the tab fragments: inflates initView(), binds the View fields by id name as
 * BaseActivity does (this fragment is their click listener), then calls onMyActivityCreated once
 * the host activity is created.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** Event type given to error results, so no screen's event comparison matches them. */
    public static final String EVENT_TYPE_UNKNOWN = "EVENT_TYPE_UNKNOWN";

    private ProgressDialog progressDialog;

    public abstract int initView();

    public abstract void onMyActivityCreated();

    /**
     * Every subclass must handle clicks, because each view bound by name gets this fragment as its
     * listener.
     */
    @Override
    public abstract void onClick(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(initView(), container, false);
        // Bound before the view is returned, so the fields are usable from here on; fields of
        // BaseFragment and above are skipped.
        BaseActivity.bindViews(this, BaseFragment.class, view, this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, once the host activity exists, and again each time the view is
        // recreated.
        onMyActivityCreated();
    }

    /**
     * Same as BaseActivity.handlerError: never null; errors are shown and get EVENT_TYPE_UNKNOWN.
     */
    public ResultEntity handlerError(Object obj) {
        return BaseActivity.showError(obj);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (progressDialog == null) {
            // The dialog is created once and reused for the rest of this fragment.
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
