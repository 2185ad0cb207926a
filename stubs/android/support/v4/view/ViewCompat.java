// Stand-in for the old support library's ViewCompat, which Maven Central no longer serves:
// only the member that graphview 4.2.2 calls, handed on to the platform View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
