// Stand-in for the appcompat library's AppCompatActivity (not served here): a plain support-v4 FragmentActivity
// that can take a Toolbar as its action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = new ActionBar(toolbar);
        toolbar.attachTo(this);
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
