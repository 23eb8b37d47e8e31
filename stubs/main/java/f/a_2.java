// Stand-in for AndroidX's compat TextView (not served).
package f;

import android.content.Context;
import android.widget.TextView;

public class a_2 extends TextView {
    public a_2(Context context) {
        super(context);
    }
}
