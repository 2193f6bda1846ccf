// Stand-in for the dialog type named b1.b.c.q that DocumentDetailActivity's bottom sheet uses; it is Material's
// BottomSheetDialog.
package b1.b.c;

import android.content.Context;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class q extends BottomSheetDialog {
    public q(Context context) {
        super(context);
    }
}
