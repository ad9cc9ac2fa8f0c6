package app.net.api;

import h.c_2;
import h.g.f_2;

public class ThreadSwitcher implements c_2.d_2 {

    public final ApiManager apiManager;

    public ThreadSwitcher(ApiManager apiManager) {
        this.apiManager = apiManager;
    }


    @Override
    public Object call(Object observable) {
        c_2 _observable = (c_2) observable;
        return _observable
                .b(f_2.mx())
                .c(f_2.mx())
                .a(h.a.b.a_2.Xw());
    }
}
