/*
 * Shows a list of HoldNodeBean.ResultBean items, one name per row, and reports which item was
 * tapped. onCreateViewHolder inflates each row and its ViewHolder caches the name TextView and
 * root layout. onBindViewHolder writes the item's name and puts the item itself in the root
 * layout's tag. The adapter is the row click listener, and onClick reads that tag back and hands
 * it to the OnNodeClickListener set through setOnItemClickListener.
 */
package app.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的adapter
 */
public class NodeAdapter extends RecyclerView.Adapter<NodeAdapter.ViewHolder> implements View.OnClickListener
{
    public Context mContext;
    /**
     * Created empty in the constructor, so setData clears and refills this same list rather than
     * swapping in the caller's list.
     */
    public List<HoldNodeBean.ResultBean> data;
    public LayoutInflater inflater;

    public NodeAdapter(Context context)
    {
        this.mContext = context;
        //初始化数据集
        data = new ArrayList<>();
        //初始化Inflater，为了后面给item冲气
        inflater = LayoutInflater.from(context);
    }

    //点击回调接口
    public interface OnNodeClickListener
    {
        //声明定义的点击回调方法
        void onClick(HoldNodeBean.ResultBean node);
    }

    //数据填充，position为item在列表中的位置
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        //根据position获取对应位置的HoldNodeBean.ResultBean对象
        HoldNodeBean.ResultBean bean = data.get(position);
        //根据传入取相应的view设置相应的数据
        holder.getNameView(holder).setText(bean.getName());
        //根据传入取相应的view
        //设置ViewHolder对应Item的点击事件，把Item对应的数据对象作为tag传入，点击回调时取出
        holder.getRootLayout(holder).setTag(bean);
        // One listener instance serves every row; the row's item is found through the tag set just
        // above, not through the position.
        holder.getRootLayout(holder).setOnClickListener(this);
    }

    @Override
    public int getItemCount()
    {
        // Reports 0 when the list reference is null, so a null data field gives an empty list
        // instead of an exception.
        return data == null ? 0 : data.size();
    }

    //添加数据集方法
    public void setData(List<HoldNodeBean.ResultBean> data)
    {
        //先移除所有数据
        this.data.clear();
        //再添加传入的数据
        this.data.addAll(data);
    }

    //此方法首先被调用，传入对应的参数并返回ViewHolder对象
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false lets the row's layout params be resolved
        // while the RecyclerView attaches the view itself.
        View root = inflater.inflate(R.layout.user_search_list_item_layout, parent, false);
        return new ViewHolder(root);
    }

    //item点击事件的回调
    @Override
    public void onClick(View v)
    {
        // Only a view with id ll_item_root is handled, which is the root layout this adapter
        // registers in onBindViewHolder; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.ll_item_root:
                //根据tag中的数据对象来回调方法，将Item对应的数据传出去
                if (listener != null) {
                    // The cast holds because onBindViewHolder always stores a ResultBean as the
                    // tag before it sets the listener. No callback happens when no listener has
                    // been set.
                    listener.onClick((HoldNodeBean.ResultBean) v.getTag());
                }
                break;

        }
    }

    //点击监听
    public OnNodeClickListener listener;

    //点击监听初始化方法
    public void setOnItemClickListener(OnNodeClickListener listener)
    {
        this.listener = listener;
    }

    //item主要布局的ViewHolder实现
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name;
        public LinearLayout rootLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Both lookups run once per holder, so binding a recycled row does no new
            // findViewById; the casts depend on the row layout declaring these view types.
            name = (TextView) itemView.findViewById(R.id.tv_name);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
        }

        /**
         * 获取name的TextView
         *
         * @param viewHolder ViewHolder
         * @return TextView
         */
        public static TextView getNameView(ViewHolder viewHolder)
        {
            // Static accessor that takes the holder explicitly; onBindViewHolder calls it through
            // the holder instance, passing that same holder.
            return viewHolder.name;
        }

        public static LinearLayout getRootLayout(ViewHolder viewHolder)
        {
            return viewHolder.rootLayout;
        }
    }
}
