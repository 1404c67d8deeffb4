/*
 * Empty support-library Fragment subclass that TabFragment builds on.
 */
package com.syvero.content.app;

import android.support.v4.app.Fragment;

public class AppFragment extends Fragment {

}
