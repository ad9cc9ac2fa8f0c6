package app.widget;

import android.content.Context;

import c.n.a.a.b.a_2;
import c.n.a.a.c.f_2;

/**
 * Keeps the constructor's second argument in delegate, as well as passing it to the superclass.
 */
public class TabStripView extends f_2 {
    public a_2 delegate;

    public TabStripView(Context context, a_2 item) {
        super(context, item);
        delegate = item;
    }
}
