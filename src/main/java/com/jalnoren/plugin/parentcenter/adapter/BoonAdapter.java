/*
 * Feeds a RecyclerView from a list of ActivityBoonBean and picks one of two row layouts per item
 * by its isAd() flag. Normal rows show read count, title, participant count, a pile of avatars and
 * a banner image. Ad rows show only the title and the banner. Both kinds size the banner from the
 * screen width. On tap, type "2" opens WebViewActivity and type "3" goes through toPostInfo to
 * PostInfoActivity. The list is assigned, not copied, so the caller must notify the adapter after
 * changing it.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.PileLayout;
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class BoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ActivityBoonBean> list;
    private LayoutInflater factory;
    /**
     * These two values are returned by getItemViewType and matched again in onCreateViewHolder to
     * choose the layout.
     */
    private static final int VIEWTYPE_NORMAL = 0;
    private static final int VIEWTYPE_AD = 1;

    public BoonAdapter(@NonNull Context context, List<ActivityBoonBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than VIEWTYPE_AD falls through to the normal layout.
        if (viewType == VIEWTYPE_AD) {
            View view = factory.inflate(R.layout.item_activityboon_ad, parent, false);
            holder = new AdViewHolder(view);
        } else {
            View view = factory.inflate(R.layout.item_activityboon, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be non-null, because isAd() is called on each one.
        return list.get(position).isAd() ? VIEWTYPE_AD : VIEWTYPE_NORMAL;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The instanceof dispatch relies on onCreateViewHolder having made an AdViewHolder only
        // for ad items, so the holder type always matches the bean at this position.
        if (holder instanceof ViewHolder) {
            final ActivityBoonBean bean = list.get(position);

            ((ViewHolder) holder).tv_readcount.setText(bean.getReadcount());
            ((ViewHolder) holder).tv_title.setText(bean.getTitle());
            // A null or empty count hides the label with INVISIBLE rather than GONE, so the row
            // keeps its space and the layout does not shift.
            if (TextUtils.isEmpty(bean.getUser_count())) {
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).tv_activitynum.setText(context.getString(R.string.boon_activitnum, bean.getUser_count()));
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.VISIBLE);
            }
            // getUser_headimgurl() must return a non-null list; an empty one simply leaves the
            // avatar pile empty.
            int size = bean.getUser_headimgurl().size();
            ((ViewHolder) holder).pl_headicons.removeAllViews();
            CircleImageView imageView;
            // The pile is cleared just above because a recycled holder still carries the previous
            // item's avatars. Each URL then gets a freshly inflated CircleImageView loaded by
            // Glide.
            for (int i = 0; i < size; i++) {
                imageView = (CircleImageView) factory.inflate(R.layout.item_praise, ((ViewHolder) holder).pl_headicons, false);
                Glide.with(context).load(CommonUtil.getPreSign(bean.getUser_headimgurl().get(i))).into(imageView);
                ((ViewHolder) holder).pl_headicons.addView(imageView);
            }

            // The cast requires the image's parent in the layout to be a RelativeLayout. Example:
            // on a 1080px-wide screen at density 3, the width is 1080 - 78 = 1002, and the height
            // is 1002 * MAG_RATIO truncated to an int.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ViewHolder) holder).iv_img.getLayoutParams();
            params.width = CommonUtil.getScreenWidth() - CommonUtil.Dp2Px(26);
            params.height = (int) (params.width * AppConstants.MAG_RATIO);
            ((ViewHolder) holder).iv_img.setLayoutParams(params);
            // The same default image serves as both the placeholder while loading and the fallback
            // on error.
            Glide.with(context).load(CommonUtil.getPreSign(bean.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.iv_speial_default).error(R.mipmap.iv_speial_default).into(((ViewHolder) holder).iv_img);
            // The listener is replaced on every bind so that the captured final bean always
            // matches the current position of a recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = bean.getType();
                    // This event fires on every tap before the type is checked, so taps on
                    // unhandled types are still reported.
                    BBUmengAnalytics.get().sendEvent("028fdbe8fe28411881b716050c423f9f", bean.getId());
                    if (!TextUtils.isEmpty(type)) {
                        // Types other than "2" and "3" fall out of the switch with no navigation.
                        switch (type) {
                            case "2":
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra(AppConstants.WEB_ACTIVITY, bean.getUrl());
                                intent.putExtra("imgurl", bean.getImg());
                                context.startActivity(intent);
                                break;
                            case "3":
                                toPostInfo(bean);
                                break;
                        }
                    }
                }

            });

        } else if (holder instanceof AdViewHolder) {
            // The ad banner uses the same width and height rule as normal rows.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((AdViewHolder) holder).iv_img.getLayoutParams();
            params.width = CommonUtil.getScreenWidth() - CommonUtil.Dp2Px(26);
            params.height = (int) (params.width * AppConstants.MAG_RATIO);
            ((AdViewHolder) holder).iv_img.setLayoutParams(params);
            final ActivityBoonBean bean = list.get(position);
            ((AdViewHolder) holder).tv_title.setText(bean.getTitle());
            LogUtil.e(CommonUtil.getPreSign(bean.getImg()));
            Glide.with(context).load(CommonUtil.getPreSign(bean.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.iv_speial_default).error(R.mipmap.iv_speial_default).into(((AdViewHolder) holder).iv_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = bean.getType();
                    // SynInfoHelper.click receives the ad id on every ad tap, whatever the type.
                    SynInfoHelper.click(bean.getId());
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "2":
                                // Only web-link ad taps send this mapped event. The extra adType 1
                                // and Adid are added on top of the extras that normal rows pass.
                                BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "web链接", bean.getId());
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra(AppConstants.WEB_ACTIVITY, bean.getUrl());
                                intent.putExtra("imgurl", bean.getImg());
                                intent.putExtra("adType", 1);
                                intent.putExtra("Adid", bean.getId());
                                context.startActivity(intent);
                                break;
                            case "3":
                                toPostInfo(bean);
                                break;
                        }
                    }

                }

            });
        }
    }

    /**
     * Both row kinds share this method for type "3". It forwards url, postid, imgurl and id as
     * extras.
     */
    private void toPostInfo(ActivityBoonBean bean) {
        Intent intent = new Intent(context, PostInfoActivity.class);
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("postid", bean.getPostid());
        intent.putExtra("imgurl", bean.getImg());
        intent.putExtra("id", bean.getId());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    /**
     * The views of a normal row are looked up once per holder and then reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_readcount, tv_title, tv_activitynum;
        PileLayout pl_headicons;
        RoundedImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_readcount = itemView.findViewById(R.id.tv_readcount);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_activitynum = itemView.findViewById(R.id.tv_activitynum);
            pl_headicons = itemView.findViewById(R.id.pl_headicons);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * An ad row holds only a title and a banner image.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RoundedImageView iv_img;

        public AdViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
