/*
 * Restores DorsaVioCalcBean.ResultBean objects from a Parcel through that bean's Parcel
 * constructor, and creates typed arrays of the requested length for Parcelable handling.
 */
package app.search.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

/**
 * UserCalcBean解析工具类
 */
public final class UserCalcBeanCreator implements Parcelable.Creator<DorsaVioCalcBean.ResultBean>
{
    @Override
    public DorsaVioCalcBean.ResultBean createFromParcel(Parcel source)
    {
        return new DorsaVioCalcBean.ResultBean(source);
    }

    @Override
    public DorsaVioCalcBean.ResultBean[] newArray(int size)
    {
        return new DorsaVioCalcBean.ResultBean[size];
    }
}
