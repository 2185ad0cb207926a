/*
 * An empty Fragment subclass that adds nothing to androidx Fragment.
 */
package com.solrolia.Fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
