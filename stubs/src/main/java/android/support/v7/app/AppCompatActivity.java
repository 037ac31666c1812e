// Stand-in for the support library's AppCompatActivity, which no reachable registry serves:
// the framework Activity does the work.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
