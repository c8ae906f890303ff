package base.main;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every activity, so that the detail page can hold support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
