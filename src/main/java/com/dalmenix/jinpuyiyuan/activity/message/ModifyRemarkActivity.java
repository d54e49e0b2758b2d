/*
 * Edits or deletes one existing remark tag. onCreate fills the edit field from the content extra
 * and keeps the tag_id and illId extras. The confirm button sends an update, and the right toolbar
 * icon opens a full-screen confirmation popup whose delete button sends a removal. update finishes
 * with MOVEREMARK after a successful edit or delete, which makes the caller reload its tags. An
 * edit failure shows the server message, and a delete failure leaves the screen as it is.
 */
package com.dalmenix.jinpuyiyuan.activity.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;

public class ModifyRemarkActivity extends BaseActivity implements Observer {
    private TextView real_ok;
    private RelativeLayout rlLeft, toobar;
    private TextView leftTv, tvTitle;
    private ImageView leftImg, rightImg;
    private EditText fankui_et;
    private PopupWindow deletePop;
    private BranchAddressPresenter presenter;
    /**
     * Built from the int extra, so a missing illId gives "0".
     */
    private String illUid;
    /**
     * Id of the tag being edited; 0 when tag_id is absent.
     */
    private int id;
    /**
     * One result code shared by edit and delete success; IllessInfoActivity checks it to reload
     * its tags.
     */
    public static int MOVEREMARK=26;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyremark);
        toobar.setBackgroundColor(getResources().getColor(R.color.white));
        leftTv.setVisibility(View.GONE);
        fankui_et.setText(getIntent().getStringExtra("content"));
        illUid = "" + getIntent().getIntExtra("illId", 0);
        id=getIntent().getIntExtra("tag_id",0);
        presenter = new BranchAddressPresenter(this);
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.fanhuijian));
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.shanchu_remark));
        tvTitle.setText("修改备注");
        tvTitle.setTextColor(getResources().getColor(R.color.title_blue));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.real_ok:
                // Only exactly empty text is blocked; text made only of spaces is still sent.
                if (fankui_et.getText().toString().equals("")) {
                    MAlert.alert("标签内容不能为空");
                } else {
                    // Argument order is tag id, then illUid, then the new text.
                    presenter.updateRemark("" + id, illUid, fankui_et.getText().toString());
                }
                break;
            case R.id.rightImg:
                showDeletePopwindow();
                break;
        }
    }

    public void showDeletePopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwind_modifyremark, null);
        // Each call builds a new full-screen popup and overwrites deletePop, so the listeners
        // below dismiss the window just shown.
        deletePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        deletePop.setAnimationStyle(R.style.popupwindow_anim_style);
        // 设置弹出窗体可获取焦点
        deletePop.setFocusable(true);
        view.setFocusableInTouchMode(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePop.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes at once; the activity finishes only when the delete-success
                // event reaches update.
                presenter.removeRemark(id);
                deletePop.dismiss();
            }
        });
        // A tap anywhere on the full-screen root outside the two buttons dismisses without
        // deleting.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePop.dismiss();
            }
        });
        deletePop.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == BranchAddressPresenter.By_UserTags_delete_success) {
                // MOVEREMARK must be set before finish so the caller reloads and the deleted chip
                // disappears.
                setResult(MOVEREMARK);
                finish();
            } else if (entity.getEventType() == BranchAddressPresenter.By_UserTags_delete_fail) {

            } else if (entity.getEventType() == BranchAddressPresenter.By_UserTags_edit_success) {
                MAlert.alert("修改成功");
                setResult(MOVEREMARK);
                finish();
            } else if (entity.getEventType() == BranchAddressPresenter.By_UserTags_edit_fail) {
                // The failure message comes from the server entity, and the screen stays open for
                // another edit.
                MAlert.alert(entity.getMsg());
            }
        }

    }
}
