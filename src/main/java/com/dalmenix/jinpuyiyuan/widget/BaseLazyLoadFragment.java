/*
 * Lazy-loading fragment base: onCreateView builds the view with initView, wires listeners with
 * initEvent, then runs onLazyLoad right away if the fragment is already visible, or defers it
 * until setUserVisibleHint reports visibility. The isFirstLoad flag, shared by both paths and
 * reset in onDestroyView, makes onLazyLoad run at most once per created view and never before one
 * exists. handlerError casts a response to ResultEntity, alerts on errors and tags them with an
 * unknown event type.
 */
package com.dalmenix.jinpuyiyuan.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

public abstract class BaseLazyLoadFragment extends Fragment {

    /**
     * True only between view creation and the first lazy load of that view.
     */
    private boolean isFirstLoad = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = initView(inflater, container);
        initEvent();
        isFirstLoad = true;
        if (getUserVisibleHint()) {
            onLazyLoad();
            isFirstLoad = false;
        }
        return view;
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint arriving before onCreateView finds the flag false, so the load waits for
        // onCreateView's own visibility check.
        if (isFirstLoad && isVisibleToUser) {
            onLazyLoad();
            isFirstLoad = false;
        }
    }

    public ResultEntity handlerError(Object obj) {
        // A null response yields a new entity with code -1 wrapping null; a non-ResultEntity
        // object fails the cast with ClassCastException.
        ResultEntity resultEntity = (ResultEntity) obj;
        if (resultEntity == null) {
            return new ResultEntity("-1", "数据格式错误!~", obj);
        }

        if (resultEntity.hasError()) {
            // An unresolved-host error gets a connect-to-network prompt instead of the raw
            // exception message.
            if (resultEntity.getMsg().contains("java.net.UnknownHostException")) {
                MAlert.alert("请连接网络", Gravity.CENTER);
            } else {
                MAlert.alert(resultEntity.getMsg(), Gravity.CENTER);
            }
            resultEntity.setEventType(BaseFragment.EVENT_TYPE_UNKNOWN);
        }

        return resultEntity;
    }
}
