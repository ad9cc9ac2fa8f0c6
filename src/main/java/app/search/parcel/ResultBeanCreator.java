/*
 * Rebuilds HoldNodeBean.ResultBean objects from a Parcel by calling the bean's Parcel constructor,
 * and allocates typed arrays of the requested size.
 */
package app.search.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;

/**
 * ResultBean解析
 */
public final class ResultBeanCreator implements Parcelable.Creator<HoldNodeBean.ResultBean>
{
    @Override
    public HoldNodeBean.ResultBean createFromParcel(Parcel source)
    {
        return new HoldNodeBean.ResultBean(source);
    }

    @Override
    public HoldNodeBean.ResultBean[] newArray(int size)
    {
        return new HoldNodeBean.ResultBean[size];
    }
}
