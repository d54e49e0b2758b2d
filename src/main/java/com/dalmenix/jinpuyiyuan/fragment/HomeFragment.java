/*
 * Builds the home screen: service entries, a branch label, a looping banner, a notice marquee, up
 * to two famous doctors and up to two health articles. onMyActivityCreated wires the lists and
 * banner and sends the first presenter queries: branch by location, config, messages when a uid is
 * stored, banners and articles. Pull-to-refresh repeats only the message, banner and article
 * queries. Every result comes back through update, which switches on the event type, fills the
 * matching view or adapter and then calls refreshComplete. A branch found by location or picked in
 * BranchSelectActivity sets hosId and triggers the famous-doctor query, and most entry taps first
 * require a stored uid.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.BranchSelectActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.DoctorDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.FamousDoctorActivity;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.FindDoctorActivity;
import com.dalmenix.jinpuyiyuan.activity.home.healthconsultation.HealthConsultationActivity;
import com.dalmenix.jinpuyiyuan.activity.home.healthconsultation.HealthConsultationDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.HospitalServerActivity;
import com.dalmenix.jinpuyiyuan.activity.home.register.RegisterActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.TestServerActivity;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.adapter.HealthConsultationAdapter;
import com.dalmenix.jinpuyiyuan.adapter.RegisterDoctorDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.ArticleListBean;
import com.dalmenix.jinpuyiyuan.bean.BannerBean;
import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.bean.ConfigBean;
import com.dalmenix.jinpuyiyuan.bean.NoticeBean;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.BasePtr;
import com.dalmenix.jinpuyiyuan.utils.LocationUtils;
import com.dalmenix.jinpuyiyuan.utils.MarqueeTextViewClickListener;
import com.dalmenix.jinpuyiyuan.utils.MyRollViewPager;
import com.dalmenix.jinpuyiyuan.utils.PtrHTFrameLayout;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginController;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.UnLoginState;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.IsStringSPUtils;
import com.dalmenix.jinpuyiyuan.widget.MarqueeTextView;
import com.dalmenix.jinpuyiyuan.widget.MyListView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/*首页*/
public class HomeFragment extends BaseFragment implements Observer {
    private TextView tvTitle;
    private ImageView rightImg;

    private ImageView findDoctorImg;
    private ImageView hospitalServerImg;
    private ImageView testServerImg;
    private ImageView registerImg;

    private TestLoopAdapter mLoopAdapter;
    private MyRollViewPager rollVp;

    private TextView findDoctorTv, hospitalServerTv, testServerTv, registerTv, noticeTv;
    private ImageView famousDoctorMoreTv, healthConsultTvMore;
    private MarqueeTextView marqueeTv;

    private LinearLayout findDoctorLL, hospitalServerLL, testServerLL, registerLL, healthConsultLL;

    private BranchAddressPresenter presenter;
    private String uid, hosId;

    private TextView leftTv;
    private ListView noticeLv;
    private MyListView famousDoctorList;
    private MyListView healthList;

    private ArrayList<ArticleListBean> arrArticle;
    private HealthConsultationAdapter healthConsultationAdapter;
    private ImageView leftImg;
    private RegisterDoctorDetailAdapter registerDoctorDetailAdapter;
    private List<NoticeBean> noticeList;
    private RelativeLayout rlLeft;
    private LinearLayout famousDoctorLL;
    private List<BannerBean> list;

    private PtrHTFrameLayout commend_anchor_ptr;

    /**
     * Each case reads the uid from IsStringSPUtils twice; a null or empty uid sets UnLoginState
     * and opens the login screen instead of the target, so no feature screen opens without a
     * stored uid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findDoctorLL:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FindDoctorActivity.class));
                }
                break;
            case R.id.hospitalServerLL:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), HospitalServerActivity.class));
                }
                break;
            case R.id.testServerLL:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TestServerActivity.class));
                }
                break;
            case R.id.registerLL:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.leftImg:
            case R.id.leftTv:
            case R.id.rlLeft:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {

                    // Request code 120 is the one onActivityResult matches, together with result
                    // code 121, to take the chosen branch.
                    startActivityForResult(new Intent(getActivity(), BranchSelectActivity.class), 120);
                }
                break;
            case R.id.healthConsultTvMore:
            case R.id.healthConsultLL:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), HealthConsultationActivity.class));
                }
                break;
            case R.id.famousDoctorLL:
            case R.id.famousDoctorMoreTv:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FamousDoctorActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override

    public int initView() {
        // Returns the layout resource id for this fragment rather than an inflated view.
        return R.layout.fragment_home;
    }

    @Override
    public void onMyActivityCreated() {
        tvTitle.setText("示例医院");
        rightImg.setVisibility(View.GONE);
        commend_anchor_ptr.disableWhenHorizontalMove(true);
        // The location icon is set here, but the next two lines hide both the icon and the branch
        // label.
        leftImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dingwei_new));
        leftImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);

        list = new ArrayList<>();
        arrArticle = new ArrayList<>();
        // The uid is read once with "" as the default. The refresh handler reuses this stored
        // value rather than reading it again.
        uid = (String) SPUtils.get(getActivity().getApplication(), null, "uid", "");

        presenter = new BranchAddressPresenter(this);

        //根据经纬度查找当前院区
        String str = new LocationUtils().getLngAndLat(getActivity());
        // The location string is split on commas and its first two parts go to queryBranch. A
        // string with no comma makes the second index throw ArrayIndexOutOfBoundsException.
        presenter.queryBranch(str.split(",")[0], str.split(",")[1]);

        presenter.getConfig();
        //查询消息推送
        if (!TextUtils.isEmpty(uid)) {
            // Messages are only queried when a uid is stored; the refresh handler applies the same
            // check.
            presenter.queryMessage(uid, "00P006001", 1, 10);
        }
        //查询Banner数据
        presenter.queryBanner("00P007001");

        //查询文章
        presenter.queryArticle("00P003004", "", "published", 1, 10);
        initRefresh();
        registerDoctorDetailAdapter = new RegisterDoctorDetailAdapter(getActivity());
        famousDoctorList.setAdapter(registerDoctorDetailAdapter);

        // The doctor comes from the adapter at the tapped position. The head image travels in a
        // separate Bundle merged with putExtras, the uid is turned into a String by concatenation,
        // and isFamous is always true from this list.
        famousDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                Bundle bundle = new Bundle();
                QueryDoctorListBeanNew.DoctorItem doctor = registerDoctorDetailAdapter.getItemData(position);
                bundle.putString("head", doctor.getHead());
                intent.putExtra("uid", "" + doctor.getUid());
                intent.putExtra("doctorName", doctor.getNickname());
                intent.putExtra("id", doctor.getId());
                intent.putExtra("doctorId", doctor.getDoctor_id());
                intent.putExtra("isFamous", true);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        healthConsultationAdapter = new HealthConsultationAdapter(getActivity(), arrArticle);
        healthList.setAdapter(healthConsultationAdapter);
        healthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HealthConsultationDetailActivity.class);
                // arrArticle is the same list object given to the adapter, so the tapped position
                // indexes the article shown.
                intent.putExtra("articleId", arrArticle.get(position).getId());
                intent.putExtra("islike", arrArticle.get(position).getIs_like());
                startActivity(intent);
            }
        });
        //设置轮播间隔
        rollVp.setPlayDelay(5000);
        //设置适配器
        rollVp.setAdapter(mLoopAdapter = new TestLoopAdapter(rollVp));
        //自定义指示器图片
        rollVp.setHintView(new IconHintView(getActivity(), R.drawable.focus, R.drawable.normal, 35));
        rollVp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // list is replaced only together with the adapter's imgs, so the position indexes
                // the banner shown.
                String toUrl = list.get(position).getUrl();
                // A null or empty URL ignores the tap. A value starting with "http", which "https"
                // also matches, opens in a view intent. Anything else is passed on as an article
                // id.
                if (toUrl != null && !toUrl.isEmpty()) {
                    if (toUrl.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(list.get(position).getUrl()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),HealthConsultationDetailActivity.class);
                        intent.putExtra("articleId",toUrl);
                        startActivity(intent);
                    }
                }


            }
        });


    }

    /**
     * Uses the refresh-only style, so only pull-down refresh is meant to be used and the load-more
     * callback stays empty.
     */
    private void initRefresh() {
        BasePtr.setRefreshOnlyStyle(commend_anchor_ptr);
        commend_anchor_ptr.autoRefresh();//第一次进去自动刷新
        commend_anchor_ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Re-runs the message, banner and article queries; branch, config and famous
                // doctors are not queried again on refresh.
                if (uid != null && !uid.equals("")) {
                    presenter.queryMessage(uid, "00P006001", 1, 10);
                }
                presenter.queryBanner("00P007001");
                //查询文章
                presenter.queryArticle("00P003004", "", "published", 1, 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the branch picker's reply with result code 121 is handled, and data is read without
        // a null check on that path.
        if (requestCode == 120 && resultCode == 121) {
            String hosName = data.getStringExtra("hospitalName");
            leftTv.setText(hosName);
            // hosId is stored, and queryFamousDoctor is then called with no arguments.
            hosId = data.getStringExtra("hosid");
            presenter.queryFamousDoctor();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);
        if (entity != null) {
            if (entity.getEventType() == BranchAddressPresenter.config_success) {
                ConfigBean configBean = (ConfigBean) entity.getData();
                SPUtils.put(getActivity(), null, "version", configBean.getAndroid_version());
                // The card-change limit arrives as a String and is parsed here; a non-numeric
                // value throws NumberFormatException.
                SPUtils.put(getActivity(), null, "limit", Integer.parseInt(configBean.getId_card_modify_limit()));
            } else if (entity.getEventType() == BranchAddressPresenter.config_fail) {
            } else if (entity.getEventType() == BranchAddressPresenter.By_Banners_query_success) {
                List<BannerBean> banners = (List<BannerBean>) entity.getData();
                // An empty banner list leaves the old images in the adapter, and list with them, so
                // a tap on a banner still shown finds its entry.
                if (banners.size() > 0) {
                    list = banners;
                    // imgs is rebuilt with one image URL per banner in the same order, so banner
                    // position and image position line up.
                    imgs = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        imgs[i] = list.get(i).getImg();
                    }
                    mLoopAdapter.setImgs(imgs);//为viewpager设置数据
                }
            } else if (entity.getEventType() == BranchAddressPresenter.By_Banners_query_fail) {
                MAlert.alert(entity.getMsg());
            } else if (entity.getEventType() == BranchAddressPresenter.By_HospFamousDoct_query_success) {
                QueryDoctorListBeanNew queryDoctorListBeanNew = (QueryDoctorListBeanNew) entity.getData();
                // At most the first two doctors are shown. For example, 5 results give subList(0,
                // 2), and 1 result gives subList(0, 1).
                registerDoctorDetailAdapter.setNewData(queryDoctorListBeanNew.getList().subList(0, Math.min(2, queryDoctorListBeanNew.getList().size())));
            } else if (entity.getEventType() == BranchAddressPresenter.By_HospFamousDoct_query_fail) {
                MAlert.alert("查询名医失败");
            } else if (entity.getEventType() == BranchAddressPresenter.By_Post_queryByCateOrTag_success) {
                List<ArticleListBean> articleListBeanArrayList = (List<ArticleListBean>) entity.getData();
                // An empty result, or one whose first item has category "00P003003", leaves the
                // current articles untouched.
                if (!articleListBeanArrayList.isEmpty() && !articleListBeanArrayList.get(0).getCategory().equals("00P003003")) {
                    if (arrArticle.size() > 0) {
                        arrArticle.clear();
                    }
                    // Keeps at most the first two articles: 5 results add items 0 and 1, while 2
                    // results or fewer are all added.
                    if (articleListBeanArrayList.size() > 2) {
                        arrArticle.add(articleListBeanArrayList.get(0));
                        arrArticle.add(articleListBeanArrayList.get(1));
                    } else {
                        arrArticle.addAll(articleListBeanArrayList);
                    }
                    // The refilled arrArticle is handed to the adapter again after the clear and
                    // add.
                    healthConsultationAdapter.addData(arrArticle);
                }
            } else if (entity.getEventType() == BranchAddressPresenter.By_Post_queryByCateOrTag_fail) {

            } else if (entity.getEventType() == BranchAddressPresenter.queryAddress_success) {
                BranchBean data = (BranchBean) entity.getData();
                // The first branch in the result is taken as the default. An empty list leaves
                // hosId unset and no doctor query is sent.
                if (data.getList().size() > 0) {
                    leftTv.setText(data.getList().get(0).getName());
                    // The id is turned into a String by concatenation before being stored in
                    // hosId.
                    hosId = data.getList().get(0).getId() + "";
                    //默认查询第一个院区的名医
                    presenter.queryFamousDoctor();
                }
            } else if (entity.getEventType() == BranchAddressPresenter.queryAddress_fail) {
            } else if (entity.getEventType() == BranchAddressPresenter.By_Message_query_success) {
                List<NoticeBean> noticeBeanList = (List<NoticeBean>) entity.getData();
                // The titles array runs parallel to the notice list, so index i of each names the
                // same notice.
                noticeTitles = new String[noticeBeanList.size()];
                for (int i = 0; i < noticeBeanList.size(); i++) {
                    noticeTitles[i] = noticeBeanList.get(i).getTitle();
                }
                marqueeTv.setTextArraysAndClickListener(noticeTitles, noticeBeanList,
                        new MarqueeTextViewClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            } else if (entity.getEventType() == BranchAddressPresenter.By_Message_query_fail) {

            }
        }
        // Runs after every update, including when handlerError returns null or the event is
        // unhandled, so a pending refresh is always stopped.
        commend_anchor_ptr.refreshComplete();
    }

    private String[] noticeTitles;
    private String[] imgs;


    /**
     * Feeds the banner from a String array of image URLs. setImgs replaces the array and calls
     * notifyDataSetChanged, and getRealCount reports the array length.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        /**
         * Starts as an empty array, so the banner has zero real pages until the first non-empty
         * banner result arrives.
         */
        String[] imgs = new String[0];

        public void setImgs(String[] imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            Log.i("RollViewPager", "getView:" + imgs[position]);
            ImageView view = new ImageView(container.getContext());
            // This listener only logs; the banner's OnItemClickListener set in onMyActivityCreated
            // handles navigation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RollViewPager", "onClick");
                }
            });
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the URL for this position into a full-size center-cropped view and shows
            // the placeholder drawable until the image arrives.
            Glide.with(HomeFragment.this.getActivity())
                    .load(imgs[position])
                    .placeholder(R.drawable.defeat_lunbo)
                    .into(view);
            return view;
        }


        @Override
        public int getRealCount() {
            return imgs.length;
        }
    }
}
