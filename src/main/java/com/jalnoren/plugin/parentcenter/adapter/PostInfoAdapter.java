/*
 * Binds a list of ReplyBean to comment rows. Position 0 uses a header layout that also shows a
 * total comment count; all other positions use the plain comment layout. Both kinds go through
 * refresh, which fills in the avatar, emoji-parsed content, name, optional baby info, floor, time,
 * optional image, optional quoted reply and like state. The total comes from setTotalcount. Like
 * taps are forwarded to the listener given to setOnCommentClick, which must be set before any like
 * is tapped because the click calls it unchecked.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PostInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReplyBean> list;
    private LayoutInflater factory;
    public static final int COMMENT_FIRST = 1;
    public static final int COMMENT_NORMAL = 2;
    /**
     * The count stays 0 until setTotalcount is called. A new value appears only after item 0 is
     * rebound.
     */
    private int totalcount;

    public PostInfoAdapter(Context context, List<ReplyBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == COMMENT_FIRST) {
            View view = factory.inflate(R.layout.item_post_commentfirst, parent, false);
            holder = new ViewHolderFrist(view);
        } else {
            View view = factory.inflate(R.layout.item_post_comment, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // ViewHolderFrist extends ViewHolder, so it must be tested first. Otherwise the header
        // would match the plain branch and its count would never be set.
        if (holder instanceof ViewHolderFrist) {
            ((ViewHolderFrist) holder).tv_comment_num.setText(context.getString(R.string.postinfo_commentnum, "" + totalcount));
            refresh((ViewHolderFrist) holder, position);
        } else if (holder instanceof ViewHolder) {
            refresh((ViewHolder) holder, position);

        }
    }

    /**
     * Every field is rewritten or hidden on each call so that a recycled holder shows nothing left
     * over from its previous item.
     */
    private void refresh(final ViewHolder holder, final int position) {
        final ReplyBean replyBean = list.get(position);

        Glide.with(App.get()).load(CommonUtil.getPreSign(replyBean.getHeadimgurl())).asBitmap().centerCrop().placeholder(R.mipmap.iv_loginicon_default).error(R.mipmap.iv_loginicon_default).into(holder.iv_usericon);
        holder.tv_content.setText(CommonUtil.parseemoji(replyBean.getContent()));
        holder.tv_username.setText(replyBean.getUname());
        if (TextUtils.isEmpty(replyBean.getBabyinfo())) {
            holder.tv_babyinfo.setVisibility(View.GONE);
        } else {
            holder.tv_babyinfo.setVisibility(View.VISIBLE);
            holder.tv_babyinfo.setText(replyBean.getBabyinfo());
        }
        // The floor number gets the suffix appended, so floor 3 is shown as 3 followed by that
        // character.
        holder.tv_floorno.setText(replyBean.getFloorno() + "楼");
        holder.tv_time.setText(replyBean.getCreate_at());
        if (TextUtils.isEmpty(replyBean.getImg())) {
            holder.iv_img.setVisibility(View.GONE);
        } else {
            // The loaded URL is stored under R.id.glide_tag_id. Rebinding the same holder with the
            // same URL skips the reload, while a different or absent tag starts a new load.
            if (!replyBean.getImg().equals(holder.iv_img.getTag(R.id.glide_tag_id))) {
                Glide.with(App.get()).load(CommonUtil.getPreSign(replyBean.getImg())).placeholder(R.color.white).error(R.color.white).crossFade().into(holder.iv_img);
                holder.iv_img.setTag(R.id.glide_tag_id, replyBean.getImg());
            }
            holder.iv_img.setVisibility(View.VISIBLE);
        }
        // A referenced reply id above 0 means this comment quotes another one; 0 or below hides
        // the quote box.
        if (replyBean.getRef_reply_id() > 0) {//被回复
            holder.tv_reply_content.setText(CommonUtil.parseemoji(replyBean.getRef_reply_content()));
            holder.tv_reply_floorno.setText(replyBean.getRef_reply_floorno() + "楼");
            if (!TextUtils.isEmpty(replyBean.getRef_reply_uname())) {
                // An ASCII colon is appended unless the name already ends in an ASCII or
                // full-width colon. For example, Tom becomes Tom:, and Tom： stays as it is.
                if (!replyBean.getRef_reply_uname().endsWith(":") && !replyBean.getRef_reply_uname().endsWith("：")) {

                    holder.tv_reply_name.setText(CommonUtil.parseemoji(replyBean.getRef_reply_uname()) + ":");
                } else {
                    holder.tv_reply_name.setText(CommonUtil.parseemoji(replyBean.getRef_reply_uname()));
                }
            } else {
                // An empty name clears the field so that a recycled row shows no stale name.
                holder.tv_reply_name.setText("");
            }

            holder.rl_reply.setVisibility(View.VISIBLE);
        } else {
            holder.rl_reply.setVisibility(View.GONE);
        }
        // Only the string "1" counts as liked; null or any other value shows the normal grey
        // state.
        if ("1".equals(replyBean.getIs_thumpup())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.iv_commentthumpup_check);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
            // here or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_like.setCompoundDrawables(drawable, null, null, null);
            holder.tv_like.setTextColor(0xFFFFB922);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.iv_commentthumpup_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_like.setCompoundDrawables(drawable, null, null, null);
            holder.tv_like.setTextColor(0xFFBCBCBC);
        }
        // A null or empty count is shown as "0".
        if (TextUtils.isEmpty(replyBean.getThumpupcount())) {
            holder.tv_like.setText("0");
        } else {
            holder.tv_like.setText(replyBean.getThumpupcount());
        }
        // The click captures the position at bind time and this holder's like view, and passes
        // them with the reply id.
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick.onThumpupreplyClick(holder.tv_like, position, replyBean.getId());
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the header, whatever its data, so a one-item list shows
        // only the header row.
        return position == 0 ? COMMENT_FIRST : COMMENT_NORMAL;
    }

    private OnCommentClick onCommentClick;

    public void setOnCommentClick(OnCommentClick onCommentClick) {
        this.onCommentClick = onCommentClick;
    }

    public interface OnCommentClick {
        void onThumpupreplyClick(TextView textView, int position, String id);
    }

    /**
     * This does not notify the adapter; the caller must refresh item 0 to show the new number.
     */
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_usericon;
        TextView tv_username, tv_babyinfo, tv_time, tv_floorno, tv_content, tv_like;
        ImageView iv_img;
        TextView tv_reply_floorno;
        TextView tv_reply_name;
        TextView tv_reply_content;
        RelativeLayout rl_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_usericon = itemView.findViewById(R.id.iv_usericon);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_babyinfo = itemView.findViewById(R.id.tv_babyinfo);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_floorno = itemView.findViewById(R.id.tv_floorno);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_like = itemView.findViewById(R.id.tv_like);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_reply_floorno = itemView.findViewById(R.id.tv_reply_floorno);
            tv_reply_name = itemView.findViewById(R.id.tv_reply_name);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
            rl_reply = itemView.findViewById(R.id.rl_reply);
        }
    }

    /**
     * The header holder adds only the count view, so refresh can bind it like any plain row.
     */
    class ViewHolderFrist extends ViewHolder {
        TextView tv_comment_num;

        public ViewHolderFrist(View itemView) {
            super(itemView);
            tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        }
    }
}
