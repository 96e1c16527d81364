// Stand-in for BadgeView (qstumn): its display utility under the obfuscated name the app imports; written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;

public class c {
    /** dp to px */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
