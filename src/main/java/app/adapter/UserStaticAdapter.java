/*
 * Shows one RecyclerView row per node result, with its name and two RMB amounts. The application's
 * current statistics type picks which pair of amounts each row shows. Each row's item layout
 * carries its bean as a tag and routes clicks back through this adapter. onClick then passes that
 * bean to the registered OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import java.util.ArrayList;
import java.util.List;

public class UserStaticAdapter extends RecyclerView.Adapter<UserStaticAdapter.UserStaticViewHolder> implements View.OnClickListener {

    public Context mContext;
    public LayoutInflater inflater;

    public List<HoldNodeBean.ResultBean> items;

    /**
     * Starts with an empty list so getItemCount is 0 until setItems is called.
     */
    public UserStaticAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public UserStaticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.userstaticlist_item_layout, null, false);
        return new UserStaticViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(UserStaticViewHolder holder, int position) {
        HoldNodeBean.ResultBean bean = items.get(position);
        UserStaticViewHolder.getNameView(holder).setText(bean.getName());
        double totalIncome, totalBack;
        // Type 0 picks this month's amounts, 1 last month's and 2 the totals; any other value
        // shows 0 for both. The type is read again on every bind, so rows re-bound after it
        // changes show the new pair.
        switch (((MailianBaoApplication) mContext.getApplicationContext()).getCurrentUserStaticType()) {
            case 0:
                totalIncome = bean.getMonthRenewalsAmount();
                totalBack = bean.getMonthBackAmount();
                break;
            case 1:
                totalIncome = bean.getLastMonthRenewalsAmount();
                totalBack = bean.getLastMonthBackAmount();
                break;
            case 2:
                totalIncome = bean.getTotalRenewalsAmount();
                totalBack = bean.getTotalBackAmount();
                break;
            default:
                totalIncome = 0f;
                totalBack = 0f;
                break;
        }
        // The cast to int drops the fraction, so 12.9 is shown as 12 and -3.7 as -3.
        UserStaticViewHolder.getRenewalView(holder).setText(mContext.getString(R.string.rmb_value, (int) totalIncome));
        UserStaticViewHolder.getRebateView(holder).setText(mContext.getString(R.string.rmb_value, (int) totalBack));

        // The tag holds the bean so onClick can hand it to the listener without looking up a
        // position.
        UserStaticViewHolder.getItemLayout(holder).setTag(bean);
        UserStaticViewHolder.getItemLayout(holder).setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's list. It does not notify
     * the RecyclerView, so rows already on screen stay as they are until the caller refreshes
     * them.
     */
    public void setItems(List<HoldNodeBean.ResultBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Looks up the row's views once, when it is created, so binding does not search the layout
     * again.
     */
    static class UserStaticViewHolder extends RecyclerView.ViewHolder {
        public TextView name, rebateView, renewalView;
        public LinearLayout itemLayout;

        public UserStaticViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            rebateView = itemView.findViewById(R.id.tv_rebate);
            renewalView = itemView.findViewById(R.id.tv_renewal);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }

        /**
         * Static accessors that return the holder's cached views; bind goes through these.
         */
        public static TextView getNameView(UserStaticViewHolder holder) {
            return holder.name;
        }

        public static TextView getRenewalView(UserStaticViewHolder holder) {
            return holder.renewalView;
        }

        public static TextView getRebateView(UserStaticViewHolder holder) {
            return holder.rebateView;
        }

        public static LinearLayout getItemLayout(UserStaticViewHolder holder) {
            return holder.itemLayout;
        }

    }

    /**
     * Callback that receives the bean of the row the user clicked.
     */
    public interface OnItemClickListener {
        void onClick(HoldNodeBean.ResultBean item);
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only clicks on ll_item are handled. With no listener set, the click is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                if (listener != null) {
                    listener.onClick((HoldNodeBean.ResultBean) v.getTag());
                }
                break;
        }

    }
}
