// Stand-in for the support library's FragmentActivity, which no reachable registry serves:
// the framework Activity hosts the fragments through getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
