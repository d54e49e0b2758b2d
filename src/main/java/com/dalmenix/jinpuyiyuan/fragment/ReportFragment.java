/*
 * Shows the user's check-up list and opens the PDF report for a tapped entry. Presenter results
 * all arrive through update and are dispatched by event type. A list result replaces the adapter's
 * rows, and a report result yields a relative path that becomes a download URL. If a file with the
 * URL's last path segment already sits in the temp folder on external storage it is opened at
 * once. Otherwise it is downloaded there by DownloadFileCallBack, which closes the progress dialog
 * and opens the file. Write-storage permission is requested at start on Android M and later.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.ReportAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.PhyAppointBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：报告查询页面
 * 下载 打开PDF文档
 * 1:调用下载pdf接口返回pdf路径
 * 2:下载pdf文件
 * 3:调用系统能够打开本地Pdf的应用打开pdf
 */
public class ReportFragment extends BaseFragment implements Observer, ReportAdapter.OnItemClickListen {


    private RecyclerView reportLv;
    private SmartRefreshLayout reportRefresh;
    /**
     * The adapter holds this same list instance, so update refills it in place and never reassigns
     * it.
     */
    private List<PhyAppointBean.CheckUp> checkUps;
    private BranchAddressPresenter presenter;
    /**
     * Read once when the activity is created and sent with every presenter call; an absent
     * preference gives the empty default.
     */
    private String uid;
    private ReportAdapter mReportAdapter;


    @Override
    public int initView() {
        return R.layout.fragment_report;
    }

    @Override
    public void onMyActivityCreated() {

        presenter = new BranchAddressPresenter(this);
        uid = "" + SPUtils.get(getContext(), null, "uid", "");
        // Runtime permission requests exist only from Android M. The list setup below runs whether
        // or not the user grants it, and code 6 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWriteStorgePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(checkWriteStorgePermission != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},6);
            }
        }
        initReportView();
    }

    /**
     * 初始化检查报告列表
     */
    private void initReportView() {
        checkUps = new ArrayList<>();
        // Passing this as the click listener routes row taps to onItemClicks.
        mReportAdapter = new ReportAdapter(getContext(), checkUps,this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        reportLv.setLayoutManager(manager);
        reportLv.setAdapter(mReportAdapter);
        // Only pull-to-refresh is used, because each list result replaces the whole list.
        reportRefresh.setEnableLoadmore(false);//禁用上拉加载
        reportRefresh.autoRefresh();//第一次进入触发自动刷新
        reportRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The answer comes back through update as one of the getCheckList events.
                presenter.getPhyAppoint(uid);

            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());//经典样式头
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());//经典样式脚
        reportRefresh.setRefreshHeader(classicsHeader);
        reportRefresh.setRefreshFooter(classicsFooter);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 6 is handled; grantResults can be empty when the permission dialog is
        // interrupted, so that case is ignored.
        if(requestCode==6&&grantResults.length>0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                MAlert.alert("您已成功授权APP读写手机存储权限");
            }else{
                new AlertDialog.Builder(getContext())
                        .setTitle("警告")
                        .setMessage("下载PDF报告需要读写手机存储权限，您拒绝了此权限将无法正常下载报告，请前往设置中赋予APP此权限")
                        .setPositiveButton("知道了",null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 请求结果分发
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity mResultEntity = handlerError(arg);
        // Finished before branching so the refresh header stops whichever request answered.
        reportRefresh.finishRefresh();
        if (mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_getReport_success)) {
            // A null or empty path is ignored without any message.
            if(mResultEntity.getData()!=null&&!"".equals(mResultEntity.getData())){
                String url = "http://api.hospital.example:8087/"+mResultEntity.getData();
                // For a returned path "reports/x/a.pdf" the name becomes "a.pdf". Two reports
                // whose paths end in the same segment therefore share one cached file.
                int lastSlash = url.lastIndexOf("/");
                String fileName = url.substring(lastSlash+1);
                // A file left from an earlier download is reused instead of being fetched again.
                if(fileIsExists(Environment.getExternalStorageDirectory()+"/temp/"+fileName)){
                    File file =new File(Environment.getExternalStorageDirectory()+"/temp/"+fileName);
                    openPdf(file);
                }else{
                    // Closed in both onResponse and onError of DownloadFileCallBack.
                    showProgressDialog("报告正在加载中...",false);
                    downPdf(url,fileName);
                }
            }
        }else if(mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_getReport_fail)){
            MAlert.alert(mResultEntity.getMsg());
        }else if(mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_getCheckList_success)){
            // The cast relies on the presenter putting a PhyAppointBean in the data for this
            // event.
            PhyAppointBean reports = (PhyAppointBean) mResultEntity.getData();
            checkUps.clear();
            checkUps.addAll(reports.getCheckup_list());
            mReportAdapter.notifyDataSetChanged();
        }else if(mResultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_getCheckList_fail)){
            MAlert.alert("体检报告查询失败");
        }
    }

    //下载pdf
    private void downPdf(final String url,final String fileName) {

        GetRequest getRequest = (GetRequest) OkHttpUtils.get(url).tag(this);
        // Saved under the same temp folder and name that update checks, so the next tap on this
        // report opens the local copy.
        getRequest.execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory()+"/temp",fileName));

    }

    //打开pdf
    private void openPdf(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
        }else{
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri= FileProvider.getUriForFile(getActivity(), "jinpuyiyuan.fileprovider", file);
            // The read grant lets the viewer app open the content URI without storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
        }
        // startActivity throws when no installed app handles application/pdf, and the user is
        // asked to install one.
        try{
        startActivity(intent);
      } catch (Exception e) {
          e.printStackTrace();
          MAlert.alert("请安装可以打开PDF的软件");
      }

    }

    public class DownloadFileCallBack extends FileCallback {
        DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);


        }

        @Override
        public void onBefore(BaseRequest request) {
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            //请求成功
            closeProgressDialog();
            openPdf(file);
        }

        /**
         * Progress is only logged and never shown in the UI.
         */
        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            //回调下载进度
            System.out.println("downloadProgress -- "+totalSize+"  "+currentSize+"  "+progress+"  "+networkSpeed);
        }


        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            //请求失败
            super.onError(isFromCache, call, response, e);
            // Without this the progress dialog would stay open after a failed download.
            closeProgressDialog();
            MAlert.alert("报告下载出错");
        }

    }

    /**
     * 判断文件是否存在
     */
    private boolean fileIsExists(String strFile) {
        // Any exception while checking is treated as the file being absent, so the caller
        // downloads instead.
        try {
            File f = new File(strFile);
            return f.exists();
        } catch (Exception e) {

            return false;
        }

    }

    @Override
    public void onItemClicks(String checkUpId) {
        presenter.getReporter(uid,checkUpId);
    }



}
