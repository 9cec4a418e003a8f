/*
 * Activity base that inflates the main scroll layout, keeps its top and bottom linear layouts for
 * subclasses, and on a first launch adds one list fragment into the container; on recreation the
 * fragment manager restores the existing fragment, so none is added twice.
 */
package com.quanotra.basemodule.nativead;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.quanotra.basemodule.R;
import com.quanotra.basemodule.activities.FacebookAdsActivity;

import fragments.NativeAdvanceRecyleListFragment;

/**
 *
 * Activity with one native advance ad recycle list
 *
 */

public abstract class NativeAdvanceRecyleListMainActivity extends FacebookAdsActivity {

    /**
     * Set in onCreate after setContentView; null before then.
     */
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_main_scroll);

        topLayout = findViewById(R.id.ll_main_top);
        bottomLayout = findViewById(R.id.ll_main_bottom);


        if (savedInstanceState == null) {
            NativeAdvanceRecyleListFragment fragment = new NativeAdvanceRecyleListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

}
