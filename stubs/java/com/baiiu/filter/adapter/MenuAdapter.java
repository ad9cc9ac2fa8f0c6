// Stand-in for baiiu DropDownMenu's MenuAdapter (com.baiiu.filter.adapter.MenuAdapter): the library is not on Maven Central; only the members the app uses.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    /** number of tabs */
    int getMenuCount();

    /** title of the tab at position */
    String getMenuTitle(int position);

    /** bottom margin of the panel at position, in px */
    int getBottomMargin(int position);

    /** the panel shown under the tab at position */
    View getView(int position, FrameLayout parentContainer);
}
