/*
 * Shows a grid of up to four apps, each with a progress button for downloading, installing,
 * updating or opening it. Every onResume rebuilds the list. It holds installed apps whose version
 * code counts as upgradable; if there are none, it switches to "guess" mode and fills the list
 * from a bundled recommend.json with apps that are not installed. Taps go through downloadApk,
 * which checks the network and a mobile-data confirmation. It fetches the real APK URL through
 * PayApi when none is known, then hands the task to DownloadManager's pool and installs
 * automatically when the download finishes. A bulk button walks the recorded cells to start or
 * cancel every download, and analytics events are sent along the way.
 */
package com.jalnoren.plugin.pay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bo.SystemBo;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.plugin.pay.bean.AppListBean;
import com.jalnoren.plugin.pay.bean.OrderUrlBean;
import com.jalnoren.plugin.pay.api.PayApi;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.BBSuperDownloadUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.widget.TextProgressBar;
import com.jalnoren.widgets.BBParentActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RemoveSuccessActivity extends BBParentActivity implements View.OnClickListener {

    private LinearLayout              recommendLayout;
    private TextView                  tipOneView;
    private TextView                  tipTwoView;
    private LinearLayout              tipBottomLayout;
    private TextView                  tipQqView;
    private TextView                  jumpView;
    private LinearLayout              guessLayout;
    /**
     * True when no upgradable installed app was found and recommendations are shown instead. It
     * chooses the event ID in sendUmengEventWithPackage and the event number in installApk (21
     * instead of 20).
     */
    private boolean                   guessMode;
    /**
     * Taken from the "FROM" intent extra and passed with every event sent by sendUmengEvent.
     */
    private String                    fromSource;

    private GridLayoutManager         gridLayoutManager;
    private RecommendAdapter          recommendAdapter;
    private List<AppInfoBean>         displayList;
    /**
     * Parsed once in initData from the asset file; it stays null if parsing fails, in which case
     * guess mode shows no apps.
     */
    private List<AppInfoBean>         recommendList;
    /**
     * 存item的holder和DownloadInfo
     */
    private List<DownloadItem>        holderList     = new ArrayList<>();
    /**
     * True only until the first refresh completes, so exposure events are sent once per activity
     * instance, not on every resume.
     */
    private boolean                   firstShow      = true;
    /**
     * Set true only by the dialog's positive button and never reset by that path, so after one
     * confirmation later downloads skip the dialog.
     */
    private boolean                   trafficConfirm = false;
    /**
     * Toggles the meaning of jumpView: false means a click starts all downloads, true means a
     * click cancels them; the label text is switched to match.
     */
    private boolean                   downloadAll    = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_remove_success;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_pay;
    }

    @Override
    protected void initData() {
        fromSource = getIntent().getStringExtra("FROM");
        //设置主布局margin
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findView(R.id.ll_main).getLayoutParams();
        // Side margin depends on orientation: appMLR in portrait, appMTB otherwise; the recommend
        // block gets half of it on the left.
        int padding = App.get().isScreenVertical ? App.get().appMLR : App.get().appMTB;
        params.setMargins(padding, 0, padding, 0);
        //设置推荐内容margin
        LinearLayout.LayoutParams recommendLayoutParams = (LinearLayout.LayoutParams) findView(R.id.ll_recommend_content).getLayoutParams();
        recommendLayoutParams.setMargins(padding / 2, 0, 0, 0);

        displayList = new ArrayList<>();
        recommendLayout = (LinearLayout) findView(R.id.ll_recommend);
        tipOneView = (TextView) findView(R.id.tv_tip_one);
        tipTwoView = (TextView) findView(R.id.tv_tip_two);
        tipBottomLayout = (LinearLayout) findView(R.id.ll_tip_bottom);
        tipQqView = (TextView) findView(R.id.tv_tip_bottom_qq);
        jumpView = (TextView) findView(R.id.tv_jump);
        guessLayout = (LinearLayout) findView(R.id.ll_guess);

        RecyclerView recommendRecyclerView = (RecyclerView) findView(R.id.rv_recommend);
        // Starts with four columns; updateSpanCount later narrows it to the item count. Vertical
        // scrolling is disabled so the grid does not scroll on its own inside the surrounding
        // ScrollView.
        gridLayoutManager = new GridLayoutManager(RemoveSuccessActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendRecyclerView.setLayoutManager(gridLayoutManager);

        recommendAdapter = new RecommendAdapter();
        recommendRecyclerView.setAdapter(recommendAdapter);

        // Loaded here so that recommendList is already filled when refresh runs from onResume and
        // showRecommendState reads it.
        loadRecommendJson();

        //滚动到顶部附近，并让ScrollView可获取焦点
        ScrollView sv = (ScrollView) findView(R.id.sv_remove_success);
        sv.smoothScrollTo(0, 20);
        sv.setFocusable(true);
    }

    @Override
    protected void initListener() {
        tipQqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEvent("QQ点击");
                SystemBo.chetByQQ(RemoveSuccessActivity.this, UIUtil.getString(R.string.tip_qq));
            }
        });
    }

    @Override
    protected void initView() {
        highlightTips();
    }

    @Override
    public void onClick(View v) {
        // jumpView is the only view given this listener, in showRecommendState, so other clicks
        // are ignored.
        if (v == jumpView) {
            if (downloadAll) {
                cancelAllDownloads();
            } else {
                downloadAll();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Cleared first because refresh runs on every resume and collectInstalledApps only
        // appends.
        displayList.clear();
        // The order matters. Collecting comes first, because showRecommendState picks the mode
        // from whether the list is empty. updateSpanCount needs the final size, and
        // checkAllInstalled runs after showRecommendState has made jumpView visible, so its hide
        // is the one that sticks.
        collectInstalledApps();
        showRecommendState();
        updateSpanCount();
        checkAllInstalled();
        reportExposure();
        firstShow = false;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public View            itemView;
        public TextView        nameView;
        public ImageView       iconView;
        public TextProgressBar progressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            progressBar = itemView.findViewById(R.id.tpb_dl);
        }
    }

    /**
     * Binds displayList entries to cells and, on each bind, records the holder with its bean and
     * DownloadInfo in holderList for the bulk start and cancel actions.
     */
    class RecommendAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(RemoveSuccessActivity.this, R.layout.item_dl_apk, null);
            return new ItemViewHolder(view);
        }

        /**
         * notifyDataSetChanged causes every visible cell to be bound again, which refills
         * holderList from the empty state.
         */
        public void clearHolders() {
            holderList.clear();
            notifyDataSetChanged();
        }

        public void bindHolder(final ItemViewHolder holder, int position) {
            final AppInfoBean appInfo = displayList.get(position);

            loadIcon(holder.iconView, appInfo.getPackageName(), appInfo.getApplicationInfo());

            holder.nameView.setText(appInfo.getName());
            // The DownloadInfo is looked up by URL and package. This same object is stored in
            // holderList and captured by the click listener, so state changes made by
            // DownloadManager are visible to both.
            final DownloadInfo downloadInfo = DownloadManager.get().getDlApkInfo(appInfo.getUrl(), appInfo.getPackageName());

            updateButton(holder, appInfo, downloadInfo);

            // Inserted at the adapter position. This keeps list index equal to position when binds
            // arrive in order after clearHolders.
            holderList.add(position, new DownloadItem(holder, appInfo, downloadInfo));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUmengEventWithPackage("点击", appInfo.getPackageName());
                    // When a download market is available the tap opens it for the package instead
                    // of downloading in-app.
                    if (MarketUtil.checkDownloadMarket()) {
                        MarketUtil.openDownloadMarket(appInfo.getPackageName());
                    } else {
                        // States follow the labels set in updateButton: 0 download or upgrade, 1
                        // percent progress, 2 and 4 continue, 3 waiting, 5 install, 6 update or
                        // open. State 3 has no case, so a tap while the URL request is pending
                        // only redraws the button.
                        switch (downloadInfo.state) {
                            case 0:
                            case 2:
                            case 4:
                                requestDownload(downloadInfo, holder, appInfo);
                                break;
                            case 1:
                                sendUmengEventWithPackage("暂停下载", appInfo.getPackageName());
                                // Tapping during a download cancels it. The cell then shows
                                // whatever state DownloadManager leaves behind, which the
                                // updateButton below redraws.
                                DownloadManager.get().cancel(downloadInfo);
                                break;
                            case 5:
                                installApk(appInfo.getPackageName());
                                break;
                            case 6:
                                updateButton(holder, appInfo, downloadInfo);
                                // An installed app with a low enough version code is downloaded
                                // again as an update; otherwise it is launched.
                                if (isUpgradable(appInfo)) {
                                    requestDownload(downloadInfo, holder, appInfo);
                                } else {
                                    ApkUtil.launchApp(appInfo.getPackageName(), false);
                                }
                                break;
                        }
                        // Redraw after any action, since requestDownload and cancel may change
                        // downloadInfo.state synchronously.
                        updateButton(holder, appInfo, downloadInfo);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return displayList == null ? 0 : displayList.size();
        }
    }

    /**
     * Installed apps carry an ApplicationInfo and use the system icon. Recommended apps have none,
     * so a PNG named after the package is read from assets. A missing asset only prints the stack
     * trace and leaves the previous image in place.
     */
    private void loadIcon(ImageView iconView, String pkgName, ApplicationInfo appInfo) {
        if (appInfo != null) {
            iconView.setImageDrawable(getPackageManager().getApplicationIcon(appInfo));
        } else if (!TextUtils.isEmpty(pkgName)) {
            InputStream ins = null;
            String path = "res/img/xx/g/recommend/" + pkgName + ".png";
            try {
                ins = App.get().getAssets().open(path);
                Bitmap bitmap = BitmapFactory.decodeStream(ins);
                iconView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(ins);
            }
        }
    }

    /**
     * 根据下载状态更新每一项item的按钮
     *
     * @param holder
     * @param appInfo
     * @param info
     */
    private void updateButton(ItemViewHolder holder, AppInfoBean appInfo, DownloadInfo info) {
        TextProgressBar progressBar = holder.progressBar;
        // Each state sets background, progress drawable and label together, because a recycled
        // holder may still show the previous state's drawables.
        switch (info.state) {
            case 0:
                // versionCode 0 marks an app that is not installed, so state 0 shows "升级" for
                // installed apps and "下载" for the rest.
                if (appInfo.getVersionCode() != 0) {//已安装
                    progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    progressBar.setProgressDrawable(null);
                    progressBar.setTextAndColor("升级", Color.WHITE);
                } else {
                    progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    progressBar.setTextAndColor("下载", UIUtil.getColor(R.color.blue));
                }
                break;
            case 1:
                progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                // Percent uses long arithmetic so large sizes do not overflow: curSize 3,000,000
                // of totalSize 12,000,000 gives 300,000,000 / 12,000,000 = 25, shown as "25%". The
                // same value drives the bar.
                progressBar.setTextAndColor((int) (info.curSize * 100L / info.totalSize) + "%", UIUtil.getColor(R.color.blue));
                progressBar.setProgress((int) (info.curSize * 100L / info.totalSize));
                break;
            case 2:
                progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                progressBar.setTextAndColor("继续", UIUtil.getColor(R.color.blue));
                break;
            case 3:
                progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                progressBar.setTextAndColor("等待下载", UIUtil.getColor(R.color.blue));
                break;
            case 4:
                progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                progressBar.setTextAndColor("继续", UIUtil.getColor(R.color.blue));
                break;
            case 5:
                progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                progressBar.setProgressDrawable(null);
                progressBar.setTextAndColor("安装", Color.WHITE);
                break;
            case 6:
                if (isUpgradable(appInfo)) {
                    progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    progressBar.setProgressDrawable(null);
                    progressBar.setTextAndColor("更新", Color.WHITE);
                } else {
                    progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                    progressBar.setProgressDrawable(null);
                    progressBar.setTextAndColor("打开", Color.WHITE);
                }
                break;
        }
    }

    /**
     * Only the first refresh reports one exposure event per displayed package; later resumes skip
     * it.
     */
    private void reportExposure() {
        if (firstShow) {
            for (AppInfoBean dataBean : displayList) {
                sendUmengEventWithPackage("曝光", dataBean.getPackageName());
            }
        }
    }

    /**
     * Keeps a cell's holder, bean and DownloadInfo together so cancelAllDownloads and downloadAll
     * can update and start each cell without the adapter.
     */
    private class DownloadItem {

        private ItemViewHolder   holder;
        private AppInfoBean      bean;
        private DownloadInfo     info;

        public DownloadItem(ItemViewHolder holder, AppInfoBean bean, DownloadInfo info) {
            this.holder = holder;
            this.bean = bean;
            this.info = info;
        }

        public ItemViewHolder getHolder() {
            return holder;
        }

        public DownloadInfo getInfo() {
            return info;
        }
    }

    /**
     * 启动下载，会先获取真实apk的下载地址
     *
     * @param info
     * @param holder
     * @param appInfo
     */
    private void startDownload(final DownloadInfo info, final ItemViewHolder holder, final AppInfoBean appInfo) {
        // State 3 shows "等待下载" while the URL request is in flight.
        info.state = 3;
        updateButton(holder, appInfo, info);
        //获取真实下载地址
        PayApi.get().getApkDownloadUrl(UrlUtil.getApkDlUrl(), "1", info.packageName, Const.platform).enqueue(new BBCallback<BaseNetBean<OrderUrlBean>>() {
            @Override
            protected void onSuccess(Call<BaseNetBean<OrderUrlBean>> call, Response<BaseNetBean<OrderUrlBean>> response) {
                // Status "1" is success: the first entry's openUrl becomes info.url and
                // downloadApk is called again. With a URL now set, it goes straight to the
                // download pool instead of back here.
                if (TextUtils.equals("1", response.body().getStatus())) {
                    info.url = response.body().getData().get(0).getOpenUrl();
                    downloadApk(info, holder, appInfo);
                } else {
                    // Both a non-success status and a network failure set state 4, which shows
                    // "继续" so a later tap retries through requestDownload.
                    info.state = 4;
                    updateButton(holder, appInfo, info);
                }
            }

            @Override
            protected void onFail(String error) {
                info.state = 4;
                updateButton(holder, appInfo, info);
            }
        });
    }

    /**
     * Sends a fixed event ID with fromSource and the given value, used for page-level actions such
     * as button clicks and mode exposure.
     */
    private void sendUmengEvent(String value) {
        BBUmengAnalytics.get().sendEventWithMap(
                "D7AAFD13324F9530192D9181C42FE6DE",
                fromSource,
                value);
    }

    /**
     * The event ID switches with guessMode, so per-package events from the two modes are reported
     * separately.
     */
    private void sendUmengEventWithPackage(String state, String packageName) {
        LogUtil.t("sendUMWithPackageName:" + state);
        BBUmengAnalytics.get().sendEventWithMap(
                guessMode ? "CA8684377176AF03EC9ECAC957E3F723" : "64668AD6E127937DEA9305F103011857",
                state,
                packageName);
    }

    /**
     * 判断版本是否需要升级
     *
     * @param appInfo
     * @return
     */
    private boolean isUpgradable(AppInfoBean appInfo) {
        // Only version codes strictly between 0 and 9150000 count: 0 (not installed) gives false,
        // 9149999 gives true, 9150000 gives false.
        return appInfo.getVersionCode() > 0 && appInfo.getVersionCode() < 9150000;
    }

    /**
     * 所有内容应用是否都已安装，都安装的话隐藏“一键升级所有产品”按钮
     */
    private void checkAllInstalled() {
        // Returns at the first item not in state 5. jumpView is hidden only when every item is in
        // state 5, or when the list is empty and the loop never runs.
        for (AppInfoBean dataBean : displayList) {
            DownloadInfo downloadInfo = DownloadManager.get().getDlApkInfo(dataBean.getUrl(), dataBean.getPackageName());
            if (downloadInfo.state != 5) {
                return;
            }
        }
        LogUtil.t("mTvJumpRecommend GONE");
        jumpView.setVisibility(View.GONE);
    }

    /**
     * 请求下载
     *
     * @param info
     * @param itemViewHolder
     * @param appInfo
     *
     */
    private void requestDownload(final DownloadInfo info, final ItemViewHolder itemViewHolder, final AppInfoBean appInfo) {
        sendUmengEventWithPackage("请求下载", appInfo.getPackageName());
        downloadApk(info, itemViewHolder, appInfo);
    }

    private void installApk(String packageName) {
        // The event number goes into the install description in the form EVENT_ID|安装完成|PKG, e.g.
        // "20|安装完成|pkg" outside guess mode and "21|安装完成|pkg" in it.
        int eventId = guessMode ? 21 : 20;
        sendUmengEventWithPackage("请求安装", packageName);
        //        参数3：描述事件的一些信息，拼接的规则为 EVENT_ID|安装完成|PKG
        BBSuperDownloadUtil.get().install(App.get(), Const.APK_PATH + "/" + packageName + ".apk", eventId + "|安装完成|" + packageName);
    }

    /**
     * 开始下载
     *
     * @param info
     * @param itemViewHolder
     * @param appInfo
     *
     */
    private void downloadApk(final DownloadInfo info, final ItemViewHolder itemViewHolder, final AppInfoBean appInfo) {
        // Without a network connection only a toast is shown and info is left untouched.
        if (!NetUtil.isNetActive()) {
            showNetError();
        } else {
            // When the confirmation dialog appears this returns at once; the download starts only
            // if the user taps again after choosing yes.
            if (!checkTrafficConfirm()) {
                return;
            }
            //没有下载地址时先获取下载地址
            if (info.url == null) {

                // startDownload fetches the URL asynchronously and re-enters this method on
                // success.
                startDownload(info, itemViewHolder, appInfo);
            } else {
                // The listener is called as the task progresses. Each call redraws the cell, and
                // on state 5 it reports completion, re-checks whether every item is downloaded and
                // starts installation automatically.
                DownloadManager.get().dlApkWithPool(info, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo info) {
                        if (info.state == 5) {
                            sendUmengEventWithPackage("下载完成", appInfo.getPackageName());
                            // 下载完成后自动安装
                            checkAllInstalled();
                            installApk(appInfo.getPackageName());
                        }
                        updateButton(itemViewHolder, appInfo, info);
                    }
                });
            }
        }
    }

    /**
     * Keeps only installed apps that isUpgradable accepts, skipping one fixed package name so it
     * is never offered.
     */
    private void collectInstalledApps() {
        for (AppInfoBean appInfoBean : ApkUtil.getInstalledAppList()) {
            if (isUpgradable(appInfoBean)) {
                //不加入com.ralbetec.jalnoren.recommendapp
                if (!TextUtils.equals(appInfoBean.getPackageName(), "com.ralbetec.jalnoren.recommendapp")) {
                    displayList.add(appInfoBean);
                }
            }
        }
    }

    /**
     * With upgradable apps present it shows the bulk-upgrade button and hides the guess section.
     * Otherwise it hides the button, enters guess mode and adds recommended apps that are not
     * installed.
     */
    private void showRecommendState() {
        if (displayList.size() > 0) {
            // 如果存在要更新的应用，隐藏掉猜你喜欢，展示提示更新的语句 一键升级按钮的UI
            jumpView.setVisibility(View.VISIBLE);
            jumpView.setOnClickListener(this);
            guessLayout.setVisibility(View.GONE);
            guessMode = false;
            if (firstShow) {
                sendUmengEvent("提示更新又展示升级App的曝光");
            }
        } else {
            if (firstShow) {
                sendUmengEvent("猜你喜欢的曝光");
            }
            guessMode = true;
            // 如果不存在要更新的应用，隐藏掉提示更新的语句 一键升级按钮的UI，展示猜你喜欢
            jumpView.setVisibility(View.GONE);
            guessLayout.setVisibility(View.VISIBLE);
            // 取出未安装的推荐应用
            if (recommendList != null) {
                for (AppInfoBean appInfoBean : recommendList) {
                    if (!ApkUtil.isInstalled(appInfoBean.getPackageName())) {
                        displayList.add(appInfoBean);
                        // 比对应用是否安装，选取未安装的，最多选取4个
                        if (displayList.size() == 4)
                            return;
                    }
                }
            }
        }
    }

    /**
     * 根据应用个数设置列数，最多4列
     */
    private void updateSpanCount() {
        // Made visible first because an earlier refresh with an empty list may have hidden it.
        recommendLayout.setVisibility(View.VISIBLE);
        //如果一个内容应用都没有，则直接让这个布局消失
        if (displayList.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else if (displayList.size() < 4) {
            // Fewer than four items get one column each so they spread across the row, e.g. 2 apps
            // give 2 columns; four or more are capped at 4.
            gridLayoutManager.setSpanCount(displayList.size());
        } else {
            gridLayoutManager.setSpanCount(4);
        }
        //清空holder记录并刷新列表
        recommendAdapter.clearHolders();
    }

    /**
     * Reads the whole asset as UTF-8, joins its lines without separators and parses it with Gson.
     * Any failure is only printed, leaving recommendList as it was (null on the first load).
     */
    private void loadRecommendJson() {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(getAssets().open("recommend.json"), "UTF-8");
            br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            Gson gson = new Gson();
            AppListBean appListBean = gson.fromJson(builder.toString(), AppListBean.class);
            recommendList = appListBean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(br);
            IOUtil.close(isr);
        }
    }

    private void highlightTips() {
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(UIUtil.getColor(R.color.orange));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(UIUtil.getColor(R.color.blue));
        SpannableStringBuilder spanOne = new SpannableStringBuilder(tipOneView.getText().toString());
        // Colors characters 4 to 11 of the first tip and 0 to 5 of the second; the tip texts must
        // be at least 12 and 6 characters long or setSpan throws.
        spanOne.setSpan(orangeSpan, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipOneView.setText(spanOne);
        SpannableStringBuilder spanTwo = new SpannableStringBuilder(tipTwoView.getText().toString());
        spanTwo.setSpan(orangeSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTwoView.setText(spanTwo);
    }

    /**
     * 取消一键升级，移除下载池中的任务并刷新按钮状态
     */
    private void cancelAllDownloads() {
        // Removes pending pool tasks, resets the label and redraws every recorded cell so their
        // buttons match the states left after removal.
        downloadAll = false;
        sendUmengEvent("取消一键升级按钮点击");
        jumpView.setText(UIUtil.getString(R.string.pay_remove_success_download_all));
        DownloadManager.get().removePoolTasks();
        for (DownloadItem downloadItem : holderList) {
            updateButton(downloadItem.holder, downloadItem.bean, downloadItem.info);
        }
    }

    /**
     * The click event is sent before the checks, so it is counted even when the network is down or
     * the dialog interrupts. In those cases downloadAll stays false and the label is unchanged.
     */
    private void downloadAll() {
        sendUmengEvent("一键升级所有产品按钮点击");
        if (!NetUtil.isNetActive()) {
            showNetError();
        } else {
            if (!checkTrafficConfirm()) {
                return;
            }
            downloadAll = true;
            jumpView.setText(UIUtil.getString(R.string.pay_remove_success_cancel_download_all));

            for (DownloadItem downloadItem : holderList) {
                // Only idle (0), paused (2 and 4) and upgradable installed (6) items are started;
                // items downloading (1), waiting for a URL (3) or downloaded (5) are left alone.
                switch (downloadItem.info.state) {
                    case 0:
                    case 4:
                    case 2:
                        requestDownload(downloadItem.getInfo(), downloadItem.getHolder(), downloadItem.bean);
                        break;
                    case 6:
                        updateButton(downloadItem.holder, downloadItem.bean, downloadItem.info);
                        if (isUpgradable(downloadItem.bean)) {
                            requestDownload(downloadItem.getInfo(), downloadItem.getHolder(), downloadItem.bean);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 提示网络异常
     */
    private void showNetError() {
        ToastUtil.toastShort("网络异常");
    }

    /**
     * 使用流量且未确认时弹出确认框并返回false，确认后trafficConfirm为true
     *
     * @return
     */
    private boolean checkTrafficConfirm() {
        // Shows the dialog only on mobile data before confirmation and returns false without
        // waiting for an answer. Choosing no keeps trafficConfirm false, so the dialog appears
        // again on the next attempt.
        if (NetUtil.isUseTraffic() && !trafficConfirm) {
            new AlertDialog.Builder(this)
                    .setTitle(UIUtil.getString(R.string.pay_trafic_confirm))
                    .setNegativeButton(UIUtil.getString("no"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trafficConfirm = false;
                        }
                    })
                    .setPositiveButton(UIUtil.getString("yes"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trafficConfirm = true;
                        }
                    }).create().show();
            return false;
        }
        return true;
    }
}
