/*
 * Scales and shifts each ViewPager page by how far its centre is from the pager's visible centre.
 * A page further from centre is drawn smaller and is moved toward the centre by the offset.
 */
package app.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public  class ScaleTransformer implements ViewPager.PageTransformer {
    public float mScaleFactor;//缩小因子
    public int mOffset;//偏移量
    public ViewPager viewPager;

    public ScaleTransformer(int offset, float scaleFactor) {
        mOffset = offset;
        mScaleFactor = scaleFactor;
    }

    @Override
    public void transformPage(View page, float position) {
        // The parent pager is cached on the first call and reused for every later page.
        if (viewPager == null)
            viewPager = (ViewPager) page.getParent();
        //拿到缩放的总偏移值(中心点)
        float scaleOffset = (page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2) * mScaleFactor / viewPager.getMeasuredWidth();
        // Example: pager and page 1000 wide, page left 1000, scrollX 0 and factor 0.2 give an
        // offset of 0.2 and a scale of 0.8. With offset 100, translationX is -20.
        float scaleFactor = 1 - Math.abs(scaleOffset);//缩放因子

        // If the offset is 1 or more, the page is left as it was instead of being given a zero or
        // negative scale.
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-mOffset * scaleOffset);
        }

    }
}
