/*
 * Empty support-library Fragment subclass that DetailFragment extends as its common base.
 */
package base.detail;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
