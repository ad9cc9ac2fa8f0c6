/*
 * Shows each SimInfo as a swipeable row whose card area displays the ICCID and whose delete button
 * sits in a SlidingButtonView. onBindViewHolder tags the card area with its SimInfo and the delete
 * button with its position, and registers this adapter as the click and slide listener. onClick
 * reads those tags back and passes them to the CardItemListener. The adapter tracks one open menu
 * in openedView: onMenuOpened records it, and when a different row starts or keeps sliding, that
 * menu is closed and the field is cleared.
 */
package app.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.card.bean.SimInfo;
import com.prilalio.mailianbao.card.widget.SlidingButtonView;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder>
        implements View.OnClickListener, SlidingButtonView.SlidingListener {

    public LayoutInflater inflater;
    public Context mContext;
    public List<SimInfo> simInfos;
    /**
     * The row last reported open by onMenuOpened, or null when none is recorded; closeOpenedView
     * needs it non-null.
     */
    public SlidingButtonView openedView = null;
    public CardItemListener itemListener;

    /**
     * The list is stored by reference, so getItemCount and onBindViewHolder always read the
     * caller's current list.
     */
    public CardListAdapter(Context context, List<SimInfo> simInfos) {
        this.mContext = context;
        this.simInfos = simInfos;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardlist_item_layout, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {
        SimInfo simInfo = simInfos.get(position);

        // Each bound row reports to this one adapter, which lets it close one row's menu when
        // another starts sliding.
        CardViewHolder.getSlidingButtonView(holder).setSlidingButtonListener(this);
        // The card area is stretched to the full screen width, so the delete button lies past the
        // visible edge of the row.
        CardViewHolder.getCardLayout(holder).getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
        CardViewHolder.getTitleView(holder).setText(simInfo.getICCID());
        // onClick casts this tag back to SimInfo when the card area is tapped.
        CardViewHolder.getCardLayout(holder).setTag(simInfo);
        CardViewHolder.getCardLayout(holder).setOnClickListener(this);
        // The position is boxed as an Integer here and unboxed in onClick, so it is the index at
        // bind time.
        CardViewHolder.getDeleteView(holder).setTag(position);
        CardViewHolder.getDeleteView(holder).setOnClickListener(this);
        // A recycled row may have been left open, so each bind shows it closed and touchable
        // again.
        CardViewHolder.getSlidingButtonView(holder).closeMenu();
        CardViewHolder.getSlidingButtonView(holder).setCanTouch(true);

        // Types other than these three leave the background as is, so a recycled row keeps its
        // earlier one.
        switch (simInfo.getSimFromType()) {
            case SimInfo.TYPE_YIDONG:
                CardViewHolder.getSimTypeLayout(holder).setBackgroundResource(R.drawable.ic_card_list_chinamobile_bg);
                break;
            case SimInfo.TYPE_LIANTONG:
                CardViewHolder.getSimTypeLayout(holder).setBackgroundResource(R.drawable.ic_card_list_liantong_bg);
                break;
            case SimInfo.TYPE_DIANXING:
                CardViewHolder.getSimTypeLayout(holder).setBackgroundResource(R.drawable.ic_card_list_dianxin_bg);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return simInfos == null ? 0 : simInfos.size();
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by id; a click is dropped when no item listener is set.
        switch (v.getId()) {
            case R.id.rl_card:
                if (null != itemListener) {
                    itemListener.onClick((SimInfo) v.getTag());
                }
                break;
            case R.id.tv_delete:
                if (null != itemListener) {
                    itemListener.onDeleteClick((int)v.getTag());
                }
                break;
        }
    }

    @Override
    public void onMenuOpened(View view) {//打开
        openedView = (SlidingButtonView) view;
    }

    @Override
    public void onSlideStart(SlidingButtonView view) {//关闭
        //如果有打开的侧边栏，并且不等于即将打开的侧边栏则关闭
        if (hasOpenedView() && openedView != view) {
            closeOpenedView();
        }
    }

    @Override
    public void onSlideMove(SlidingButtonView view) {//触摸滑动
        //如果有打开的侧边栏，并且不等于即将打开的侧边栏则关闭
        if (hasOpenedView() && openedView != view) {
            closeOpenedView();
        }
    }

    public void setItemListener(CardItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Looks up the row's views once, so binding a row does no findViewById calls.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView deleteView;
        public RelativeLayout cardLayout;
        public RelativeLayout simTypeLayout;
        public SlidingButtonView slidingButtonView;

        public CardViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            cardLayout = itemView.findViewById(R.id.rl_card);
            simTypeLayout = itemView.findViewById(R.id.rl_sim_type);
            deleteView = itemView.findViewById(R.id.tv_delete);
            slidingButtonView = itemView.findViewById(R.id.sliding_button_view);
        }

        public static SlidingButtonView getSlidingButtonView(CardViewHolder holder) {
            return holder.slidingButtonView;
        }

        public static RelativeLayout getCardLayout(CardViewHolder holder) {
            return holder.cardLayout;
        }

        public static TextView getTitleView(CardViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDeleteView(CardViewHolder holder) {
            return holder.deleteView;
        }

        public static RelativeLayout getSimTypeLayout(CardViewHolder holder) {
            return holder.simTypeLayout;
        }
    }

    public interface CardItemListener {
        void onClick(SimInfo simInfo);

        void onDeleteClick(int position);
    }

    /**
     * Returns a boxed Boolean, true only while a row is recorded as open.
     */
    public Boolean hasOpenedView() {
        if (openedView != null) {
            return true;
        }
        return false;
    }

    /**
     * Throws NullPointerException when no row is recorded, so callers check hasOpenedView first.
     */
    public void closeOpenedView() {
        openedView.closeMenu();
        openedView = null;
    }

}
