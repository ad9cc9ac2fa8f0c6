package app.dorsavio;

import android.content.Context;

import f.Z;

/**
 * Ignores both outcomes; used where the response needs no handling.
 */
public class EmptyOperateCallback extends c.k.a.a.b_2<Z> {
    public final OperateHomePresenter presenter;

    public EmptyOperateCallback(OperateHomePresenter operateHomePresenter, Context context) {
        super(context);
        this.presenter = operateHomePresenter;
    }

    @Override
    public void K(Z z) {

    }

    @Override
    public void a(c.k.a.a.e_2 ex) {

    }
}
