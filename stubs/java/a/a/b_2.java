// Stand-in for the update SDK's progress dialog class a.a.b_2 (its library is unknown and not served): a plain ProgressDialog.
package a.a;

import android.app.ProgressDialog;
import android.content.Context;

public class b_2 extends ProgressDialog {

    public b_2(Context context) {
        super(context);
    }
}
